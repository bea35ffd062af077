/*
 * A 40×40 actor holding a character, its cell position and a colour. It reports the same band
 * anchor as Letter: a DEFAULT_SIZE square centred on the actor, raised by SCREEN_H minus 515
 * world-ratio units.
 */
package com.jalvovo.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.jalvovo.screens.GameScreen;
import com.moribitotech.mtx.scene2d.AbstractActor;
import com.moribitotech.mtx.settings.AppSettings;

public class LetterActor extends AbstractActor {

    public final Character letter;
    public final GridPosition pos;
    Color color;

    public LetterActor(GameScreen game, Character letter, int x, int y, Color color) {
        super(40, 40, true);
        this.letter = letter;
        this.pos = new GridPosition(x, y);
        this.color = color;
    }

    public float getPosX() {
        return getX() + (getWidth() - HighlightActor.DEFAULT_SIZE) / 2;
    }


    public float getPosY() {
        return getY() + (getHeight() - HighlightActor.DEFAULT_SIZE) / 2 + (AppSettings.SCREEN_H - 480 * AppSettings.getWorldSizeRatio() - 35 * AppSettings.getWorldSizeRatio());

    }

    /**
     * Takes SpriteBatch rather than Batch, so it overloads rather than overrides the scene2d draw
     * method.
     */
    public void draw(SpriteBatch batch, float parentAlpha) {
    }
}
