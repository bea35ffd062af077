/*
 * The main menu screen. The constructor paints the theme background and builds the buttons through
 * MainMenuScreenButtons. It also registers itself with the action resolver so an online match can
 * start from here. render makes the logo pulse. The back key exits the app, and on Android it
 * first asks for an interstitial ad. showInterstitial shows an ad at once and an interstitial half
 * a second later. startOnlineMatch switches the global mode to ONLINE and goes to the game loading
 * screen.
 */
package com.jalvovo.screens;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvovo.WordSearch;
import com.jalvovo.interfaces.DialogResultListener;
import com.jalvovo.interfaces.StartOnlineGameListener;
import com.jalvovo.screen.helpers.MainMenuScreenButtons;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.interfaces.IScreen;
import com.moribitotech.mtx.screen.AbstractScreen;

public class MainMenuScreen extends AbstractScreen implements IScreen, DialogResultListener, StartOnlineGameListener{

	public boolean isDialogOpened;
	private MainMenuScreenButtons mainMenuScreenButtons;
	private float timer = 0.0f;
	
	/**
	 * Main menu screen.
	 * @param game the game object
	 * @param screenName the name of your main menu screen to identify
	 */
	public MainMenuScreen(AbstractGame game, String screenName) {
		super(game, screenName);
		setUpScreenElements();
		setUpMenu();
		setBackButtonActive(true);
		// An accepted invitation starts the battle through this menu too.
		((WordSearch)getGame()).getActionResolver().setStartOnlineGameListener(this);
	}

	
	@Override
	public void setUpScreenElements() {
		setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);
		setBackgroundTexture(WordSearch.getTheme(WordSearch.getThemeId()).getBackground());
	}


	@Override
	public void setUpMenu() {
		mainMenuScreenButtons = new MainMenuScreenButtons(this);
	}
	
	public MainMenuScreenButtons getMainMenuScreenButtons() {
		return mainMenuScreenButtons;
	}
	
	/**
	 * Has no effect off Android. The interstitial runs as a stage action after a 0.5 second delay.
	 * act returns true, so the action runs once and is then removed.
	 */
	public void showInterstitial(final int source){
		if(Gdx.app.getType() == ApplicationType.Android){
			((WordSearch)getGame()).getActionResolver().showAd();
			Action showAd = new Action() {
				
				@Override
				public boolean act(float delta) {
					((WordSearch)getGame()).getActionResolver().showInterstitial(source);
					return true;
				}
			};
			getStage().addAction(Actions.sequence(Actions.delay(0.5f), showAd));
		}
	}
	
	@Override
	public void keyBackPressed() {
		super.keyBackPressed();
		// A back press in the first half second on this screen is ignored and does not exit.
		if(getSecondsTime() > 0.5f){
			if(Gdx.app.getType() == ApplicationType.Android)
				getGame().getAndroidObject().getAdController().getAdControllerAppBrain().showMaybeInterstitial();
			Gdx.app.exit();
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		// Every 0.9 seconds the logo is sent toward the other size over 1 second. Starting at
		// scale 1, it heads to 0.93 and is near 0.937 at the next check, which is outside
		// 0.95–1.1, so it heads back to 1.0. It reaches about 0.994 by the next check and turns to
		// 0.93 again.
		if(mainMenuScreenButtons.getLogo() != null && getSecondsTime() > timer){
			if(mainMenuScreenButtons.getLogo().getScaleX() > 0.95f && mainMenuScreenButtons.getLogo().getScaleX() < 1.1f)
				mainMenuScreenButtons.getLogo().addAction(Actions.scaleTo(0.93f, 0.93f, 1));
			else
				mainMenuScreenButtons.getLogo().addAction(Actions.scaleTo(1.00f, 1.0f, 1));
			timer = getSecondsTime() + 0.9f;
		}
	}

	
	/**
	 * Only a positive answer does something: it opens the achievements. Every other result just
	 * closes the dialog.
	 */
	@Override
	public void postAction(RESULT result) {
		isDialogOpened = false;
		switch(result){
		
			case POSITIVE:
				((WordSearch)getGame()).getActionResolver().getAchievementsGPGS();
				break;
			default:
				break;
			
		}
	}
	
	@Override
	public void startOnlineMatch(){
		// The mode must be set before the loading screen is built, because the game screen and
		// word actors read WordSearch.MODE.
		WordSearch.MODE = WordSearch.GAME_MODE.ONLINE;
		GameLoadingScreen gameLoadingScreen = new GameLoadingScreen(getGame(), "Loading Screen");
		// The menu gets no out-transition here; only the loading screen fades in.
		getGame().setScreenWithTransition(this, null, gameLoadingScreen, Actions.fadeIn(0.5f), true);
	}
}
