/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

public class ButtonLight extends AbstractActorLight {
	public ButtonLight(float width, float height, TextureRegion textureRegion, boolean DIPActive) {
		super(width, height, DIPActive);
		setTextureRegion(textureRegion, true);
		setTouchable(Touchable.enabled);
	}
}
