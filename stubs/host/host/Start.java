/* The start command (host only): starts WordSearchGame on the Robolectric host with the device
 * stand-in and runs the game loop until the main menu is shown, printing what the app logs. */
package host;

import com.jalvovo.screens.MainMenuScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		System.setProperty("robolectric.logging", "stdout");
		System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() {
		Device device = new Device();
		device.until(15, "the main menu", () -> device.screen() instanceof MainMenuScreen);
		device.frames(1);
		System.out.println("Main menu shown.");
	}
}
