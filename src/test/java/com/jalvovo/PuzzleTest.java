/*
 * Plays whole sessions on the simulated device: the tests start a puzzle from a menu button, then
 * use taps, drags and the back key and check the game mode, the stored preferences, the game state
 * and the dialogs that come up. The list of placed words is read through the static
 * WorldGridLayer.words, so each check refers to the puzzle on screen at that moment. Stored
 * statistics are read back through Base64Coder, because the preferences hold them encoded.
 */
package com.jalvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Base64Coder;
import com.jalvovo.assets.Assets;
import com.jalvovo.models.Text;
import com.jalvovo.models.WordActor;
import com.jalvovo.screens.GameScreen;
import com.jalvovo.screens.MainMenuScreen;
import com.jalvovo.world.WorldGridLayer;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class PuzzleTest extends GameTestBase {

	@Test
	public void quickPlaysNormalPuzzleOfFirstCategory() {
		// The category is set to 2 first, so the check below shows that quick play resets it to 0
		// instead of keeping the stored choice.
		SettingsManager.setIntegerPrefValue("category", 2);
		GameScreen game = startPuzzle(Assets.img_quick);
		assertEquals(WordSearch.GAME_MODE.NORMAL, WordSearch.MODE);
		assertEquals(0, SettingsManager.getIntegerPrefValue("category", -1));
		int words = WorldGridLayer.words.size();
		// Quick play must place more than 12 and at most 18 words, and the counter then reads 0
		// over that count, for example 0/15.
		assertTrue(words > 12 && words <= 18);
		assertEquals(GameState.GAME_RUNNING, game.gameManager.getGameState());
		assertEquals("0/" + words, find(device.stage().getRoot(), Text.class).get(0).getText());
	}

	@Test
	public void findingWordsEndsWithStoredStatsAndGameOverDialog() {
		startPuzzle(Assets.img_quick);
		WordActor first = WorldGridLayer.words.get(0);
		// A drag that ends on the word's second letter, not its last, finds nothing.
		int dc = Integer.signum(first.endpt2.col - first.endpt1.col), dr = Integer.signum(first.endpt2.row - first.endpt1.row);
		device.drag(letterAt(first.endpt1.col, first.endpt1.row), letterAt(first.endpt1.col + dc, first.endpt1.row + dr));
		assertFalse(first.found);
		findWord(first);
		assertTrue(first.found);
		// Drawing a found word leaves the batch colour as it was for the actors drawn after it.
		Batch batch = device.stage().getBatch();
		batch.begin();
		batch.setColor(Color.WHITE);
		first.draw(batch, 1);
		assertEquals(Color.WHITE, batch.getColor());
		batch.end();
		int words = WorldGridLayer.words.size();
		// The first Text under the stage root is the found/total counter, so one found word reads
		// 1 over the word count.
		assertEquals("1/" + words, find(device.stage().getRoot(), Text.class).get(0).getText());
		findAllWords();
		assertEquals(GameState.GAME_OVER, ((GameScreen) device.screen()).gameManager.getGameState());
		AlertDialog over = dialog("New Game");
		// wordfound holds the running total of found words; after one finished puzzle it equals
		// that puzzle's word count.
		assertEquals(String.valueOf(words), Base64Coder.decodeString(SettingsManager.getStringPrefValue("wordfound", null)));
		String best = Base64Coder.decodeString(SettingsManager.getStringPrefValue("besttime", null));
		// Times are stored as two-digit hours, minutes and seconds, and after a single game the
		// best time and the total time must be the same.
		assertTrue(best.matches("\\d\\d:\\d\\d:\\d\\d"));
		assertEquals(best, Base64Coder.decodeString(SettingsManager.getStringPrefValue("totaltime", null)));
		// The neutral button starts another puzzle; its word count is added to the total, so the
		// stored count is checked across both games.
		press(over, AlertDialog.BUTTON_NEUTRAL);
		waitForPuzzle();
		words += WorldGridLayer.words.size();
		findAllWords();
		press(dialog("Menu"), AlertDialog.BUTTON_POSITIVE);
		assertEquals(String.valueOf(words), Base64Coder.decodeString(SettingsManager.getStringPrefValue("wordfound", null)));
		// Going back to the menu can take several frames, so the test waits for it for up to five
		// seconds.
		device.until(5, "the menu", () -> device.screen() instanceof MainMenuScreen);
	}

	@Test
	public void playWithChosenTopic() {
		// Escape closes the dialog without starting a game.
		device.tap(button(Assets.img_btn_play));
		// The dialog gets a few frames to open before Escape is sent, so the key reaches the open
		// dialog.
		device.frames(0.3f);
		device.stage().keyDown(Input.Keys.ESCAPE);
		device.frames(1);
		assertTrue(device.screen() instanceof MainMenuScreen);
		assertFalse(((MainMenuScreen) device.screen()).isDialogOpened);
		// Topic index 1 is the second category, so the stored category becomes 1 and the grid's
		// subject text reads Fruits.
		GameScreen game = playFromDialog(Assets.img_btn_play, 1);
		assertEquals(WordSearch.GAME_MODE.NORMAL, WordSearch.MODE);
		assertEquals(1, SettingsManager.getIntegerPrefValue("category", -1));
		assertEquals("Fruits", find(game.getStage().getRoot(), WorldGridLayer.class).get(0).subjText);
	}

	@Test
	public void blitzShowsOneWordAtATime() {
		GameScreen game = playFromDialog(Assets.img_btn_blitz, 2);
		assertEquals(WordSearch.GAME_MODE.BLITZ, WordSearch.MODE);
		// In blitz only the current word's actor is on the stage, so the WordActor list holds the
		// first word alone until it is found and then the second word.
		assertEquals(Arrays.asList(WorldGridLayer.words.get(0)), find(game.getStage().getRoot(), WordActor.class));
		findWord(WorldGridLayer.words.get(0));
		assertTrue(WorldGridLayer.words.get(0).found);
		assertEquals(Arrays.asList(WorldGridLayer.words.get(1)), find(game.getStage().getRoot(), WordActor.class));
	}

	@Test
	public void timedShowsTipsOnceThenOneTimeUpDialog() {
		GameScreen game = playFromDialog(Assets.img_btn_timed, 0);
		assertEquals(WordSearch.GAME_MODE.TIME_ATTACK, WordSearch.MODE);
		AlertDialog tips = dialog("Tips");
		assertEquals(GameState.GAME_PAUSED, game.gameManager.getGameState());
		// Dismissing the tips stores time-attack-tip as false, so they are not shown again, and
		// the paused game runs once more.
		press(tips, AlertDialog.BUTTON_POSITIVE);
		assertFalse(SettingsManager.getBooleanPrefValue("time-attack-tip", true));
		assertEquals(GameState.GAME_RUNNING, game.gameManager.getGameState());
		AlertDialog timeUp = dialog("Time Up!");
		// When time runs out the game clock has reached at least 10 seconds.
		assertTrue(game.getSecondsTime() >= 10);
		device.frames(1);
		assertEquals(GameState.GAME_OVER, game.gameManager.getGameState());
		// One frame later exactly one dialog is still showing, so running out of time raised a
		// single Time Up dialog and no second one.
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count());
		assertEquals("Back", timeUp.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		press(timeUp, AlertDialog.BUTTON_POSITIVE);
		// The positive button starts a fresh puzzle, which must be running one frame after it
		// appears.
		GameScreen again = waitForPuzzle();
		device.frames(1);
		assertEquals(GameState.GAME_RUNNING, again.gameManager.getGameState());
	}

	@Test
	public void backDuringPuzzleAsksToQuit() {
		GameScreen game = startPuzzle(Assets.img_quick);
		// The game runs for 1.5 seconds first, so the clock has had time to move before Back
		// pauses it.
		device.frames(1.5f);
		device.back();
		// The clock is read right after Back. It must be the same after two paused seconds and
		// after Keep playing, which shows that the quit dialog stops the timer.
		long clock = game.getSecondsTime();
		AlertDialog quit = dialog("Quit Puzzle?");
		assertEquals(GameState.GAME_PAUSED, game.gameManager.getGameState());
		device.frames(2);
		press(quit, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(GameState.GAME_RUNNING, game.gameManager.getGameState());
		assertEquals(clock, game.getSecondsTime());
		device.back();
		press(dialog("Quit Puzzle?"), AlertDialog.BUTTON_POSITIVE);
		device.until(5, "the menu", () -> device.screen() instanceof MainMenuScreen);
		// The menu shows the banner and, half a second later, the interstitial.
		AlertDialog ad = dialog("Ad");
		// The activity's private ad fields are read by reflection. Showing the interstitial clears
		// its loaded flag, so it reads as not loaded while its dialog is up.
		InterstitialAd interstitial = field(device.activity, "interstitial");
		assertFalse(interstitial.isLoaded());
		assertEquals(View.VISIBLE, ((View) field(device.activity, "adView")).getVisibility());
		press(ad, AlertDialog.BUTTON_POSITIVE);
		// Closing the ad dialog fires onAdClosed, and afterwards the interstitial reports loaded
		// again, ready for its next showing.
		assertTrue(interstitial.isLoaded());
	}
}
