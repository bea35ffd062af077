/*
 * Shows one word from the search list as scene2d text. The constructor keeps two forms of the
 * word: list is the whole text in uppercase, and grid holds only its letters. For example, "New
 * York!" gives list "NEW YORK!" and grid "NEWYORK". draw always shows grid centred in the actor.
 * In the five timed or online modes it uses Assets.font and stops there. In all other modes it
 * uses Assets.font_arial, greys the text once found is set, and lays a translucent tint over it.
 */
package com.jalvovo.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.jalvovo.WordSearch;
import com.jalvovo.assets.Assets;
import com.moribitotech.mtx.scene2d.AbstractActorLight;
import com.moribitotech.mtx.settings.AppSettings;

public class WordActor extends AbstractActorLight{		// A Word for which to search
	public String list = null;			// As user entered, including punctuation and spaces, in uppercase
	public String grid = null;			// Only letters, in uppercase
	public GridPosition endpt1 = null;
	public GridPosition endpt2 = null;
	public boolean found = false;
	
	/**
	 * The text colour comes from the theme active when the actor is built; later theme changes do
	 * not affect it.
	 */
	Color color = WordSearch.getTheme(WordSearch.getThemeId()).getWordColor();
	/**
	 * These hold the colour of the found-word tint, set through setColor(r, g, b). Until that is
	 * called they are all 0, so the tint is black.
	 */
	float red, green, blue;
	private GlyphLayout layout = new GlyphLayout();
	
	TextureRegion rect;

	public WordActor(String text) {
		super(160, 20, true);
		this.list = text.toUpperCase();
		
		String temp = new String();			// Make grid array with only letters, as uppercase
		for (int j = 0; j < text.length(); j++) {
			char c = text.charAt(j);
			if (Character.isLetter(c))
				temp = temp + c;
		}
		this.grid = temp.toUpperCase();
		
		// A 4x4 patch of the pixel texture is stretched to the text's size to draw the tint.
		rect = new TextureRegion(Assets.img_pixel, 0, 0, 4, 4);
	}
	
	/**
	 * This overload sets only the tint colour; setColor(Color) below sets the text colour.
	 */
	public void setColor (float r, float g, float b) {
		this.red = r;
		this.green = g;
		this.blue = b;
	}
	
	@Override
	public void setColor (Color color) {
		this.color = color;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// In these modes found words get no grey text and no tint.
		if(WordSearch.MODE == WordSearch.GAME_MODE.BLITZ ||
				WordSearch.MODE == WordSearch.GAME_MODE.ONLINE || WordSearch.MODE == WordSearch.GAME_MODE.SYNONYM ||
				WordSearch.MODE == WordSearch.GAME_MODE.ANTONYM || WordSearch.MODE == WordSearch.GAME_MODE.TIME_ATTACK) {
			Assets.font.setColor(color);
			layout.setText(Assets.font, grid);
			Assets.font.draw(batch, grid, this.getX() + (this.getWidth() - layout.width) / 2,
					this.getY() + (this.getHeight() - layout.height) / 2 + Assets.font.getAscent() + this.getHeight() * 0.8f);
			return;
		}
		Assets.font_arial.getData().setScale(AppSettings.getWorldSizeRatio()*0.7f);
		
		Assets.font_arial.setColor(color);
		if(found)
			Assets.font_arial.setColor(Color.LIGHT_GRAY);
		
		layout.setText(Assets.font_arial, grid);
		Assets.font_arial.draw(batch, grid, this.getX() + (this.getWidth() - layout.width) / 2,
				this.getY() + (this.getHeight() - layout.height) / 2 + Assets.font_arial.getAscent() + this.getHeight() * 0.8f);
		
		if(found){
			// Found words get a 30% alpha tint in the highlight colour over the text area; the
			// batch colour is restored afterwards.
			float batchColor = batch.getPackedColor();
			batch.setColor(red, green, blue, 0.3f);
			// The tint uses the text's measured width and height, cut to whole pixels, and is
			// raised 7 world-ratio units.
			batch.draw(rect, this.getX() + (this.getWidth() - layout.width) / 2,
					this.getY() + (this.getHeight() - layout.height) / 2 + AppSettings.getWorldSizeRatio()*7, (int) layout.width, (int) layout.height);	
			batch.setPackedColor(batchColor);
		}
	}

}
