/*
 * Countdown bar whose width shrinks from full to zero over 10 seconds of game time. reload() picks
 * a new random colour and restarts the count from the current time. act() recomputes the remaining
 * time and, once more than 10 seconds have passed since the last reload, calls the listener's
 * TimeOut() a single time and hides the bar.
 */
package com.jalvovo.models;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvovo.assets.Assets;
import com.jalvovo.interfaces.TimeoutListener;
import com.jalvovo.screens.GameScreen;
import com.jalvovo.world.WorldGridLayer;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class LoadingActor extends AbstractActorLight {

    GameScreen gameScreen;
    float time = 10;
    float r, g, b;
    /**
     * Zero until reload() is called, so the first countdown runs from game time zero.
     */
    float reloadTime = 0;
    boolean isTimeout = false;

    TimeoutListener timeOutListener;

    TextureRegion rect1;

    public LoadingActor(GameScreen game, TimeoutListener listener) {
        super(480, 30, true);
        this.gameScreen = game;
        this.timeOutListener = listener;
        rect1 = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
        r = WorldGridLayer.rand.nextFloat();
        g = WorldGridLayer.rand.nextFloat();
        b = WorldGridLayer.rand.nextFloat();

        isTimeout = false;
    }

    public void reload() {
        r = WorldGridLayer.rand.nextFloat();
        g = WorldGridLayer.rand.nextFloat();
        b = WorldGridLayer.rand.nextFloat();

        time = 10;
        reloadTime = gameScreen.getSecondsTime();
        isTimeout = false;

    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Example: 3.5 s after a reload, time is 6.5, so the bar is drawn at 65% of the width. The
        // modulo wraps after 10 s, but draw() stops once timed out.
        time = 10 - (gameScreen.getSecondsTime() - reloadTime) % 10;

        //auto timeout after 10 seconds since the last reload, reported once
        if (!isTimeout && gameScreen.getSecondsTime() - reloadTime > 10) {
            isTimeout = true;
            timeOutListener.TimeOut();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (isTimeout) return;
        batch.setColor(r, g, b, 1f);
        batch.draw(rect1, getX(), getY(), getWidth() * time / 10, AppSettings.getWorldSizeRatio() * 10);
    }
}
