/*
 * Grid letter label that keeps its cell position and reports, for HighlightActor bands, the
 * lower-left corner of a DEFAULT_SIZE square centred on the label.
 */
package com.jalvovo.models;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.moribitotech.mtx.settings.AppSettings;

public class Letter extends Label {

    public final GridPosition pos;

    public Letter(CharSequence text, LabelStyle style, int x, int y) {
        super(text, style);
        this.pos = new GridPosition(x, y);
    }

    public float getPosX() {
        return getX() + (getWidth() - HighlightActor.DEFAULT_SIZE) / 2;
    }


    /**
     * Y is also raised by SCREEN_H minus 515 world-ratio units.
     */
    public float getPosY() {
        return getY() + (getHeight() - HighlightActor.DEFAULT_SIZE) / 2 + (AppSettings.SCREEN_H - 480 * AppSettings.getWorldSizeRatio() - 35 * AppSettings.getWorldSizeRatio());

    }

}
