/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.moribitotech.mtx.settings.AppSettings;

public abstract class AbstractActor extends Actor {
	/** With DIPActive the size is scaled by the world size ratio. */
	public AbstractActor(float width, float height, boolean DIPActive) {
		float ratio = DIPActive ? AppSettings.getWorldSizeRatio() : 1f;
		setSize(width * ratio, height * ratio);
	}
}
