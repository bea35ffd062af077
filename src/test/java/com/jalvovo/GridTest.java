/*
 * Tests word placement and selection on Grid, using the font the started game loaded. fill
 * replaces the static word list, builds an 11 by 11 grid and fills it, which can drop words.
 * Placed words are checked letter by letter along the straight line between their endpoints. Note
 * that getLetter takes row first, while Letter takes column first. Selections are built from bare
 * Letter actors at the word's ends; a word is found once, and repeating the selection returns
 * null.
 */
package com.jalvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.jalvovo.assets.Assets;
import com.jalvovo.models.Grid;
import com.jalvovo.models.Letter;
import com.jalvovo.models.WordActor;
import com.jalvovo.world.WorldGridLayer;

import org.junit.Test;

import java.util.ArrayList;

/** The rules the puzzle rests on, on the assets the started game loaded. */
public class GridTest extends GameTestBase {
	/**
	 * Thirty words; the tests below show how many of them fill keeps in each mode.
	 */
	private static final String[] WORDS = {"APPLE", "BANANA", "CHERRY", "GRAPE", "LEMON", "MANGO", "ORANGE", "PEACH",
			"PEAR", "PLUM", "KIWI", "MELON", "LIME", "FIG", "DATE", "OLIVE", "NUT", "YAM", "PEA", "BEAN", "CORN", "OAT",
			"RYE", "RICE", "SAGE", "MINT", "DILL", "LEEK", "KALE", "TARO"};

	private Grid fill(String... words) {
		WorldGridLayer.words = new ArrayList<WordActor>();
		for (String word : words) WorldGridLayer.words.add(new WordActor(word));
		Grid grid = new Grid(11, 11, 40);
		grid.fill();
		return grid;
	}

	private Letter letter(int col, int row) {
		LabelStyle style = new LabelStyle(Assets.font, null);
		return new Letter("?", style, col, row);
	}

	@Test
	public void placedWordsAreFoundByTheirEndLettersOnlyOnce() {
		WordSearch.MODE = WordSearch.GAME_MODE.NORMAL;
		Grid grid = fill(WORDS);
		// In NORMAL mode, 18 of the 30 words remain after filling.
		assertEquals(18, WorldGridLayer.words.size());
		for (WordActor w : new ArrayList<WordActor>(WorldGridLayer.words)) {
			int n = w.grid.length() - 1;
			// Unit steps of -1, 0 or 1 per axis; a diagonal word has both set.
			int dc = Integer.signum(w.endpt2.col - w.endpt1.col), dr = Integer.signum(w.endpt2.row - w.endpt1.row);
			// Length matches the larger axis distance: APPLE spans 5 cells, so its ends are 4
			// apart.
			assertEquals(n, Math.max(Math.abs(w.endpt2.col - w.endpt1.col), Math.abs(w.endpt2.row - w.endpt1.row)));
			for (int i = 0; i <= n; i++) {
				assertEquals(w.grid.charAt(i), (char) grid.getLetter(w.endpt1.row + dr * i, w.endpt1.col + dc * i));
			}
			// A selection covering only the first two letters matches nothing.
			assertNull(grid.checkSelection(letter(w.endpt1.col, w.endpt1.row), letter(w.endpt1.col + dc, w.endpt1.row + dr)));
			assertFalse(w.found);
			// Even-length words such as KIWI are selected from endpt2 back to endpt1, so both
			// directions are covered.
			boolean reversed = w.grid.length() % 2 == 0;
			Letter a = letter(w.endpt1.col, w.endpt1.row), b = letter(w.endpt2.col, w.endpt2.row);
			assertSame(w, reversed ? grid.checkSelection(b, a) : grid.checkSelection(a, b));
			assertTrue(w.found);
			// Selecting a word already found returns null.
			assertNull(grid.checkSelection(a, b));
		}
	}

	@Test
	public void tooLongWordsDroppedAndOnlineCapsAtNine() {
		WordSearch.MODE = WordSearch.GAME_MODE.NORMAL;
		fill("ABCDEFGHIJKL", "KIWI", "ELEVENCHARS");
		// The 12-letter word is dropped from the 11-wide grid; the 11-letter one stays, and KIWI
		// keeps first place.
		assertEquals(2, WorldGridLayer.words.size());
		assertEquals("KIWI", WorldGridLayer.words.get(0).grid);
		WordSearch.MODE = WordSearch.GAME_MODE.ONLINE;
		fill(WORDS);
		// ONLINE mode keeps only 9 of the 30 words.
		assertEquals(9, WorldGridLayer.words.size());
		WordActor w = WorldGridLayer.words.get(3);
		Grid grid = new Grid(11, 11, 40);
		// The overload given a word matches a backward selection against that word, even on a grid
		// never filled; the same call a second time returns null.
		assertSame(w, grid.checkSelection(letter(w.endpt2.col, w.endpt2.row), letter(w.endpt1.col, w.endpt1.row), w));
		assertNull(grid.checkSelection(letter(w.endpt2.col, w.endpt2.row), letter(w.endpt1.col, w.endpt1.row), w));
	}
}
