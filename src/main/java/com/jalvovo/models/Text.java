package com.jalvovo.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

/**
 * Actor that draws one string centred in its bounds. Scaling writes into the given font's shared
 * data, so every other user of that BitmapFont is rescaled too.
 */
public class Text extends AbstractActorLight {

	private String text = "";
	private GlyphLayout layout = new GlyphLayout();
	private BitmapFont bitMapFont;
	
	private float originalPosY;
	
	
	public Text(BitmapFont bitMapFont, float sizeX, float sizeY, boolean scaledByWorld) {
		// Base size is fixed at 160 by 30, whatever sizeX and sizeY hold.
		super(160, 30, true);
		this.bitMapFont = bitMapFont;
		if (scaledByWorld) {
			// The constructor scales to 0.9 of the world ratio, while setBitMapFont uses the full
			// ratio.
			bitMapFont.getData().setScale(AppSettings.getWorldSizeRatio() * 0.9f);
		}
	}
	
	
	/**
	 * Set the BitmapFont. If scaled is set to true, the font is scaled by
	 * AppSettings.getWorldSizeRatio()
	 * 
	 * @param bitMapFont the font to use
	 * @param scaled set to true if you would like to scale the bitmap
	 */
	public void setBitMapFont(BitmapFont bitMapFont, boolean scaled) {
		this.bitMapFont = bitMapFont;
		if (scaled) {
			bitMapFont.getData().setScale(AppSettings.getWorldSizeRatio());
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawText(batch);
	}
	
	private void drawText(Batch batch) {
		// With no font set, nothing is drawn.
		if (bitMapFont != null) {
			// The shared font's scale is restored after drawing, so the actor's scale is not
			// compounded frame after frame.
			float scaleX = bitMapFont.getScaleX(), scaleY = bitMapFont.getScaleY();
			bitMapFont.getData().setScale(bitMapFont.getScaleX() * this.getScaleX(), bitMapFont.getScaleY() * this.getScaleY());
			layout.setText(bitMapFont, text);
			// The text is centred horizontally. For example, width 160 and text width 100 give x +
			// 30. The ascent and half the height are added to place the baseline.
			bitMapFont.draw(batch, text, this.getX() + (this.getWidth() - layout.width) / 2,
							this.getY() + (this.getHeight() - layout.height) / 2 + bitMapFont.getAscent() + this.getHeight() * 0.5f);
			bitMapFont.getData().setScale(scaleX, scaleY);
		}
	}
	
	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text;
	}


	public BitmapFont getBitMapFont() {
		return bitMapFont;
	}

	public float getOriginalPosY() {
		return originalPosY;
	}


	public void setOriginalPosY(float originalPosY) {
		this.originalPosY = originalPosY;
	}

	
}
