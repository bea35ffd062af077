/*
 * A short transition screen shown before a game. It paints the theme background and the logo at
 * 80% size, scaled by the world ratio. Once more than 0.3 seconds have passed, it builds the
 * GameScreen and registers it as the listener for quitting an online match. It then fades out over
 * one second while the game screen fades in.
 */
package com.jalvovo.screens;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.jalvovo.WordSearch;
import com.jalvovo.assets.Assets;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.settings.AppSettings;

public class GameLoadingScreen extends AbstractScreenLoading {

	private boolean isNextScreenSet = false;
	
	public GameLoadingScreen(AbstractGame game, String screenName) {
		super(game, screenName);
	}

	@Override
	public void setUpLoading() {
		setOpenGLClearColor(0, 0, 0, 1);
		setBackgroundTexture(WordSearch.getTheme(WordSearch.getThemeId()).getBackground());
		
		Image loadingImage = new Image(Assets.img_logo);
		
		Table table = new Table();
		table.setFillParent(true);
		table.add(loadingImage).size(loadingImage.getWidth() * 0.8f * AppSettings.getWorldSizeRatio(), 
				loadingImage.getHeight() * 0.8f* AppSettings.getWorldSizeRatio()).align(Align.center);
		getStage().addActor(table);
		
		// Set how long the loading screen is showed on the display
		setLoadingTime(0.3f);
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// render keeps running during the transition, so isNextScreenSet makes sure only one
		// GameScreen is built.
		if (getSecondsTime() > getLoadingTime() && !isNextScreenSet) {
			GameScreen gameScreen = new GameScreen(getGame(), "Game Screen");
			((WordSearch) getGame()).getActionResolver().setQuitOnlineMatch(gameScreen);
			// The new stage starts fully transparent so the 0.5 second fade-in begins from zero.
			gameScreen.getStage().addAction(Actions.fadeOut(0.0f));
			
			// Set screen and add fading transition
			AlphaAction transOut = Actions.fadeOut(1.0f);
			AlphaAction transIn = Actions.fadeIn(0.5f);
			getGame().setScreenWithTransition(this, transOut, gameScreen, transIn, true);
			isNextScreenSet = true;
		}
	}
	
	
}
