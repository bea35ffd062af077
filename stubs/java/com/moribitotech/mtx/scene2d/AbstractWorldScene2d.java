/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class AbstractWorldScene2d extends Group {
	public AbstractWorldScene2d(float x, float y, float width, float height) {
		setBounds(x, y, width, height);
	}
}
