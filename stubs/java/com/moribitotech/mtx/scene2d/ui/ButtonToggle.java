/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

public class ButtonToggle extends AbstractActorLight {
	private final BitmapFont bitMapFont;
	private final TextureRegion regionOn;
	private final TextureRegion regionOff;
	private final GlyphLayout layout = new GlyphLayout();
	private boolean isToggleActive;
	private String text = "";
	private boolean isTextCentred;
	private float textPosX, textPosY;

	public ButtonToggle(BitmapFont bitMapFont, TextureRegion regionOn, TextureRegion regionOff,
			float width, float height, boolean DIPActive) {
		super(width, height, DIPActive);
		this.bitMapFont = bitMapFont;
		this.regionOn = regionOn;
		this.regionOff = regionOff;
		setToggleActive(false);
	}

	public void setToggleActive(boolean active) {
		isToggleActive = active;
		setTextureRegion(active ? regionOn : regionOff, true);
	}

	public boolean isToggleActive() {
		return isToggleActive;
	}

	/** Flips the state. */
	public void setToggleSwitch() {
		setToggleActive(!isToggleActive);
	}

	public void setText(String text, boolean centred) {
		this.text = text;
		this.isTextCentred = centred;
	}

	public void setTextPosXY(float x, float y) {
		textPosX = x;
		textPosY = y;
	}

	public BitmapFont getBitMapFont() {
		return bitMapFont;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if (bitMapFont == null || text.isEmpty()) return;
		layout.setText(bitMapFont, text);
		float x = getX() + textPosX + (isTextCentred ? (getWidth() - layout.width) / 2 : 0);
		bitMapFont.setColor(1, 1, 1, parentAlpha);
		bitMapFont.draw(batch, text, x, getY() + textPosY);
	}
}
