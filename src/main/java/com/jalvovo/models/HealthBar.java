/*
 * Shows a two-sided versus bar: the caption "me(n) vs xx(m)" is centred, with a bar on the left
 * for the second count and one on the right for the first. Each bar is a red track, drawn only
 * while its count is above zero, plus a green fill proportional to the count out of 9. setCount()
 * updates both counts and the caption.
 */
package com.jalvovo.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvovo.assets.Assets;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class HealthBar extends AbstractActorLight {

    int wordCount1 = 9;
    int wordCount2 = 9;
    String text = "me(9) vs xx(9)";
    boolean p1 = true;
    GlyphLayout layout = new GlyphLayout();
    TextureRegion rect1 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
    TextureRegion rect2 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
    TextureRegion rect3 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
    TextureRegion rect4 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);

    public HealthBar() {
        super(160, 30, true);

    }

    public void setCount(int count1, int count2, boolean flag) {

        this.wordCount1 = count1;
        this.wordCount2 = count2;
        this.text = "me(" + count1 + ") vs xx(" + count2 + ")";

        this.p1 = flag;

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
        // The shared font's scale is set on every draw because other actors change it.
        Assets.font_arial.getData().setScale(AppSettings.getWorldSizeRatio() * 0.8f);

        if (wordCount2 > 0) {
            batch.setColor(Color.RED);
            batch.draw(rect3, getX(), getY() + getHeight() * 0.5f, getWidth() / 2 - AppSettings.getWorldSizeRatio() * 20, AppSettings.getWorldSizeRatio() * 6);
        }

        batch.setColor(Color.GREEN);
        // The left fill grows from the left edge. Example: width 160 and ratio 1 give a 60-unit
        // track, so a count of 3 fills 20.
        batch.draw(rect1, getX(), getY() + getHeight() * 0.5f, (getWidth() / 2 - AppSettings.getWorldSizeRatio() * 20) * wordCount2 / 9, AppSettings.getWorldSizeRatio() * 6);

        layout.setText(Assets.font_arial, text);
        Assets.font_arial.draw(batch, text,
                getX() + (getWidth() - (int) layout.width) / 2,
                getY() + getHeight() / 2);


        if (wordCount1 > 0) {
            batch.setColor(Color.RED);
            batch.draw(rect4, getX() + getWidth() / 2 + AppSettings.getWorldSizeRatio() * 15, getY() + getHeight() * 0.5f, getWidth() / 2 - AppSettings.getWorldSizeRatio() * 20, AppSettings.getWorldSizeRatio() * 6);
        }
        batch.setColor(Color.GREEN);
        // The right track starts at the middle plus 15 units. Its fill starts its own width short
        // of the track's right end, so a falling count shrinks it toward the right.
        batch.draw(rect2, getX() + getWidth() / 2 + AppSettings.getWorldSizeRatio() * 15 + (getWidth() / 2 - AppSettings.getWorldSizeRatio() * 20) - (getWidth() / 2 - AppSettings.getWorldSizeRatio() * 20) * wordCount1 / 9f, getY() + getHeight() * 0.5f, (getWidth() / 2 - AppSettings.getWorldSizeRatio() * 20) * wordCount1 / 9f, AppSettings.getWorldSizeRatio() * 6);


    }
}
