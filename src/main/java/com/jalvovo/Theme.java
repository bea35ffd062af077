/*
 * Supplies a background region and two colors; install takes the same three values.
 */
package com.jalvovo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public interface Theme {
	public TextureRegion getBackground();
	public Color getLetterColor();
	public Color getWordColor();
	public void install(TextureRegion background, Color letterColor, Color wordColor);
}
