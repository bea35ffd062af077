/*
 * Tests Google Play Games through the client held by the activity's private GameHelper. The
 * achievements button signs in first and then opens achievements with request code 101; the
 * leaderboards button opens with 100. At sign-in, the Base64-stored stats are decoded and
 * submitted. After a quick game, words found and the best time in milliseconds are submitted.
 */
package com.jalvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.utils.Base64Coder;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.example.games.basegameutils.GameHelper;
import com.jalvovo.assets.Assets;
import com.moribitotech.mtx.managers.SettingsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.Arrays;

public class PlayGamesTest extends GameTestBase {

	private GoogleApiClient client() {
		return ((GameHelper) field(device.activity, "gameHelper")).getApiClient();
	}

	@Test
	public void achievementsSignInFirstThenLeaderboardsOpenDirectly() {
		// "00:01:05" is 65 seconds, which is submitted as 65000 milliseconds.
		SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString("00:01:05"));
		SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString("150"));
		SettingsManager.setStringPrefValue("battlewon", Base64Coder.encodeString("3"));
		assertFalse(resolver().getSignedInGPGS());
		device.tap(button(Assets.img_achievement));
		assertTrue(resolver().getSignedInGPGS());
		IntentForResult opened = shadowOf(device.activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", opened.intent.getAction());
		assertEquals(101, opened.requestCode);
		// What was stored is submitted at sign-in.
		assertEquals(Arrays.asList(65000L), client().submittedScores.get("leaderboard-best-time"));
		assertEquals(Arrays.asList(150L), client().submittedScores.get("leaderboard-words-found"));
		assertEquals(Arrays.asList(3L), client().submittedScores.get("leaderboard-multiplayer-wins"));
		// With these stats, only the beginner achievement is unlocked.
		assertEquals(Arrays.asList("achievement-beginner"), Arrays.asList(client().unlockedAchievements.toArray()));
		device.tap(button(Assets.img_leaderboard));
		opened = shadowOf(device.activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", opened.intent.getAction());
		assertEquals(100, opened.requestCode);
	}

	@Test
	public void scoresSubmittedAfterAGame() {
		// Signs in before the game so the end-of-game scores reach the client.
		resolver().loginGPGS();
		startPuzzle(Assets.img_quick);
		int words = com.jalvovo.world.WorldGridLayer.words.size();
		findAllWords();
		// Waits for the end-of-game dialog, found by its "New Game" button.
		dialog("New Game");
		assertEquals(Arrays.asList((long) words), client().submittedScores.get("leaderboard-words-found"));
		String best = Base64Coder.decodeString(SettingsManager.getStringPrefValue("besttime", null));
		// Reads "hh:mm:ss" as seconds plus 60 times minutes, leaving out hours: "00:01:05" gives 5
		// + 60 = 65, submitted as 65000.
		long seconds = Integer.parseInt(best.substring(6)) + 60L * Integer.parseInt(best.substring(3, 5));
		assertEquals(Arrays.asList(seconds * 1000), client().submittedScores.get("leaderboard-best-time"));
	}
}
