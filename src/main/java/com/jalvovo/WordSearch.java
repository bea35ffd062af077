/*
 * Game entry point built on AbstractGame. setUpAppSettings sizes the app, writes default
 * preferences on first launch and loads categories; setUpAssets loads every asset before
 * registering it; setUpLoadingScreen shows the loading screen. The class also keeps a global game
 * mode and two fixed themes chosen by a stored id, plus helpers that build a solid-color texture
 * from a "#RRGGBB" string.
 */
package com.jalvovo;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvovo.assets.Assets;
import com.jalvovo.interfaces.ActionResolver;
import com.jalvovo.managers.CategoryManager;
import com.jalvovo.screens.LoadingScreen;
import com.moribitotech.mtx.android.IAndroidObject;
import com.moribitotech.mtx.game.AbstractGame;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.settings.MtxLogger;

public class WordSearch extends AbstractGame implements ApplicationListener {

	public enum GAME_MODE {NORMAL, BLITZ, NO_HINT, TIME_ATTACK, SYNONYM, ANTONYM, ONLINE };
	/**
	 * Static, so a single mode is shared by the whole process; it starts as NORMAL.
	 */
	public static GAME_MODE MODE = GAME_MODE.NORMAL;

	/**
	 * getBackground reads Assets.img_bg_light on each call rather than at construction, so it
	 * returns whatever that field holds at the time; install is empty in both themes, so their
	 * values cannot be changed.
	 */
	public static Theme themeLight = new Theme() {
		public TextureRegion getBackground() {
			return Assets.img_bg_light;
		}
		public Color getLetterColor() {
			return Color.BLACK;
		}
		public Color getWordColor() {
			return Color.DARK_GRAY;
		}
		public void install(TextureRegion background, Color letterColor, Color wordColor) {
		}
	};

	public static Theme themeDark = new Theme() {
		public TextureRegion getBackground() {
			return Assets.img_bg_dark;
		}
		public Color getLetterColor() {
			return Color.LIGHT_GRAY;
		}
		public Color getWordColor() {
			return Color.GRAY;
		}
		public void install(TextureRegion background, Color letterColor, Color wordColor) {
		}
	};

	// Action resolver (platform-specific actions)
    private ActionResolver          actionResolver;

    public WordSearch(IAndroidObject androidObject) {
    	setAndroidObject(androidObject);
    }

    /**
     * The one-argument constructor leaves actionResolver null, so getActionResolver returns null
     * for games built with it.
     */
    public WordSearch(IAndroidObject androidObject, ActionResolver actionResolver) {
        setAndroidObject(androidObject);

        // Actions resolver: platform-specific functions
        this.actionResolver = actionResolver;
    }

    @Override
	public void create() {
    	super.create();
    }

    @Override
    public void setUpAppSettings() {
		// The live screen width and height fill both size pairs; only the last pair, 480 by 800,
		// is fixed.
		AppSettings.setUp(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(),
				Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight(),
				480f, 800f);

		MtxLogger.setLogs(true);

		// First launch only: sound, music and vibration are turned on, the theme and category ids
		// are set to 0 (the light theme per getTheme), the time-attack tip is enabled, and the
		// flag is then set so later launches keep the user's changes.
		if (!SettingsManager.isFirstLaunchDone()) {
			SettingsManager.setMusic(true);
			SettingsManager.setSound(true);
			SettingsManager.setVibration(true);
			SettingsManager.setIntegerPrefValue("theme", 0);
			SettingsManager.setIntegerPrefValue("category", 0);
			SettingsManager.setBooleanPrefValue("time-attack-tip", true);
			SettingsManager.setFirstLaunchDone(true);
		}

		// Runs on every launch, after any first-launch defaults have been written.
		CategoryManager.load();
    }

    @Override
    public void setUpAssets() {
        // setAssets is called only after loadAll returns.
        Assets assets = new Assets();
        assets.loadAll();
        setAssets(assets);
    }

    @Override
    public void setUpLoadingScreen() {
        setScreen(new LoadingScreen(this, "Loading Screen"));
    }

    public ActionResolver getActionResolver() {
    	return this.actionResolver;
    }



    /**
     * Persisted under "theme"; getThemeId falls back to 0 when nothing is stored.
     */
    public static void setThemeId(int id) {
    	SettingsManager.setIntegerPrefValue("theme", id);
    }

    public static int getThemeId() {
    	return SettingsManager.getIntegerPrefValue("theme", 0);
    }

    /**
     * Any id other than 0 gives themeDark; for example 1, 7 and -5 all map to dark.
     */
    public static Theme getTheme(int id) {
    	if (id == 0) {
    		return themeLight;
    	}
    	return themeDark;
    }

    /**
     * width and height are in pixels. The caller owns the returned texture and must dispose it.
     */
    public static Texture createCube(int width, int height, String color) {
		// Texture(pix) uploads the pixmap data, which is why the pixmap can be disposed right
		// after the texture is built.
		Pixmap pix = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pix.setColor(hex2Rgb(color));
		pix.fillRectangle(0, 0, width, height);
		Texture pixmaptex = new Texture(pix);
		pixmaptex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		pix.dispose();
		return pixmaptex;
	}

	/**
	 * Convert Hexadecimal Color: #FFFFFF to Color(1,1,1,1)
	 * @param colorStr e.g. "#FFFFFF"
	 * @return Color(1,1,1,1)
	 */
	public static Color hex2Rgb(String colorStr) {
	    // Reads characters 1–6 as three hex pairs and skips the first character unchecked;
	    // "#FF8000" gives 1, 128/255 ≈ 0.502, 0, with alpha always 1. A string shorter than 7
	    // characters throws StringIndexOutOfBoundsException, and a non-hex pair throws
	    // NumberFormatException.
	    return new Color(
	            Integer.valueOf( colorStr.substring( 1, 3 ), 16 ) / 255f,
	            Integer.valueOf( colorStr.substring( 3, 5 ), 16 ) / 255f,
	            Integer.valueOf( colorStr.substring( 5, 7 ), 16 ) / 255f,
	            1);
	}
}
