package com.jalvovo.models;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Label holding the word in two forms. For example, "Ice-cream" gives list "ICE-CREAM" and grid
 * "ICECREAM".
 */
public class Word extends Label {		// A Word for which to search
	public String list = null;			// As user entered, including punctuation and spaces, in uppercase
	public String grid = null;			// Only letters, in uppercase
	public GridPosition endpt1 = null;
	public GridPosition endpt2 = null;
	public boolean found = false;

	public Word(CharSequence text, LabelStyle style) {
		super(text, style);
		
		this.list = text.toString().toUpperCase();
		
		String temp = new String();			// Make grid array with only letters, as uppercase
		for (int j = 0; j < text.length(); j++) {
			char c = text.charAt(j);
			if (Character.isLetter(c))
				temp = temp + c;
		}
		this.grid = temp.toUpperCase();
	}
	
	
	public void setBackground(Drawable background) {
		// Writes into the style object this label holds, so other labels sharing that LabelStyle
		// change too.
		this.getStyle().background = background;
	}
}
