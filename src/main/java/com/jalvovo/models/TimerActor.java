/*
 * Draws a game clock as a label next to a timer icon. Each frame it copies the screen's
 * elapsed-time string from the GameScreen, but only while isStop is false and the game manager
 * reports GAME_RUNNING. When paused, stopped or over, the last string stays on screen, so getTime
 * returns the value last shown.
 */
package com.jalvovo.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.jalvovo.assets.Assets;
import com.jalvovo.screens.GameScreen;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class TimerActor extends AbstractActorLight{
	
	public boolean isStop; 
	String time;
	private GlyphLayout layout = new GlyphLayout();
	GameScreen gameScreen;
	Color color;
	public TimerActor(GameScreen gameScreen, Color color) {
		super(160, 30, true);
		this.gameScreen = gameScreen;
		this.color = color;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Scale and colour are set again every frame because Assets.font_arial is shared and other
		// actors also change its scale.
		Assets.font_arial.getData().setScale(AppSettings.getWorldSizeRatio()*0.8f);
		
		Assets.font_arial.setColor(color);
		// Outside these conditions time is not updated, so the clock stays frozen at its last
		// value.
		if(!isStop && gameScreen.gameManager.getGameState() == GameState.GAME_RUNNING)
			time = gameScreen.getScreenTime();
		
		if(time == null)
			time = "00:00:00";
		
		layout.setText(Assets.font_arial, time);
		// The text is centred, then moved left by 12 world-ratio units to make room for the icon
		// on the right.
		Assets.font_arial.draw(batch, time, this.getX() + (this.getWidth() - layout.width) / 2 - AppSettings.getWorldSizeRatio()*12,
				this.getY() + (this.getHeight() - layout.height) / 2 + Assets.font_arial.getAscent() + this.getHeight() * 0.5f);
		
		// The icon is drawn as a square the size of the actor's height, placed 10 world-ratio
		// units in from the right edge.
		batch.draw(Assets.img_timer, this.getX() + (this.getWidth() - Assets.img_timer.getRegionWidth()*AppSettings.getWorldSizeRatio() - 
				AppSettings.getWorldSizeRatio()*10), this.getY(), this.getX(), this.getY(), this.getHeight(), this.getHeight(), 1, 1, 0);
	}
	
	public String getTime() {
		return this.time;
	}

}
