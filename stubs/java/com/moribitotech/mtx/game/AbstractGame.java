/* Stand-in for the com.moribitotech.mtx libGDX helper framework (not served by any registry): only what the game calls. */
package com.moribitotech.mtx.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.moribitotech.mtx.android.IAndroidObject;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.screen.AbstractScreen;

public abstract class AbstractGame extends Game {
	private IAndroidObject androidObject;
	private AbstractAssets assets;
	private final MusicManager musicManager = new MusicManager();

	@Override
	public void create() {
		setUpAppSettings();
		setUpAssets();
		setUpLoadingScreen();
	}

	public abstract void setUpAppSettings();

	public abstract void setUpAssets();

	public abstract void setUpLoadingScreen();

	/**
	 * Plays outAction (if any) on the current stage, then shows next at the start of the
	 * following frame and plays inAction on its stage.
	 */
	public void setScreenWithTransition(final AbstractScreen current, Action outAction,
			final AbstractScreen next, final Action inAction, final boolean disposeCurrent) {
		Runnable swap = new Runnable() {
			public void run() {
				setScreen(next);
				if (inAction != null) next.getStage().addAction(inAction);
				if (disposeCurrent && current != null) current.dispose();
			}
		};
		if (outAction == null || current == null) {
			swap.run();
		} else {
			current.getStage().addAction(Actions.sequence(outAction, Actions.run(new Runnable() {
				public void run() {
					Gdx.app.postRunnable(swap);
				}
			})));
		}
	}

	public IAndroidObject getAndroidObject() {
		return androidObject;
	}

	public void setAndroidObject(IAndroidObject androidObject) {
		this.androidObject = androidObject;
	}

	public AbstractAssets getAssets() {
		return assets;
	}

	public void setAssets(AbstractAssets assets) {
		this.assets = assets;
	}

	public MusicManager getMusicManager() {
		return musicManager;
	}

	public static class MusicManager {
		private final AudioManager audioManager = new AudioManager();

		public AudioManager getAudioManager() {
			return audioManager;
		}
	}

	public static class AudioManager {
		/** Plays only while the sound setting is on. */
		public void playSound(Sound sound, float volume) {
			if (sound != null && SettingsManager.isSoundOn()) sound.play(volume);
		}
	}
}
