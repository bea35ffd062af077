/*
 * The first screen shown while the game's assets load. It loads its own splash atlas from
 * gfx/splash.pack and shows the splash region centred on a white background. Each frame it
 * advances the AssetManager. It switches to the main menu only when every queued asset has
 * finished loading and more than one second has passed. The screen owns the atlas and disposes it
 * in dispose.
 */
package com.jalvovo.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.screen.AbstractScreen;
import com.moribitotech.mtx.screen.AbstractScreenLoading;
import com.moribitotech.mtx.utils.UtilsOrigin;
import com.moribitotech.mtx.utils.UtilsOrigin.Origin;

public class LoadingScreen extends AbstractScreenLoading {

	private EmptyActorLight loadingImage;
	private boolean isNextScreenSet = false;
	private TextureAtlas atlas;
	
	public LoadingScreen(AbstractGame game, String screenName) {
		super(game, screenName);
	}

	@Override
	public void setUpLoading() {
		setOpenGLClearColor(1, 1, 1, 1);
		
		// The splash atlas is read directly from the file, so it can be shown while the
		// AssetManager is still loading.
		atlas = new TextureAtlas(Gdx.files.internal("gfx/splash.pack"));
		AtlasRegion img_splash = atlas.findRegion("splash");
		loadingImage = new EmptyActorLight(256,230, true);
		loadingImage.setTextureRegion(img_splash, true);
		// A centred origin makes any scaling of the splash happen around its middle.
		UtilsOrigin.setActorOrigin(loadingImage, Origin.CENTER);
		
		Table table = new Table();
		table.setFillParent(true);
		table.add(loadingImage).align(Align.center);
		getStage().addActor(table);
		
		// Set how long the loading screen is showed on the display
		setLoadingTime(1.0f);
	}

	@Override
	public void render(float delta) {
		super.render(delta);

		// This section calls the next screen but make sure the AssetManager is finished first
		if (getGame().getAssets().getAssetManager().update()) {
			// The flag stops a second MainMenuScreen from being built while the transition is
			// running.
			if (getSecondsTime() > getLoadingTime() && !isNextScreenSet) {
				AbstractScreen newScreen = new MainMenuScreen(getGame(), "Main Menu");
				newScreen.getStage().addAction(Actions.fadeOut(0.0f));
				// Set screen and add fading transition
				AlphaAction transOut = Actions.fadeOut(1.0f);
				AlphaAction transIn = Actions.fadeIn(0.5f);
				getGame().setScreenWithTransition(this, transOut, newScreen, transIn, true);
				isNextScreenSet = true;
			}
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		atlas.dispose();
	}
}
