/*
 * Drives online battles through the GoogleApiClient held by the activity's private GameHelper.
 * That client records rooms, sent messages, submitted scores and delivered invitations.
 * startBattle taps ONLINE and answers the waiting-room activity with RESULT_OK. It expects an 'S'
 * message sent to "p_2", then waits for a puzzle in ONLINE mode with 9 words. Opponent progress is
 * fed to the activity as 'F' messages, and each local find is sent out as 'F'. The tests cover
 * winning, losing, the opponent leaving, going to the background, room failures and invitations.
 */
package com.jalvovo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.badlogic.gdx.utils.Base64Coder;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.example.games.basegameutils.GameHelper;
import com.jalvovo.assets.Assets;
import com.jalvovo.models.HealthBar;
import com.jalvovo.screens.GameScreen;
import com.jalvovo.screens.MainMenuScreen;
import com.jalvovo.world.WorldGridLayer;
import com.moribitotech.mtx.managers.SettingsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class OnlineTest extends GameTestBase {

	private GoogleApiClient client() {
		return ((GameHelper) field(device.activity, "gameHelper")).getApiClient();
	}

	private Room room() {
		// Takes the first room; the tests expect at most one.
		return client().rooms.values().iterator().next();
	}

	/** ONLINE: quick match, the waiting room reports the opponent connected, the battle starts. */
	private GameScreen startBattle() {
		device.tap(button(Assets.img_btn_online));
		device.frame();
		IntentForResult waitingRoom = shadowOf(device.activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", waitingRoom.intent.getAction());
		shadowOf(device.activity).receiveResult(waitingRoom.intent, Activity.RESULT_OK, null);
		// Each sent message is recorded as an array; index 1 is the recipient and index 2 the
		// payload bytes.
		Object[] start = client().sentMessages.get(0);
		assertEquals("p_2", start[1]);
		assertArrayEquals(new byte[] {'S'}, (byte[]) start[2]);
		GameScreen game = waitForPuzzle();
		assertEquals(WordSearch.GAME_MODE.ONLINE, WordSearch.MODE);
		assertEquals(9, WorldGridLayer.words.size());
		return game;
	}

	private void opponentFindsWords(int count) {
		for (int i = 0; i < count; i++) {
			// Each 'F' message counts as one word found by the opponent.
			device.activity.onRealTimeMessageReceived(new RealTimeMessage(new byte[] {'F'}));
		}
		device.frame();
	}

	@Test
	public void battleWon() {
		GameScreen game = startBattle();
		findWord(WorldGridLayer.words.get(0));
		assertArrayEquals(new byte[] {'F'}, (byte[]) client().sentMessages.get(1)[2]);
		opponentFindsWords(2);
		HealthBar bar = find(game.getStage().getRoot(), HealthBar.class).get(0);
		// The counts match words left out of 9: 9 - 1 = 8 for this player and 9 - 2 = 7 for the
		// opponent.
		assertEquals("me(8) vs xx(7)", field(bar, "text"));
		findAllWords();
		AlertDialog won = dialog("Congratulations!");
		// After the start message at index 0, each of the 9 local finds sent one message.
		assertEquals(9, client().sentMessages.size() - 1);
		// A win raises the stored Base64 win count, here to 1, and submits it to the wins
		// leaderboard.
		assertEquals("1", Base64Coder.decodeString(SettingsManager.getStringPrefValue("battlewon", null)));
		assertEquals(Arrays.asList(1L), client().submittedScores.get("leaderboard-multiplayer-wins"));
		press(won, AlertDialog.BUTTON_POSITIVE);
		device.until(5, "the menu", () -> device.screen() instanceof MainMenuScreen);
	}

	@Test
	public void battleLost() {
		startBattle();
		// The opponent finds all 9 words first, so the loss dialog appears.
		opponentFindsWords(9);
		press(dialog("Sorry!"), AlertDialog.BUTTON_POSITIVE);
		device.until(5, "the menu", () -> device.screen() instanceof MainMenuScreen);
		assertNull(SettingsManager.getStringPrefValue("battlewon", null));
	}

	@Test
	public void opponentLeavingEndsTheBattle() {
		startBattle();
		// "p_2" is the opponent startBattle messaged.
		device.activity.onPeerLeft(room(), Arrays.asList("p_2"));
		// A word found before the quit arrives is sent to no one.
		resolver().broadcastWordFound();
		assertEquals(1, client().sentMessages.size());
		assertEquals("Opponent 2 has left the match !", ShadowToast.getTextOfLatestToast());
		device.until(5, "the menu", () -> device.screen() instanceof MainMenuScreen);
		// The battle ends with the room left.
		assertTrue(client().rooms.isEmpty());
	}

	@Test
	public void goingToTheBackgroundLeavesTheBattle() {
		startBattle();
		// Pause and stop leave the room at once; the toast appears only on return.
		device.lifecycle(() -> device.controller.pause().stop());
		assertTrue(client().rooms.isEmpty());
		device.lifecycle(() -> device.controller.restart().resume());
		assertEquals("you have left the online battle !", ShadowToast.getTextOfLatestToast());
		device.until(5, "the menu", () -> device.screen() instanceof MainMenuScreen);
	}

	@Test
	public void roomFailedOrLeftBeforeConnecting() {
		device.activity.showProgressDialog("Creating room... Please wait");
		// A failing status code dismisses the progress dialog.
		device.activity.onRoomCreated(6, null);
		assertNull(field(device.activity, "mProgressDialog"));
		Room waiting = new Room("room-9", new ArrayList<Participant>());
		// The room is registered in the client so that leaving it can empty the map.
		client().rooms.put(waiting.getRoomId(), waiting);
		device.activity.onRoomCreated(GamesStatusCodes.STATUS_OK, waiting);
		IntentForResult waitingRoom = shadowOf(device.activity).getNextStartedActivityForResult();
		// Leaving from the waiting room leaves the room too.
		shadowOf(device.activity).receiveResult(waitingRoom.intent, GamesActivityResultCodes.RESULT_LEFT_ROOM, null);
		assertTrue(client().rooms.isEmpty());
	}

	@Test
	public void invitationsAcceptedOrDeclined() {
		resolver().loginGPGS();
		Participant friend = new Participant("p_9", "friend", "Friend", Participant.STATUS_JOINED);
		client().deliverInvitation(new Invitation("inv-1", friend));
		// Declining joins no room.
		press(dialog("Invitation Received"), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(client().rooms.isEmpty());
		client().deliverInvitation(new Invitation("inv-2", friend));
		AlertDialog invited = dialog("Invitation Received");
		assertEquals("Friend is inviting you to play !", shadowOf(invited).getMessage());
		press(invited, AlertDialog.BUTTON_POSITIVE);
		// Accepting creates a room whose first participant is the inviter.
		assertEquals(Arrays.asList(friend), room().getParticipants().subList(0, 1));
		IntentForResult waitingRoom = shadowOf(device.activity).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM", waitingRoom.intent.getAction());
		shadowOf(device.activity).receiveResult(waitingRoom.intent, Activity.RESULT_OK, null);
		GameScreen game = waitForPuzzle();
		assertEquals(WordSearch.GAME_MODE.ONLINE, WordSearch.MODE);
		assertEquals(9, WorldGridLayer.words.size());
		assertEquals(1, find(game.getStage().getRoot(), HealthBar.class).size());
	}
}
