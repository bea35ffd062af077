/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class MenuCreator {
	/** A toggle the size of its on region, showing the on or off region for its state. */
	public static ButtonToggle createCustomToggleButton(BitmapFont font, TextureRegion regionOn,
			TextureRegion regionOff, boolean DIPActive) {
		return new ButtonToggle(font, regionOn, regionOff, regionOn.getRegionWidth(),
				regionOn.getRegionHeight(), DIPActive);
	}
}
