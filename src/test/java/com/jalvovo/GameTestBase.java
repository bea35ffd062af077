/*
 * Each test gets a fresh Device in NORMAL mode and waits, with a limit of 15, for the main menu.
 * It then runs frames(1.2f) before the test body starts. Helpers find actors by walking the stage
 * tree and read private fields by reflection. They turn actors into taps, drags and touch events
 * on the Device. The puzzle helpers rely on the static WorldGridLayer.words list and on each
 * Letter's pos. The Android dialog helpers go through Robolectric's shadows and idle the main
 * looper.
 */
package com.jalvovo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.jalvovo.interfaces.ActionResolver;
import com.jalvovo.models.Letter;
import com.jalvovo.models.WordActor;
import com.jalvovo.screens.GameScreen;
import com.jalvovo.screens.MainMenuScreen;
import com.jalvovo.world.WorldGridLayer;
import com.moribitotech.mtx.scene2d.AbstractActorLight;

import host.Device;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Starts WordSearchGame on the host and reaches the main menu; helpers act as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected Device device;

	@Before
	public void startGame() {
		// MODE is static, so it is reset here in case an earlier test left it in another mode.
		WordSearch.MODE = WordSearch.GAME_MODE.NORMAL;
		device = new Device();
		device.until(15, "the main menu", () -> device.screen() instanceof MainMenuScreen);
		device.frames(1.2f);
	}

	protected ActionResolver resolver() {
		return ((WordSearch) Gdx.app.getApplicationListener()).getActionResolver();
	}

	/**
	 * Depth first: a Group that matches is both added and searched, so nested matches come after
	 * it.
	 */
	protected static <T extends Actor> List<T> find(Group group, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Actor actor : group.getChildren()) {
			if (type.isInstance(actor)) found.add(type.cast(actor));
			if (actor instanceof Group) found.addAll(find((Group) actor, type));
		}
		return found;
	}

	/** The menu button showing the given art. */
	protected AbstractActorLight button(TextureRegion region) {
		for (AbstractActorLight actor : find(device.stage().getRoot(), AbstractActorLight.class)) {
			// Compares by identity with the actor's private textureRegion, so it must be the same
			// region object held in Assets.
			if (field(actor, "textureRegion") == region) return actor;
		}
		throw new AssertionError("no button with that art");
	}

	protected TextButton textButton(String text) {
		for (TextButton b : find(device.stage().getRoot(), TextButton.class)) {
			if (b.getText().toString().equals(text)) return b;
		}
		throw new AssertionError("no button " + text);
	}

	/** Taps a menu button, then plays until the puzzle is shown. */
	protected GameScreen startPuzzle(TextureRegion region) {
		device.tap(button(region));
		return waitForPuzzle();
	}

	protected GameScreen waitForPuzzle() {
		Object before = device.screen();
		// Requires a different screen instance, so a GameScreen already showing before the tap
		// does not end the wait.
		device.until(10, "the puzzle", () -> device.screen() instanceof GameScreen && device.screen() != before);
		device.frames(1f);
		return (GameScreen) device.screen();
	}

	/** Opens the select box and taps the item at the index in its list. */
	@SuppressWarnings("rawtypes")
	protected void choose(SelectBox box, int index) {
		device.tap(box);
		device.frames(0.5f);
		com.badlogic.gdx.scenes.scene2d.ui.List list = box.getList();
		// y is in the list's local coordinates, measured from its bottom, with items drawn from
		// the top: height 120, item height 40 and index 1 give y = 120 - 1.5 * 40 = 60, the middle
		// of the second row.
		float y = list.getHeight() - (index + 0.5f) * list.getItemHeight();
		com.badlogic.gdx.math.Vector2 p = device.onScreen(list, list.getWidth() / 2, y);
		device.touch(android.view.MotionEvent.ACTION_DOWN, p.x, p.y);
		device.touch(android.view.MotionEvent.ACTION_UP, p.x, p.y);
		org.junit.Assert.assertEquals(index, box.getSelectedIndex());
	}

	/** Taps a mode button, picks the topic in its dialog and presses PLAY. */
	protected GameScreen playFromDialog(TextureRegion region, int topic) {
		device.tap(button(region));
		device.frames(0.3f);
		// Takes the first Dialog on the stage, which must be the one the mode button opened.
		Dialog dialog = find(device.stage().getRoot(), Dialog.class).get(0);
		choose(find(dialog, SelectBox.class).get(0), topic);
		device.tap(textButton("PLAY"));
		return waitForPuzzle();
	}

	protected Letter letterAt(int col, int row) {
		for (Letter letter : find(device.stage().getRoot(), Letter.class)) {
			if (letter.pos.col == col && letter.pos.row == row) return letter;
		}
		throw new AssertionError("no letter at " + col + "," + row);
	}

	/** Drags from one end of the word to the other. */
	protected void findWord(WordActor word) {
		// Endpoints are columns and rows of the word's ends; the drag goes from endpt1 to endpt2.
		device.drag(letterAt(word.endpt1.col, word.endpt1.row), letterAt(word.endpt2.col, word.endpt2.row));
	}

	protected void findAllWords() {
		// Iterates a copy, so changes made to the static list while words are found cannot disturb
		// the loop.
		for (WordActor word : new ArrayList<WordActor>(WorldGridLayer.words)) findWord(word);
	}

	/** The newest Android dialog, once shown, whose title or one of whose buttons says the text. */
	protected AlertDialog dialog(String text) {
		device.until(15, "the dialog " + text, () -> {
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			if (d == null || !d.isShowing()) return false;
			if (text.equals(String.valueOf(shadowOf(d).getTitle()))) return true;
			// -3 to -1 are AlertDialog's BUTTON_NEUTRAL, BUTTON_NEGATIVE and BUTTON_POSITIVE.
			for (int which = -3; which <= -1; which++) {
				if (d.getButton(which) != null && text.equals(String.valueOf(d.getButton(which).getText()))) return true;
			}
			return false;
		});
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	protected void press(AlertDialog dialog, int which) {
		assertNotNull(dialog.getButton(which));
		dialog.getButton(which).performClick();
		// Runs the work the click posted to the main looper before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Class<?> type = owner.getClass();
			// Walks up from the runtime class until the field is declared; past Object, the
			// NoSuchFieldException ends in an AssertionError.
			while (true) {
				try {
					Field f = type.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(owner);
				} catch (NoSuchFieldException e) {
					type = type.getSuperclass();
					if (type == null) throw e;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
