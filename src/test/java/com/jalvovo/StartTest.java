package com.jalvovo;

import static org.junit.Assert.assertTrue;

import com.jalvovo.screens.LoadingScreen;
import com.jalvovo.screens.MainMenuScreen;

import host.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void splashThenMainMenu() {
		Device device = new Device();
		assertTrue(device.screen() instanceof LoadingScreen);
		device.until(15, "the main menu", () -> device.screen() instanceof MainMenuScreen);
	}
}
