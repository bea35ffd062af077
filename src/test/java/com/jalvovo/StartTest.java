/*
 * Checks a cold start: the first Device shows the loading screen, writes the first-launch defaults
 * and the three categories, and reaches a main menu with every play mode, online, leaderboard and
 * achievement button visible; a second Device then shows that a stored setting survives a
 * relaunch.
 */
package com.jalvovo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvovo.assets.Assets;
import com.jalvovo.managers.CategoryManager;
import com.jalvovo.screens.LoadingScreen;
import com.jalvovo.screens.MainMenuScreen;
import com.moribitotech.mtx.managers.SettingsManager;

import host.Device;

import org.junit.Test;

public class StartTest extends GameTestBase {
	/**
	 * Overridden with an empty body, so the test creates its own Device and can see the screens
	 * from the very first one.
	 */
	@Override
	public void startGame() {
	}

	@Test
	public void splashThenMainMenuWithDefaultsAndCategories() {
		device = new Device();
		assertTrue(device.screen() instanceof LoadingScreen);
		assertTrue(SettingsManager.isFirstLaunchDone());
		assertTrue(SettingsManager.isSoundOn());
		assertEquals(0, WordSearch.getThemeId());
		// The default given here is false, so only a stored true passes, which proves the first
		// launch wrote the tip flag.
		assertTrue(SettingsManager.getBooleanPrefValue("time-attack-tip", false));
		assertArrayEquals(new String[] {"Animals", "Fruits", "Countries"}, CategoryManager.getStringCategories());
		// The file names are the lower-case forms of the category names, in the same order.
		assertArrayEquals(new Object[] {"animals", "fruits", "countries"}, CategoryManager.getFilenames());
		device.until(15, "the main menu", () -> device.screen() instanceof MainMenuScreen);
		for (Object art : new Object[] {Assets.img_quick, Assets.img_btn_play, Assets.img_btn_blitz, Assets.img_btn_timed,
				Assets.img_btn_online, Assets.img_leaderboard, Assets.img_achievement}) {
			assertTrue(button((com.badlogic.gdx.graphics.g2d.TextureRegion) art).isVisible());
		}
		// A second launch keeps what the user chose.
		SettingsManager.setSound(false);
		// A new Device relaunches the activity over the same stored preferences.
		device = new Device();
		assertFalse(SettingsManager.isSoundOn());
	}
}
