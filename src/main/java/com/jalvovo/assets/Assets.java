/*
 * Loads the game's shared resources and keeps them in public static fields: a UI skin from a JSON
 * file, named image regions from one texture atlas, three bitmap fonts and two sounds. loadAll
 * drops the old skin and atlas references, then loads the skin, images, fonts, animations and
 * sounds in that order. loadImages reads each region through getAtlas, which builds the atlas from
 * file on its first call. Because every field is static, all callers see the values from the most
 * recent load.
 */
package com.jalvovo.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.moribitotech.mtx.asset.AbstractAssets;
import com.moribitotech.mtx.interfaces.IAssets;

public class Assets extends AbstractAssets implements IAssets {

	private final static String FILE_UI_SKIN = "skin/uiskin.json";
	private final static String FILE_IMAGE_ATLAS = "gfx/atlas.pack";	
		
	/**
	 * Each call builds a new Texture from an internal file; nothing in this class keeps a
	 * reference to it or disposes it.
	 */
	public static Texture loadTexture(String file) {
	    return new Texture(Gdx.files.internal(file));
	}
	
	public static Skin skin;	
	public static BitmapFont font;
	public static BitmapFont font_arial;
	public static BitmapFont font_arial_narrow;
	
	public static TextureAtlas imageAtlas; // this is the texture atlas
	public static TextureRegion img_bg_light;
	public static TextureRegion img_bg_dark;
	public static TextureRegion img_btn_play;
	public static TextureRegion img_btn_blitz;
	public static TextureRegion img_btn_timed;
	public static TextureRegion img_btn_online;
	public static TextureRegion img_pixel;
	public static TextureRegion img_timer;
	public static TextureRegion img_category;
	public static TextureRegion img_logo;
	public static TextureRegion img_toggle_off;
	public static TextureRegion img_toggle_on;
	public static TextureRegion img_leaderboard;
	public static TextureRegion img_achievement;
	public static TextureRegion img_quick;
	
	
	public static Sound bubble_click;
	public static Sound bubble_found;
	
	
	/**
	 * Lazy creation: the first call reads the atlas file, and later calls return that same
	 * instance until releaseResources clears it.
	 */
	public static TextureAtlas getAtlas() {
		if (imageAtlas == null)
			imageAtlas = new TextureAtlas(Gdx.files.internal(FILE_IMAGE_ATLAS));
		return imageAtlas;
	}
		
	/**
	 * Only the references are cleared, so the next loadSkin and getAtlas calls read their files
	 * again.
	 */
	private static void releaseResources() {
		skin = null;
		imageAtlas = null;		
	}

	@Override
	public void loadAll() {
		// This must run before the loaders, or loadSkin's null check and getAtlas would reuse the
		// instances from the previous load.
		releaseResources();
		loadSkin();
		loadImages();
		loadFonts();
		loadAnimations();
		loadSoundsAndMusics();		
	}	

	@Override
	public void loadTextureAtlas() {
	}

	@Override
	public void loadSkin() {
		// Skips the load when a skin is already set, so repeated calls outside loadAll keep the
		// first skin.
		if (skin == null) {
	        FileHandle skinFile = Gdx.files.internal(FILE_UI_SKIN);
	        skin = new Skin(skinFile);
		}
	}

	@Override
	public void loadImages() {
		// Each name must match a region in the atlas file, since libGDX's findRegion returns null
		// for an unknown name and the field would then be null.
		img_bg_light =  getAtlas().findRegion("game_bg_light");
		img_bg_dark = getAtlas().findRegion("game_bg_dark");
		img_btn_play = getAtlas().findRegion("bttn-new-game");
		img_pixel = getAtlas().findRegion("pixel");
		img_timer = getAtlas().findRegion("timer");
		img_category = getAtlas().findRegion("category");
		img_logo = getAtlas().findRegion("logo");
		img_toggle_off = getAtlas().findRegion("toggle-off");
		img_toggle_on = getAtlas().findRegion("toggle-on");
		img_leaderboard = getAtlas().findRegion("leaderboard");
		img_achievement = getAtlas().findRegion("achievement");
		img_btn_blitz = getAtlas().findRegion("bttn-blitz");
		img_btn_timed = getAtlas().findRegion("timed");
		img_btn_online = getAtlas().findRegion("online");
		img_quick = getAtlas().findRegion("quick");
		
	}
	
	@Override
	public void loadFonts() {
		// With only the .fnt handle given, libGDX loads the glyph image named inside that file;
		// false keeps the y axis pointing up. Linear filtering smooths glyphs when the font is
		// scaled.
		font = new BitmapFont(Gdx.files.internal("font/default.fnt"), false);		
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The Arial fonts name their glyph image explicitly instead of relying on the path stored
		// in the .fnt file.
		font_arial = new BitmapFont(Gdx.files.internal("font/arial.fnt"),
                                   Gdx.files.internal("font/arial.png"), false);
		font_arial.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		font_arial_narrow = new BitmapFont(Gdx.files.internal("font/arial-narrow.fnt"),
                					Gdx.files.internal("font/arial-narrow.png"), false);
		font_arial_narrow.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);		
	}

	@Override
	public void loadSoundsAndMusics() {		
		FileHandle bubbleClick =  Gdx.files.internal("mfx/bubble.mp3");
		// Each Sound is created from its internal file here, and later loadAll calls create new
		// ones.
		bubble_click = Gdx.audio.newSound(bubbleClick);
		
		bubble_found = Gdx.audio.newSound(Gdx.files.internal("mfx/found.ogg"));
	}

	@Override
	public void loadAnimations() {
	}

}
