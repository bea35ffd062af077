/*
 * Builds the game scene and handles dialog results and found-word events from an online match. The
 * constructor calls setUpWorld, which puts a screen-sized World on the stage with a WorldGridLayer
 * inside it. postAction turns a dialog choice into navigation: POSITIVE goes to the main menu,
 * NEUTRAL to the loading screen and NEGATIVE does nothing. Both screen changes first disable touch
 * on the stage root. onWordFound asks the grid layer to refresh its score text, and update only
 * calls checkGameCondition, which is empty here.
 */
package com.jalvovo.managers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.jalvovo.interfaces.DialogResultListener;
import com.jalvovo.interfaces.RealTimeGameListener;
import com.jalvovo.screens.GameLoadingScreen;
import com.jalvovo.screens.GameScreen;
import com.jalvovo.screens.MainMenuScreen;
import com.jalvovo.world.World;
import com.jalvovo.world.WorldGridLayer;
import com.moribitotech.mtx.game.AbstractGameManager;
import com.moribitotech.mtx.interfaces.IGameManager;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.settings.AppSettings;

public class GameManager extends AbstractGameManager implements IGameManager, 
																DialogResultListener,
																RealTimeGameListener {
	private World world;
	private WorldGridLayer gridWorld;

	public GameManager(Stage stage, AbstractScreen parentScreen,
					   GameScreen gameScreen) {
		// The superclass receives gameScreen as its screen, so getStage and getScreen are usable
		// by the time setUpWorld runs on the next line.
		super(stage, gameScreen);
		// Building the world here means gridWorld is set before any onWordFound call can reach
		// this manager.
		setUpWorld();
	}

	@Override
	public void setUpData() {	
	}

	@Override
	public void setUpWorld() {				
		float SCREEN_W = AppSettings.SCREEN_W;
		float SCREEN_H = AppSettings.SCREEN_H;
		// Both layers start at the origin and cover the full screen, and the grid layer is a child
		// of the World, so it is drawn and moved with it.
		world = new World(this, 0, 0, SCREEN_W, SCREEN_H);
		gridWorld = new WorldGridLayer(this, 0, 0, SCREEN_W, SCREEN_H);
		world.addActor( gridWorld );
		getStage().addActor(world);
	}

	@Override
	public void update(float delta) {
		checkGameCondition();
	}
	
	@Override
	public void startLevel(int startLevel) {	
	}

	@Override
	public void checkGameCondition() {	
	}

	@Override
	public void postAction(RESULT result) {
		switch (result) {
		case POSITIVE: {
			// Blocks further touches, such as a second tap on a button, while the screen switch is
			// pending.
			getStage().getRoot().setTouchable(Touchable.disabled);
			// postRunnable runs the switch on libGDX's rendering thread before the next frame,
			// where stage and screen changes belong, because a platform dialog may call back from
			// another thread.
			Gdx.app.postRunnable(	new Runnable() {
										public void run() {																									
											// Tell main to show the new screen.
											final MainMenuScreen mainMenuScreen = 
											    new MainMenuScreen(getScreen().getGame(),
											    			   	   "Main Menu Screen");
											mainMenuScreen.showInterstitial(1);
											// An instant fadeOut(0) makes the new stage fully
											// transparent, so its 0.5 s fade-in starts from
											// invisible rather than flashing at full opacity
											// first.
											mainMenuScreen.getStage().addAction(Actions.fadeOut(0));
											AlphaAction fade_out = Actions.fadeOut(0.5f);
											AlphaAction fade_in = Actions.fadeIn(0.5f);								
											// The 0.5 s fade-out is passed with the current screen
											// and the 0.5 s fade-in with the main menu.
											getScreen().getGame().setScreenWithTransition(
											                getScreen(), fade_out,
											    			mainMenuScreen, fade_in, true);	
										}
			
									});
			break;
		}
		case NEGATIVE:
			// Touch stays enabled and the current screen remains, so play simply continues.
			break;
		case NEUTRAL:
			// Same pattern as POSITIVE, but it goes to the loading screen without an interstitial
			// and without first hiding the new stage.
			getStage().getRoot().setTouchable(Touchable.disabled);
			Gdx.app.postRunnable(	new Runnable() {
										public void run() {																									
											// Tell main to show the new screen.																	
											GameLoadingScreen gameLoadingScreen = new GameLoadingScreen (getScreen().getGame(), 
																   "Loading Screen");
											getScreen().getGame().setScreenWithTransition(getScreen(), 
									                            Actions.fadeOut(0.5f),
									                            gameLoadingScreen, Actions.fadeIn(0.5f), true);	
											
										}
			
									});
			break;
		}		
	}

	@Override
	public void setUpPreManagers() {
	}

	@Override
	public void setUpPostManagers() {
	}

	@Override
	public void onWordFound() {
		// The null check makes this call do nothing if no grid layer exists.
		if (gridWorld != null)
			gridWorld.updateScoreText();
	}

	@Override
	public void saveGame() {
	}
	
}
