/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.settings.MtxLogger;

public abstract class AbstractScreen implements Screen {
	private final AbstractGame game;
	private final String screenName;
	private final Stage stage;
	private final float[] clearColor = {0, 0, 0, 1};
	private TextureRegion backgroundTexture;
	private float screenTime;

	public AbstractScreen(AbstractGame game, String screenName) {
		this.game = game;
		this.screenName = screenName;
		stage = new Stage(new StretchViewport(AppSettings.SCREEN_W, AppSettings.SCREEN_H));
	}

	public AbstractGame getGame() {
		return game;
	}

	public Stage getStage() {
		return stage;
	}

	public void setOpenGLClearColor(float r, float g, float b, float a) {
		clearColor[0] = r;
		clearColor[1] = g;
		clearColor[2] = b;
		clearColor[3] = a;
	}

	public void setBackgroundTexture(TextureRegion backgroundTexture) {
		this.backgroundTexture = backgroundTexture;
	}

	/** The device back key (and Escape) then calls keyBackPressed(). */
	public void setBackButtonActive(boolean active) {
		if (!active) return;
		Gdx.input.setCatchKey(Keys.BACK, true);
		stage.addListener(new InputListener() {
			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				if (keycode != Keys.BACK && keycode != Keys.ESCAPE) return false;
				keyBackPressed();
				return true;
			}
		});
	}

	public void keyBackPressed() {
	}

	/** Whole seconds this screen has been shown. */
	public long getSecondsTime() {
		return (long) screenTime;
	}

	public void setSecondsTime(long seconds) {
		screenTime = seconds;
	}

	/** The shown time as "HH:MM:SS". */
	public String getScreenTime() {
		long s = getSecondsTime();
		return String.format("%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(clearColor[0], clearColor[1], clearColor[2], clearColor[3]);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (backgroundTexture != null) {
			Batch batch = stage.getBatch();
			batch.setProjectionMatrix(stage.getCamera().combined);
			batch.begin();
			batch.setColor(1, 1, 1, stage.getRoot().getColor().a);
			batch.draw(backgroundTexture, 0, 0, AppSettings.SCREEN_W, AppSettings.SCREEN_H);
			batch.end();
		}
		stage.act(delta);
		stage.draw();
		screenTime += delta;
	}

	@Override
	public void show() {
		MtxLogger.log("SCREEN", "Screen shown: " + screenName);
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		stage.dispose();
	}
}
