/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class AbstractActorLight extends AbstractActor {
	private TextureRegion textureRegion;
	private boolean isTextureRegionActive;

	public AbstractActorLight(float width, float height, boolean DIPActive) {
		super(width, height, DIPActive);
	}

	public void setTextureRegion(TextureRegion textureRegion, boolean isTextureRegionActive) {
		this.textureRegion = textureRegion;
		this.isTextureRegionActive = isTextureRegionActive;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (textureRegion == null || !isTextureRegionActive) return;
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(textureRegion, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
				getScaleX(), getScaleY(), getRotation());
	}
}
