/*
 * Draws one category row: a square icon as tall as the actor at the left and, beside it, the
 * category name (upper-cased once in the constructor) in the colour given at construction, both
 * drawn after the base actor's own drawing.
 */
package com.jalvovo.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.jalvovo.assets.Assets;
import com.jalvovo.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class CategoryActor extends AbstractActorLight {

    GlyphLayout layout = new GlyphLayout();
    GameScreen gameScreen;
    Color color;
    String cat;

    public CategoryActor(GameScreen game, String cat, Color color) {
        super(160, 30, true);
        this.gameScreen = game;
        this.cat = cat.toUpperCase();
        this.color = color;

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        //draw category text
        Assets.font_arial.getData().setScale(AppSettings.getWorldSizeRatio() * 0.8f);
        // The font is a shared static asset, so its scale and colour are set again on every draw;
        // other actors change them too.
        Assets.font_arial.setColor(color);
        layout.setText(Assets.font_arial, cat);
        // Text x starts past the icon (one actor height) plus 5 world-ratio units; y centres the
        // measured text height, then adds the ascent and half the actor height.
        Assets.font_arial.draw(batch, cat,
                getX() + AppSettings.getWorldSizeRatio() * 5 + getHeight(),
                getY() + (getHeight() - layout.height) / 2 + Assets.font_arial.getAscent() + getHeight() * 0.5f);

        //draw category icon
        batch.draw(Assets.img_category, getX() + AppSettings.getWorldSizeRatio() * 10, getY(), getX(), getY(), getHeight(), getHeight(), 1, 1, 0);

    }

}
