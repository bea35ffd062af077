/*
 * Tests the main menu as a user sees it: back press, the sound toggle, and the theme select box,
 * which replaces the menu screen. Select boxes are found by their first item: "LIGHT" for the
 * theme and "GAME STATS" for the stats list. Stats come from SettingsManager string preferences,
 * stored Base64-encoded.
 */
package com.jalvovo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.appbrain.AppBrain;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.utils.Base64Coder;
import com.jalvovo.screens.MainMenuScreen;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;

import org.junit.Test;

import java.util.List;

public class MenuTest extends GameTestBase {

	@Test
	public void backOnMenuShowsAppBrainInterstitialThenFinishes() {
		// The count is read first, so the check holds whatever earlier shows left.
		int shown = AppBrain.getAds().shownCount;
		device.back();
		device.frame();
		assertEquals(shown + 1, AppBrain.getAds().shownCount);
		assertTrue(device.activity.isFinishing());
	}

	@Test
	public void soundToggleIsStored() {
		// The first ButtonToggle on the stage is the sound button.
		ButtonToggle sound = find(device.stage().getRoot(), ButtonToggle.class).get(0);
		assertEquals("SOUND ON", field(sound, "text"));
		device.tap(sound);
		assertFalse(SettingsManager.isSoundOn());
		assertFalse(sound.isToggleActive());
		assertEquals("SOUND OFF", field(sound, "text"));
		device.tap(sound);
		assertTrue(SettingsManager.isSoundOn());
		assertEquals("SOUND ON", field(sound, "text"));
	}

	@SuppressWarnings("unchecked")
	private SelectBox<String> box(String firstItem) {
		for (SelectBox<?> box : find(device.stage().getRoot(), SelectBox.class)) {
			if (box.getItems().first().equals(firstItem)) return (SelectBox<String>) box;
		}
		throw new AssertionError("no box " + firstItem);
	}

	private MainMenuScreen reloadedMenu(MainMenuScreen old) {
		// A theme change builds a new MainMenuScreen, so the wait needs a different instance.
		device.until(5, "the new menu", () -> device.screen() instanceof MainMenuScreen && device.screen() != old);
		device.frames(1);
		return (MainMenuScreen) device.screen();
	}

	@Test
	public void themeSwitchRebuildsMenuWithStoredStats() {
		assertArrayEquals(new String[] {"GAME STATS", "BEST TIME: -- : -- : --", "WORDS FOUND: 0"}, box("GAME STATS").getItems().toArray(String.class));
		// Written after the menu was built, these values show up only once the menu is rebuilt.
		SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString("00:01:05"));
		SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString("42"));
		MainMenuScreen light = (MainMenuScreen) device.screen();
		choose(box("LIGHT"), 1);
		MainMenuScreen dark = reloadedMenu(light);
		// Index 1 of the theme box sets theme id 1.
		assertEquals(1, WordSearch.getThemeId());
		assertNotSame(light, dark);
		assertEquals(1, box("LIGHT").getSelectedIndex());
		List<String> stats = java.util.Arrays.asList(box("GAME STATS").getItems().toArray(String.class));
		assertEquals(java.util.Arrays.asList("GAME STATS", "BEST TIME: 00:01:05", "WORDS FOUND: 42"), stats);
		// Choosing index 0 restores theme 0 on yet another menu instance.
		choose(box("LIGHT"), 0);
		reloadedMenu(dark);
		assertEquals(0, WordSearch.getThemeId());
		assertEquals(0, box("LIGHT").getSelectedIndex());
	}
}
