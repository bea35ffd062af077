package com.jalvovo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalvovo.WordSearch;
import com.jalvovo.interfaces.DialogResultListener;
import com.jalvovo.interfaces.QuitOnlineGameListener;
import com.jalvovo.managers.GameManager;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.interfaces.IGameScreen;
import com.moribitotech.mtx.screen.AbstractScreen;

/**
 * Game screen. It owns the GameManager, pauses behind a quit dialog on back, and leaves online
 * matches.
 */
public class GameScreen extends AbstractScreen implements IGameScreen, DialogResultListener, QuitOnlineGameListener{
	
	public GameManager gameManager;
	private long secondsTime;
	private boolean isDialogOpened = false;
	

	/**
	 * Initialize your game screen.
	 * 
	 * @param game - the game object
	 * @param screenName - the name of the game screen
	 */
	public GameScreen(AbstractGame game, String screenName) {
		super(game, screenName);	
		setOpenGLClearColor(0.1f, 0.1f, 0.1f, 1.0f);
		setUpGameManager();
		setBackButtonActive(true);
	}


	/**
	 * Renders the stage and updates the game logic.
	 */
	@Override
	public void render(float delta) {
		super.render(delta);

		if (gameManager != null)
			gameManager.update(delta);
	}

	
	/**
	 * Creates the game manager and starts the game.
	 */
	@Override
	public void setUpGameManager() {
		gameManager = new GameManager(getStage(), this, this);	
		// The game starts running as soon as the screen is built.
		gameManager.setGameState(GameState.GAME_RUNNING);
		
		// Set the real-time game listener to the gameManager
		((WordSearch)getGame()).getActionResolver().setRealTimeGameListener(gameManager);
		
	}
	
	
	@Override
	public void setUpGameMenu() {
	}

	
	
	@Override
	public void keyBackPressed() {
		super.keyBackPressed();
		// The guard keeps repeated back presses from opening more dialogs.
		if(!isDialogOpened){
			((WordSearch)getGame()).getActionResolver().showAlertBox(this, "Quit Puzzle?", "Quit this puzzle & return to main menu?", "");
			isDialogOpened = true;
			gameManager.setGameState(GameState.GAME_PAUSED);
			// The clock is saved so that choosing NEGATIVE restores it, leaving time spent in the
			// dialog uncounted.
			secondsTime = getSecondsTime();
		}
	}
	
	 /**
	  * This method gets called as soon as the player selects a button from the alert window
	  * You are informed about the result RESULT.POSITIVE (selected positive button) or
	  * RESULT.NEGATIVE (selected negative button).
	  * 
	  * @param result the alert dialog result as RESULT.POSITIVE (selected positive button) or
	  * RESULT.NEGATIVE (selected negative button).
	  */
	@Override
	public void postAction(RESULT result) {
		isDialogOpened = false;
		switch(result){
		
			case POSITIVE:
				// Online matches are left through the action resolver instead of switching screens
				// here.
				if(WordSearch.MODE == WordSearch.GAME_MODE.ONLINE){
					((WordSearch)getGame()).getActionResolver().quitOnlineMatch();
				} else{
					// Input is disabled so no touches reach the game while leaving.
					getStage().getRoot().setTouchable(Touchable.disabled);
					// postRunnable runs the switch on the render thread at the start of the next
					// frame, whichever thread delivers the result.
					Gdx.app.postRunnable(new Runnable() {
					    @Override
					    public void run() {
							MainMenuScreen mainMenuScreen = new MainMenuScreen(getGame(), "Main Menu Screen");
							mainMenuScreen.showInterstitial(0);
							// The new stage starts invisible so the fade-in reveals it.
							mainMenuScreen.getStage().addAction(Actions.fadeOut(0.0f));
							getGame().setScreenWithTransition(GameScreen.this, Actions.fadeOut(0.5f), mainMenuScreen, Actions.fadeIn(0.5f), true);
							
					    }
					});	
				}
				break;
			case NEGATIVE:
				gameManager.setGameState(GameState.GAME_RUNNING);
				setSecondsTime(secondsTime);
				break;
			
		}
	}
	
	@Override
	public void quitOnlineMatch(){
		// Once the game is over, nothing happens here.
		if(gameManager.getGameState() != GameState.GAME_OVER){
			getStage().getRoot().setTouchable(Touchable.disabled);
			Gdx.app.postRunnable(new Runnable() {
			    @Override
			    public void run() {
					MainMenuScreen mainMenuScreen = new MainMenuScreen(getGame(), "Main Menu Screen");
					mainMenuScreen.showInterstitial(0);
					mainMenuScreen.getStage().addAction(Actions.fadeOut(0.0f));
					getGame().setScreenWithTransition(GameScreen.this, Actions.fadeOut(0.5f), mainMenuScreen, Actions.fadeIn(0.5f), true);
					
			    }
			});
		}
	}
}
