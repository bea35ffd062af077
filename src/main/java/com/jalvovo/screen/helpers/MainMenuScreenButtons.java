/*
 * Builds the main menu's scene2d widgets on the screen's stage and wires their listeners, all from
 * the constructor. setUp fills a full-screen root table with the logo row and then a column of
 * mode buttons, the sound toggle, the theme select box and a read-only stats select box; the
 * leaderboard and achievement buttons are placed directly on the stage. The Play, Blitz and Timed
 * buttons each open a topic dialog whose result writes the chosen category preference and the
 * global WordSearch.MODE before fading to GameLoadingScreen. Quick play and Online set those two
 * values and act at once. The theme listener rebuilds the whole menu screen when the theme
 * changes.
 */
package com.jalvovo.screen.helpers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.List.ListStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox.SelectBoxStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.jalvovo.WordSearch;
import com.jalvovo.WordSearch.GAME_MODE;
import com.jalvovo.assets.Assets;
import com.jalvovo.managers.CategoryManager;
import com.jalvovo.managers.EffectManager;
import com.jalvovo.screens.GameLoadingScreen;
import com.jalvovo.screens.MainMenuScreen;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.models.EmptyActorLight;
import com.moribitotech.mtx.scene2d.ui.ButtonLight;
import com.moribitotech.mtx.scene2d.ui.ButtonToggle;
import com.moribitotech.mtx.scene2d.ui.MenuCreator;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

/**
 * Owns no screen lifecycle of its own: every widget goes onto the stage of the MainMenuScreen
 * passed in, and game transitions go through that screen's game object.
 */
public class MainMenuScreenButtons {

	//MAIN
	private 		Table 					tableButtons;
	/**
	 * Root layout table. It fills the stage and aligns its rows to the top, so the logo row added
	 * by setUpLogo sits above the button column.
	 */
	private 		Table 					tableMain;
	/**
	 * Source of the stage, the game and its audio manager, and the isDialogOpened flag that the
	 * mode dialogs set and clear.
	 */
	private MainMenuScreen mainMenuScreen;

	//BUTTONS
	private 		ButtonLight 			btnPlay;
	private 		ButtonLight 			btnBlitz;
	private 		ButtonLight 			btnTime;
	private			ButtonLight				btnOnline;
	private			ButtonLight				quickPlay;
	private 		ButtonLight 			btnLeaderboard;
	private 		ButtonLight 			btnAchievement;
	private			EmptyActorLight			logo;
	/**
	 * Shared by the Play, Blitz and Timed listeners; each click builds a new dialog and overwrites
	 * this reference.
	 */
	Dialog		dialogNormal;
	Dialog		dialogStat;
	/**
	 * Reads its starting state from SettingsManager.isSoundOn in setUp, and flips that state
	 * itself on touch-up.
	 */
	ButtonToggle btnSound;

	/**
	 * One instance is shared by the main-menu category box and by every dialog category box, so
	 * they all write the same "category" preference.
	 */
	private CategorySelectionListener categorySelectionListener;
	/**
	 * Handles the theme box; the dialogs also attach it to their grid-size boxes.
	 */
	private ItemSelectionListener itemSelectionListener;

	/**
	 * Builds the listeners before calling setUp, because setUp and the button listeners attach
	 * these fields to widgets; in the other order null listeners would be registered.
	 */
	public MainMenuScreenButtons(MainMenuScreen mainMenuScreen) {

		this.mainMenuScreen = mainMenuScreen;
		this.categorySelectionListener = new CategorySelectionListener();
		this.itemSelectionListener = new ItemSelectionListener();
		setUp();
	}

	/**
	 * Builds the whole menu in one pass and adds it to the stage. Calling it a second time would
	 * add a second set of widgets, because nothing is removed first.
	 */
	public void setUp() {

		tableMain = new Table();
		tableMain.setFillParent(true);
		tableMain.top();

		// Inner column that holds the buttons and select boxes; it is added to tableMain only
		// after the logo row.
		tableButtons = new Table();

		//LOGO
		setUpLogo();

		//Buttons
		btnPlay = new ButtonLight(300, 50, Assets.img_btn_play, true);
		// The three local mode buttons share a 300 by 50 size; the online and quick-play buttons
		// below are a smaller 280 by 45.
		btnBlitz = new ButtonLight(300, 50, Assets.img_btn_blitz, true);
		btnTime = new ButtonLight(300, 50, Assets.img_btn_timed, true);
		btnOnline = new ButtonLight(280, 45, Assets.img_btn_online, true);
		quickPlay = new ButtonLight(280, 45, Assets.img_quick, true);

		btnLeaderboard = new ButtonLight(60, 60, Assets.img_leaderboard, true);
		// Pinned near the right edge at half the screen height, outside the tables. For example,
		// with a 480-pixel-wide screen and a size ratio of 1, x is 480 - 53 = 427.
		btnLeaderboard.setPosition(Gdx.graphics.getWidth() - 53 * AppSettings.getWorldSizeRatio(), Gdx.graphics.getHeight() / 2);
		this.mainMenuScreen.getStage().addActor(btnLeaderboard);

		btnAchievement = new ButtonLight(60, 60, Assets.img_achievement, true);
		// Starts slightly left of the screen edge, offset by -7 times the size ratio, at the same
		// half-height as the leaderboard button.
		btnAchievement.setPosition(-7 * AppSettings.getWorldSizeRatio(), Gdx.graphics.getHeight() / 2);
		this.mainMenuScreen.getStage().addActor(btnAchievement);


		//Settings
		btnSound = MenuCreator.createCustomToggleButton(Assets.font_arial_narrow,
				Assets.img_toggle_on, Assets.img_toggle_off, false);
		// Mirrors the stored sound preference into both the toggle state and its label, so the
		// button starts out matching what is saved.
		if (!SettingsManager.isSoundOn()) {
			btnSound.setToggleActive(false);
			btnSound.setText("SOUND OFF", true);
		} else {
			btnSound.setToggleActive(true);
			btnSound.setText("SOUND ON", true);
		}
		// The label offset and the font scale both use the world size ratio, so the text keeps its
		// proportion on screens of different sizes.
		btnSound.setTextPosXY(0, 27 * AppSettings.getWorldSizeRatio());
		// getBitMapFont may return a shared font object; if so, this scale also applies wherever
		// else that font is drawn.
		btnSound.getBitMapFont().getData().setScale(0.6f * AppSettings.getWorldSizeRatio());
		// Uses a gesture touch-up rather than a click, so the switch reacts on every release over
		// the button.
		btnSound.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
				// Reads the state from before the flip: an inactive toggle means sound is off now,
				// so this tap turns sound and music on. setToggleSwitch runs last so the check
				// above still sees the old state.
				if (!btnSound.isToggleActive()) {
					btnSound.setText("SOUND ON", true);
					// Sound and music are always saved together, so this one switch drives both
					// settings.
					SettingsManager.setSound(true);
					SettingsManager.setMusic(true);
				} else {
					btnSound.setText("SOUND OFF", true);
					SettingsManager.setSound(false);
					SettingsManager.setMusic(false);
				}
				btnSound.setToggleSwitch();
			}
		});

		//Category Selection
		SelectBoxStyle styleCategory = new SelectBoxStyle();
		styleCategory.fontColor = Color.DARK_GRAY;
		// The three select boxes below each get their own style objects with the same font,
		// colours and "bg" and "select" drawables; only the background drawable changes between
		// them.
		styleCategory.background = Assets.skin.getDrawable("list-category");
		styleCategory.font = Assets.font_arial_narrow;
		ScrollPaneStyle styleList = new ScrollPaneStyle();
		styleList.background = Assets.skin.getDrawable("bg");
		styleCategory.scrollStyle = styleList;
		ListStyle styleCategoryList = new ListStyle();
		styleCategoryList.selection = Assets.skin.getDrawable("select");
		styleCategoryList.font = Assets.font_arial_narrow;
		styleCategoryList.fontColorUnselected = Color.DARK_GRAY;
		styleCategory.listStyle = styleCategoryList;
		// The stored category index defaults to 0 and must fall inside the list returned by
		// CategoryManager.getStringCategories.
		int categoryId = SettingsManager.getIntegerPrefValue("category", 0);
		SelectBox<String> selectCategory = new SelectBox<String>(styleCategory);
		selectCategory.setItems(CategoryManager.getStringCategories());
		// Restores the saved selection before the listener is attached, so restoring it does not
		// fire CategorySelectionListener.
		selectCategory.setSelectedIndex(categoryId);
		selectCategory.addListener(this.categorySelectionListener);
		// Shows at most 15 categories at once in the dropdown; longer lists scroll.
		selectCategory.setMaxListCount(15);

		//Theme Selection
		String[]categoryTheme = {"LIGHT","DARK"};
		// Index 0 is LIGHT and index 1 is DARK, matching the theme ids that ItemSelectionListener
		// writes.
		SelectBoxStyle styleCategoryTheme = new SelectBoxStyle();
		styleCategoryTheme.fontColor = Color.DARK_GRAY;
		styleCategoryTheme.background = Assets.skin.getDrawable("list-theme");
		styleCategoryTheme.font = Assets.font_arial_narrow;
		styleList = new ScrollPaneStyle();
		styleList.background = Assets.skin.getDrawable("bg");
		styleCategoryTheme.scrollStyle = styleList;
		styleCategoryList = new ListStyle();
		styleCategoryList.selection = Assets.skin.getDrawable("select");
		styleCategoryList.font = Assets.font_arial_narrow;
		styleCategoryList.fontColorUnselected = Color.DARK_GRAY;
		styleCategoryTheme.listStyle = styleCategoryList;
		SelectBox<String> selectCategoryTheme = new SelectBox<String>(styleCategoryTheme);
		selectCategoryTheme.setItems(categoryTheme);
		// WordSearch.getThemeId must return 0 or 1 to match the two entries. The listener is
		// attached afterwards, so restoring the selection does not trigger a reload.
		selectCategoryTheme.setSelectedIndex(WordSearch.getThemeId());
		selectCategoryTheme.addListener(this.itemSelectionListener);

		//Stats
		String [] gridList = getStats();
		// The stats are read once, when the menu is built; the box shows them as items and
		// attaches no listener, so picking an entry changes nothing.
		SelectBoxStyle styleGrid = new SelectBoxStyle();
		styleGrid.fontColor = Color.DARK_GRAY;
		styleGrid.background = Assets.skin.getDrawable("list-statistic");
		styleGrid.font = Assets.font_arial_narrow;
		styleList = new ScrollPaneStyle();
		styleList.background = Assets.skin.getDrawable("bg");
		styleGrid.scrollStyle = styleList;
		styleCategoryList = new ListStyle();
		styleCategoryList.selection = Assets.skin.getDrawable("select");
		styleCategoryList.font = Assets.font_arial_narrow;
		styleCategoryList.fontColorUnselected = Color.DARK_GRAY;
		styleGrid.listStyle = styleCategoryList;

		SelectBox<String> selectGrid = new SelectBox<String>(styleGrid);
		// The first entry, "GAME STATS", is selected by default and acts as the box's caption.
		selectGrid.setItems(gridList);

		// Centres the origins so that scaling or rotation effects on these actors act around their
		// middle.
		UtilsOrigin.setActorsOrigin(UtilsOrigin.Origin.CENTER, selectCategory, selectCategory,btnSound, btnPlay, btnBlitz, btnTime, btnOnline,quickPlay);
		// Listeners are wired only after every button exists, because the anonymous listeners read
		// these fields.
		setUpButtonListeners();

		//Create Table
		tableButtons.add(quickPlay).pad(10 * AppSettings.getWorldPositionXRatio()).row();
		// The mode buttons are padded by the X position ratio, while the controls below use the
		// size ratio for both their cell size and padding.
		tableButtons.add(btnPlay).pad(10 * AppSettings.getWorldPositionXRatio()).row();
		tableButtons.add(btnBlitz).pad(10 * AppSettings.getWorldPositionXRatio()).row();
		tableButtons.add(btnTime).pad(10 * AppSettings.getWorldPositionXRatio()).row();
		tableButtons.add(btnOnline).pad(10 * AppSettings.getWorldPositionXRatio()).row();

		// Forces the toggle and the two select boxes into 250 by 40 cells, scaled by the size
		// ratio.
		tableButtons.add(btnSound).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(2 * AppSettings.getWorldPositionXRatio()).row();
		tableButtons.add(selectCategoryTheme).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(7 * AppSettings.getWorldSizeRatio()).row();
		tableButtons.add(selectGrid).size(250 * AppSettings.getWorldSizeRatio(), 40 * AppSettings.getWorldSizeRatio()).pad(7 * AppSettings.getWorldSizeRatio()).row();

		// Adding tableButtons after the logo row and centring it places the button column below
		// the logo.
		tableMain.add(tableButtons).center();
		this.mainMenuScreen.getStage().addActor(tableMain);

	}

	/**
	 * Builds the items of the stats box. It reads Base64-encoded strings from preferences, and
	 * each value has its own try block, so a missing or bad value leaves only that field at its
	 * default.
	 */
	private String [] getStats(){

		// Defaults shown when nothing is stored yet.
		String bestTime = "-- : -- : --";
		String totalWordFound = "0";
		String totalTime = "0";
		String battleWon = "0";

		try{
			// A null default marks a missing key; the null check then keeps the placeholder
			// instead of decoding.
			String decodeBestTime = SettingsManager.getStringPrefValue("besttime",null);
			if(decodeBestTime != null){
				bestTime = Base64Coder.decodeString(decodeBestTime);
			}

		}catch (RuntimeException e){}

		try{
			// Any RuntimeException while reading or decoding this value is caught below, and
			// totalWordFound keeps "0".
			String  decodeTotalWord = SettingsManager.getStringPrefValue("wordfound",null);
			totalWordFound = Base64Coder.decodeString(decodeTotalWord);

		}catch (RuntimeException e){}

		try{
			String  decodeTotalTime = SettingsManager.getStringPrefValue("totaltime",null);
			if(decodeTotalTime != null){
				totalTime= Base64Coder.decodeString(decodeTotalTime);
			}

		}catch (RuntimeException e){}

		try{
			String decodeBattleWon = SettingsManager.getStringPrefValue("battlewon",null);
			if(decodeBattleWon != null) {
				battleWon = Base64Coder.decodeString(decodeBattleWon);
			}

		}catch (RuntimeException e){}


		// For example, if "besttime" decodes to "01 : 23 : 45" and "wordfound" to "12", the box
		// shows "GAME STATS", "BEST TIME: 01 : 23 : 45" and "WORDS FOUND: 12".
		return new String []{"GAME STATS","BEST TIME: "+bestTime,"WORDS FOUND: "+totalWordFound};
	}

	/**
	 * Adds the logo as the first row of tableMain, then ends the row so the next add starts a new
	 * line.
	 */
	private void setUpLogo(){
		logo = new EmptyActorLight(320,240,true);
		// Touch is disabled so taps over the logo are not handled by it.
		logo.setTouchable(Touchable.disabled);
		logo.setTextureRegion(Assets.img_logo,true);
		tableMain.add(logo).padTop(20 * AppSettings.getWorldSizeRatio()).padBottom(10* AppSettings.getWorldSizeRatio());
		tableMain.row();
		// Top-centre origin, so effects applied to the logo pivot from its top edge.
		UtilsOrigin.setActorOrigin(logo, UtilsOrigin.Origin.TOP_CENTER);
	}

	/**
	 * Adds one ClickListener per button. touchDown runs the shared press effect and then defers to
	 * ClickListener, which handles the rest of the tap; clicked performs the button's action.
	 */
	private void setUpButtonListeners() {

		btnPlay.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Runs on press, before release, so the effect plays even if the tap is later
				// cancelled by dragging off the button.
				EffectManager.runGeneralButtonEffect(btnPlay);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Opens the topic dialog for NORMAL mode. The Blitz and Timed listeners below
				// repeat this build and differ only in the mode written in result and the
				// analytics label.
				mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
				// Marks the dialog as open; result clears the flag again on both the play and
				// escape paths.
				mainMenuScreen.isDialogOpened = true;

				SelectBoxStyle styleCategory = new SelectBoxStyle();
				styleCategory.fontColor = Color.DARK_GRAY;
				styleCategory.background = Assets.skin.getDrawable("list-theme");
				styleCategory.font = Assets.font_arial_narrow;
				// Assets.font_arial_narrow is one shared object, so this 0.6 scale also affects
				// every other widget that draws with it, including the main-menu select boxes.
				styleCategory.font.getData().setScale(0.6f * AppSettings.getWorldSizeRatio());
				ScrollPaneStyle styleList = new ScrollPaneStyle();
				styleList.background = Assets.skin.getDrawable("bg");
				styleCategory.scrollStyle = styleList;
				ListStyle styleCategoryList = new ListStyle();
				styleCategoryList.selection = Assets.skin.getDrawable("bttn-bg");
				styleCategoryList.font = Assets.font_arial_narrow;
				styleCategoryList.font.getData().setScale(0.6f * AppSettings.getWorldSizeRatio());
				styleCategoryList.fontColorUnselected = Color.DARK_GRAY;
				styleCategory.listStyle = styleCategoryList;
				// Read here but only the selection index below uses the stored value; the saved
				// preference is rewritten from the box's final selection in result.
				final int categoryId = SettingsManager.getIntegerPrefValue("category", 0);
				final SelectBox<String> selectCategory = new SelectBox<String>(styleCategory);
				selectCategory.setItems(CategoryManager.getStringCategories());
				selectCategory.setSelectedIndex(categoryId);
				// The shared category listener also sets MODE to NORMAL on each change, but result
				// assigns the mode after that, so the dialog's own mode is the one that is used.
				selectCategory.addListener(categorySelectionListener);
				// The dialog dropdown shows at most 11 topics, compared with 15 on the main menu.
				selectCategory.setMaxListCount(11);

				//Grid size
				SelectBoxStyle  selectBoxStyle = new SelectBoxStyle();
				selectBoxStyle.fontColor = Color.DARK_GRAY;
				selectBoxStyle.background = Assets.skin.getDrawable("list-theme");
				selectBoxStyle.font = Assets.font_arial_narrow;
				ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
				scrollPaneStyle.background = Assets.skin.getDrawable("bg");
				selectBoxStyle.scrollStyle = scrollPaneStyle;
				ListStyle listStyle = new ListStyle();
				listStyle.selection = Assets.skin.getDrawable("bttn-bg");
				listStyle.font = Assets.font_arial_narrow;
				listStyle.fontColorUnselected = Color.DARK_GRAY;
				selectBoxStyle.listStyle = listStyle;
				SelectBox<String> selectBox = new SelectBox<String>(selectBoxStyle);
				selectBox.setItems(" 6 x 6"," 8 x 8"," 10 x 10");
				selectBox.setSelectedIndex(SettingsManager.getIntegerPrefValue("grid",2));
				selectBox.addListener(itemSelectionListener);

				// Anonymous subclass so the preferred size and the result handling can be
				// overridden.
				dialogNormal = new Dialog("", Assets.skin, "dialog") {
					@Override
					public float getPrefWidth () {
						// Preferred size is 380 by 270 scaled by the position ratios, so the
						// dialog keeps the same share of the screen on different screens.
						return 380 * AppSettings.getWorldPositionXRatio();
					}

					@Override
					public float getPrefHeight () {
						return 270 * AppSettings.getWorldPositionYRatio();
					}

					@Override
					protected void result(Object object) {
						// Cleared before the value check so that escaping also marks the dialog as
						// closed.
						mainMenuScreen.isDialogOpened = false;
						// Escape gives false and only closes the dialog.
						if(!(Boolean) object)
							return;
						// Saves the topic from the dialog's own box, so the choice persists even
						// if the change listener never fired.
						SettingsManager.setIntegerPrefValue("category", selectCategory.getSelectedIndex());
						// A static, game-wide mode that the loading screen runs under; it must be
						// set before the transition starts.
						WordSearch.MODE = GAME_MODE.NORMAL;
						mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
						GameLoadingScreen gameLoadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
						// Fades this screen out over half a second and the loading screen in over
						// the same time.
						AlphaAction alphaAction = Actions.fadeOut(0.5f);
						AlphaAction alphaActionGame = Actions.fadeIn(0.5f);
						mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, alphaAction, gameLoadingScreen, alphaActionGame, true);
					}
				};

				// Defaults for the button table, applied to the PLAY button that is added to it
				// later.
				dialogNormal.getButtonTable().defaults().width(85 * AppSettings.getWorldPositionXRatio());
				dialogNormal.getButtonTable().defaults().height(40 * AppSettings.getWorldPositionYRatio());

				LabelStyle topicStyle = new LabelStyle();
				topicStyle.font = Assets.font;
				// The topic label draws over the category image and uses the shared Assets.font,
				// scaled here to 0.5 times the size ratio for every user of that font.
				topicStyle.background = new Image(Assets.img_category).getDrawable();
				topicStyle.fontColor = Color.BLACK;
				topicStyle.font.getData().setScale(0.5f * AppSettings.getWorldSizeRatio());
				Label topicLbl = new Label("TOPIC",topicStyle);
				topicLbl.setWrap(true);
				topicLbl.setAlignment(Align.center);


				// Empty text, so this label only takes up a 300-wide row between the topic heading
				// and the select box.
				Label lblThemes = new Label("",Assets.skin);
				lblThemes.setWrap(true);
				// Font is only ever shrunk on small screens and never enlarged: with a ratio of
				// 0.75 the text draws at 75%, and with 1.2 it stays at 100%.
				if (AppSettings.getWorldSizeRatio() < 1f)
					lblThemes.setFontScale(AppSettings.getWorldSizeRatio());
				lblThemes.setAlignment(Align.center);

				Label lblGrid = new Label("",Assets.skin);
				lblGrid.setWrap(true);
				if (AppSettings.getWorldSizeRatio() < 1f)
					lblGrid.setFontScale(AppSettings.getWorldSizeRatio());
				lblGrid.setAlignment(Align.center);


				dialogNormal.padTop(5 * AppSettings.getWorldSizeRatio()).padBottom(15 * AppSettings.getWorldSizeRatio());

				dialogNormal.getContentTable().add(topicLbl).width(300 * AppSettings.getWorldSizeRatio()).row();

				dialogNormal.getContentTable().add(lblThemes).width(300 * AppSettings.getWorldSizeRatio()).row();
				// Only the topic box is placed in the dialog; the grid-size box built above is not
				// added to any table.
				dialogNormal.getContentTable().add(selectCategory).width(220 * AppSettings.getWorldSizeRatio()).height(50 * AppSettings.getWorldSizeRatio()).row();

				dialogNormal.getButtonTable().padTop(5 * AppSettings.getWorldSizeRatio());
				TextButton btnResume = new TextButton("PLAY", Assets.skin);
				if (AppSettings.getWorldSizeRatio() < 1f)
					btnResume.getLabel().setFontScale(AppSettings.getWorldSizeRatio());

				// The value true reaches result when PLAY is pressed.
				dialogNormal.button(btnResume, true);

				// Enter acts like PLAY (true) and Escape passes false, which result treats as
				// close-only.
				dialogNormal.key(Keys.ENTER, true).key(Keys.ESCAPE, false);

				// Layout is run on the finished tables before the dialog is shown on the stage.
				dialogNormal.invalidateHierarchy();
				dialogNormal.invalidate();
				dialogNormal.layout();
				dialogNormal.show(mainMenuScreen.getStage());

				// Analytics go through the game's action resolver, and only on Android; on other
				// platforms no event is logged.
				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					((WordSearch) mainMenuScreen.getGame()).getActionResolver().LogEvent("ui_action", "button_pressed", "Normal", null);
				}
			}

		});

		// Same dialog as Play; result sets BLITZ mode.
		btnBlitz.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnBlitz);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
				mainMenuScreen.isDialogOpened = true;

				SelectBoxStyle styleCategory = new SelectBoxStyle();
				styleCategory.fontColor = Color.DARK_GRAY;
				styleCategory.background = Assets.skin.getDrawable("list-theme");
				styleCategory.font = Assets.font_arial_narrow;
				styleCategory.font.getData().setScale(0.6f * AppSettings.getWorldSizeRatio());
				ScrollPaneStyle styleList = new ScrollPaneStyle();
				styleList.background = Assets.skin.getDrawable("bg");
				styleCategory.scrollStyle = styleList;
				ListStyle styleCategoryList = new ListStyle();
				styleCategoryList.selection = Assets.skin.getDrawable("bttn-bg");
				styleCategoryList.font = Assets.font_arial_narrow;
				styleCategoryList.font.getData().setScale(0.6f * AppSettings.getWorldSizeRatio());
				styleCategoryList.fontColorUnselected = Color.DARK_GRAY;
				styleCategory.listStyle = styleCategoryList;
				final int categoryId = SettingsManager.getIntegerPrefValue("category", 0);
				final SelectBox<String> selectCategory = new SelectBox<String>(styleCategory);
				selectCategory.setItems(CategoryManager.getStringCategories());
				selectCategory.setSelectedIndex(categoryId);
				selectCategory.addListener(categorySelectionListener);
				selectCategory.setMaxListCount(11);

				//Grid size
				SelectBoxStyle  selectBoxStyle = new SelectBoxStyle();
				selectBoxStyle.fontColor = Color.DARK_GRAY;
				selectBoxStyle.background = Assets.skin.getDrawable("list-theme");
				selectBoxStyle.font = Assets.font_arial_narrow;
				ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
				scrollPaneStyle.background = Assets.skin.getDrawable("bg");
				selectBoxStyle.scrollStyle = scrollPaneStyle;
				ListStyle listStyle = new ListStyle();
				listStyle.selection = Assets.skin.getDrawable("bttn-bg");
				listStyle.font = Assets.font_arial_narrow;
				listStyle.fontColorUnselected = Color.DARK_GRAY;
				selectBoxStyle.listStyle = listStyle;
				SelectBox<String> selectBox = new SelectBox<String>(selectBoxStyle);
				selectBox.setItems(" 6 x 6"," 8 x 8"," 10 x 10");
				selectBox.setSelectedIndex(SettingsManager.getIntegerPrefValue("grid",2));
				selectBox.addListener(itemSelectionListener);

				// Built the same way as the NORMAL dialog; only the mode set in result differs.
				dialogNormal = new Dialog("", Assets.skin, "dialog") {
					@Override
					public float getPrefWidth () {
						return 380 * AppSettings.getWorldPositionXRatio();
					}

					@Override
					public float getPrefHeight () {
						return 270 * AppSettings.getWorldPositionYRatio();
					}

					@Override
					protected void result(Object object) {
						mainMenuScreen.isDialogOpened = false;
						// Escape gives false and only closes the dialog.
						if(!(Boolean) object)
							return;
						SettingsManager.setIntegerPrefValue("category", selectCategory.getSelectedIndex());
						// Blitz game mode; the preference and transition steps match the Play
						// dialog.
						WordSearch.MODE = GAME_MODE.BLITZ;
						mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
						GameLoadingScreen gameLoadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
						AlphaAction alphaAction = Actions.fadeOut(0.5f);
						AlphaAction alphaActionGame = Actions.fadeIn(0.5f);
						mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, alphaAction, gameLoadingScreen, alphaActionGame, true);
					}
				};

				dialogNormal.getButtonTable().defaults().width(85 * AppSettings.getWorldPositionXRatio());
				dialogNormal.getButtonTable().defaults().height(40 * AppSettings.getWorldPositionYRatio());

				LabelStyle topicStyle = new LabelStyle();
				topicStyle.font = Assets.font;
				topicStyle.background = new Image(Assets.img_category).getDrawable();
				topicStyle.fontColor = Color.BLACK;
				topicStyle.font.getData().setScale(0.5f * AppSettings.getWorldSizeRatio());
				Label topicLbl = new Label("TOPIC",topicStyle);
				topicLbl.setWrap(true);
				topicLbl.setAlignment(Align.center);


				Label lblThemes = new Label("",Assets.skin);
				lblThemes.setWrap(true);
				if (AppSettings.getWorldSizeRatio() < 1f)
					lblThemes.setFontScale(AppSettings.getWorldSizeRatio());
				lblThemes.setAlignment(Align.center);

				Label lblGrid = new Label("",Assets.skin);
				lblGrid.setWrap(true);
				if (AppSettings.getWorldSizeRatio() < 1f)
					lblGrid.setFontScale(AppSettings.getWorldSizeRatio());
				lblGrid.setAlignment(Align.center);


				dialogNormal.padTop(5 * AppSettings.getWorldSizeRatio()).padBottom(15 * AppSettings.getWorldSizeRatio());

				dialogNormal.getContentTable().add(topicLbl).width(300 * AppSettings.getWorldSizeRatio()).row();

				dialogNormal.getContentTable().add(lblThemes).width(300 * AppSettings.getWorldSizeRatio()).row();
				dialogNormal.getContentTable().add(selectCategory).width(220 * AppSettings.getWorldSizeRatio()).height(50 * AppSettings.getWorldSizeRatio()).row();

				dialogNormal.getButtonTable().padTop(5 * AppSettings.getWorldSizeRatio());
				TextButton btnResume = new TextButton("PLAY", Assets.skin);
				if (AppSettings.getWorldSizeRatio() < 1f)
					btnResume.getLabel().setFontScale(AppSettings.getWorldSizeRatio());

				dialogNormal.button(btnResume, true);

				dialogNormal.key(Keys.ENTER, true).key(Keys.ESCAPE, false);

				dialogNormal.invalidateHierarchy();
				dialogNormal.invalidate();
				dialogNormal.layout();
				dialogNormal.show(mainMenuScreen.getStage());

				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					((WordSearch) mainMenuScreen.getGame()).getActionResolver().LogEvent("ui_action", "button_pressed", "Blitz", null);
				}
			}

		});

		// Same dialog again; result sets TIME_ATTACK mode.
		btnTime.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnTime);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
				mainMenuScreen.isDialogOpened = true;

				SelectBoxStyle styleCategory = new SelectBoxStyle();
				styleCategory.fontColor = Color.DARK_GRAY;
				styleCategory.background = Assets.skin.getDrawable("list-theme");
				styleCategory.font = Assets.font_arial_narrow;
				styleCategory.font.getData().setScale(0.6f * AppSettings.getWorldSizeRatio());
				ScrollPaneStyle styleList = new ScrollPaneStyle();
				styleList.background = Assets.skin.getDrawable("bg");
				styleCategory.scrollStyle = styleList;
				ListStyle styleCategoryList = new ListStyle();
				styleCategoryList.selection = Assets.skin.getDrawable("bttn-bg");
				styleCategoryList.font = Assets.font_arial_narrow;
				styleCategoryList.font.getData().setScale(0.6f * AppSettings.getWorldSizeRatio());
				styleCategoryList.fontColorUnselected = Color.DARK_GRAY;
				styleCategory.listStyle = styleCategoryList;
				final int categoryId = SettingsManager.getIntegerPrefValue("category", 0);
				final SelectBox<String> selectCategory = new SelectBox<String>(styleCategory);
				selectCategory.setItems(CategoryManager.getStringCategories());
				selectCategory.setSelectedIndex(categoryId);
				selectCategory.addListener(categorySelectionListener);
				selectCategory.setMaxListCount(11);

				//Grid size
				SelectBoxStyle  selectBoxStyle = new SelectBoxStyle();
				selectBoxStyle.fontColor = Color.DARK_GRAY;
				selectBoxStyle.background = Assets.skin.getDrawable("list-theme");
				selectBoxStyle.font = Assets.font_arial_narrow;
				ScrollPaneStyle scrollPaneStyle = new ScrollPaneStyle();
				scrollPaneStyle.background = Assets.skin.getDrawable("bg");
				selectBoxStyle.scrollStyle = scrollPaneStyle;
				ListStyle listStyle = new ListStyle();
				listStyle.selection = Assets.skin.getDrawable("bttn-bg");
				listStyle.font = Assets.font_arial_narrow;
				listStyle.fontColorUnselected = Color.DARK_GRAY;
				selectBoxStyle.listStyle = listStyle;
				SelectBox<String> selectBox = new SelectBox<>(selectBoxStyle);
				selectBox.setItems(" 6 x 6"," 8 x 8"," 10 x 10");
				selectBox.setSelectedIndex(SettingsManager.getIntegerPrefValue("grid",2));
				selectBox.addListener(itemSelectionListener);

				dialogNormal = new Dialog("", Assets.skin, "dialog") {
					@Override
					public float getPrefWidth () {
						return 380 * AppSettings.getWorldPositionXRatio();
					}

					@Override
					public float getPrefHeight () {
						return 270 * AppSettings.getWorldPositionYRatio();
					}

					@Override
					protected void result(Object object) {
						mainMenuScreen.isDialogOpened = false;
						// Escape gives false and only closes the dialog.
						if(!(Boolean) object)
							return;
						SettingsManager.setIntegerPrefValue("category", selectCategory.getSelectedIndex());
						// Time-attack mode; everything else matches the other two dialogs.
						WordSearch.MODE = GAME_MODE.TIME_ATTACK;
						mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
						GameLoadingScreen gameLoadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
						AlphaAction alphaAction = Actions.fadeOut(0.5f);
						AlphaAction alphaActionGame = Actions.fadeIn(0.5f);
						mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, alphaAction, gameLoadingScreen, alphaActionGame, true);
					}
				};

				dialogNormal.getButtonTable().defaults().width(85 * AppSettings.getWorldPositionXRatio());
				dialogNormal.getButtonTable().defaults().height(40 * AppSettings.getWorldPositionYRatio());

				LabelStyle topicStyle = new LabelStyle();
				topicStyle.font = Assets.font;
				topicStyle.background = new Image(Assets.img_category).getDrawable();
				topicStyle.fontColor = Color.BLACK;
				topicStyle.font.getData().setScale(0.5f * AppSettings.getWorldSizeRatio());
				Label topicLbl = new Label("TOPIC",topicStyle);
				topicLbl.setWrap(true);
				topicLbl.setAlignment(Align.center);


				Label lblThemes = new Label("",Assets.skin);
				lblThemes.setWrap(true);
				if (AppSettings.getWorldSizeRatio() < 1f)
					lblThemes.setFontScale(AppSettings.getWorldSizeRatio());
				lblThemes.setAlignment(Align.center);

				Label lblGrid = new Label("",Assets.skin);
				lblGrid.setWrap(true);
				if (AppSettings.getWorldSizeRatio() < 1f)
					lblGrid.setFontScale(AppSettings.getWorldSizeRatio());
				lblGrid.setAlignment(Align.center);


				dialogNormal.padTop(5 * AppSettings.getWorldSizeRatio()).padBottom(15 * AppSettings.getWorldSizeRatio());

				dialogNormal.getContentTable().add(topicLbl).width(300 * AppSettings.getWorldSizeRatio()).row();

				dialogNormal.getContentTable().add(lblThemes).width(300 * AppSettings.getWorldSizeRatio()).row();
				dialogNormal.getContentTable().add(selectCategory).width(220 * AppSettings.getWorldSizeRatio()).height(50 * AppSettings.getWorldSizeRatio()).row();

				dialogNormal.getButtonTable().padTop(5 * AppSettings.getWorldSizeRatio());
				TextButton btnResume = new TextButton("PLAY", Assets.skin);
				if (AppSettings.getWorldSizeRatio() < 1f)
					btnResume.getLabel().setFontScale(AppSettings.getWorldSizeRatio());

				dialogNormal.button(btnResume, true);

				dialogNormal.key(Keys.ENTER, true).key(Keys.ESCAPE, false);

				dialogNormal.invalidateHierarchy();
				dialogNormal.invalidate();
				dialogNormal.layout();
				dialogNormal.show(mainMenuScreen.getStage());

				if (Gdx.app.getType() == Application.ApplicationType.Android) {
					((WordSearch) mainMenuScreen.getGame()).getActionResolver().LogEvent("ui_action", "button_pressed", "Time", null);
				}
			}

		});

		// Starts a game at once with no dialog, always using category 0 and NORMAL mode.
		quickPlay.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(quickPlay);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Overwrites any saved topic with 0, so the next dialog also opens on the first
				// topic.
				SettingsManager.setIntegerPrefValue("category", 0);
				WordSearch.MODE = GAME_MODE.NORMAL;
				mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);

				// MODE was just set to NORMAL, so this branch is the one taken and the loading
				// transition runs.
				if (WordSearch.MODE != GAME_MODE.ONLINE) {
					// Disables input across the whole stage so further taps during the fade cannot
					// start a second transition.
					mainMenuScreen.getStage().getRoot().setTouchable(Touchable.disabled);
					GameLoadingScreen gameLoadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
					AlphaAction alphaAction = Actions.fadeOut(0.5f);
					AlphaAction alphaActionGame = Actions.fadeIn(0.5f);
					mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, alphaAction, gameLoadingScreen, alphaActionGame, true);
				} else {
					if (Gdx.app.getType() == Application.ApplicationType.Android)
						((WordSearch) mainMenuScreen.getGame()).getActionResolver().startOnlineMatch(mainMenuScreen);
				}
			}

		});

		// Switches to ONLINE mode and hands off to the platform's online match flow.
		btnOnline.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnOnline);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Reads the stored category and writes the same value back, leaving the preference
				// as it was.
				int cat = SettingsManager.getIntegerPrefValue("category", 0);
				SettingsManager.setIntegerPrefValue("category", cat);
				// ONLINE is set just before the check below, so the else branch runs: on Android
				// the action resolver starts an online match, and on other platforms the tap only
				// plays the click sound.
				WordSearch.MODE = GAME_MODE.ONLINE;
				Gdx.app.log("Mode",WordSearch.MODE.toString());
				mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);

				if (WordSearch.MODE != GAME_MODE.ONLINE) {
					mainMenuScreen.getStage().getRoot().setTouchable(Touchable.disabled);
					GameLoadingScreen gameLoadingScreen = new GameLoadingScreen(mainMenuScreen.getGame(), "Loading Screen");
					AlphaAction alphaAction = Actions.fadeOut(0.5f);
					AlphaAction alphaActionGame = Actions.fadeIn(0.5f);
					mainMenuScreen.getGame().setScreenWithTransition(mainMenuScreen, alphaAction, gameLoadingScreen, alphaActionGame, true);
				} else {
					if (Gdx.app.getType() == Application.ApplicationType.Android)
						((WordSearch) mainMenuScreen.getGame()).getActionResolver().startOnlineMatch(mainMenuScreen);
				}
			}

		});

		// Opens the leaderboard through the action resolver on Android; elsewhere it only plays
		// the click sound.
		btnLeaderboard.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnLeaderboard);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
				if (Gdx.app.getType() == Application.ApplicationType.Android)
					((WordSearch) mainMenuScreen.getGame()).getActionResolver().getLeaderboardGPGS();
			}

		});

		// Opens achievements through the action resolver on Android; elsewhere it only plays the
		// click sound.
		btnAchievement.addListener(new ClickListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				EffectManager.runGeneralButtonEffect(btnAchievement);
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
				if (Gdx.app.getType() == Application.ApplicationType.Android)
					((WordSearch) mainMenuScreen.getGame()).getActionResolver().getAchievementsGPGS();
			}

		});
	}

	//DEBUG BUTTONS
	public void debug(Stage stage){

	}

	/**
	 * Returns the logo actor built in setUpLogo; it is null only if setUp has not run.
	 */
	public EmptyActorLight getLogo() {
		return logo;
	}

	/** LISTENERS */
	private class CategorySelectionListener extends ChangeListener {

		/**
		 * Fires on every change of any box this is attached to, whether on the main menu or in a
		 * dialog.
		 */
		@Override
		public void changed(ChangeListener.ChangeEvent event, Actor actor) {
			// Unchecked cast; it assumes the listener is only attached to SelectBox<String>
			// actors.
			SelectBox<String> select = (SelectBox<String>) actor;
			// Saves the new index straight away, so the choice persists even if the dialog is
			// escaped.
			SettingsManager.setIntegerPrefValue("category", select.getSelectedIndex());
			// Resets the mode to NORMAL; a dialog's result later overwrites it with that dialog's
			// own mode.
			WordSearch.MODE = GAME_MODE.NORMAL;
		}
	}

	/**
	 * Maps the selected index to a theme id, with index 0 giving theme 0 and any other index
	 * giving theme 1, and rebuilds the menu only when the id actually changes.
	 */
	private class ItemSelectionListener extends ChangeListener {

		@Override
		public void changed(ChangeEvent event, Actor actor) {

			SelectBox<String> select = (SelectBox<String>) actor;
			if (select.getSelectedIndex() == 0) {
				// The comparison prevents a rebuild when the already active theme is picked again,
				// for example choosing LIGHT while the theme id is already 0.
				if (WordSearch.getThemeId() != 0) {
					WordSearch.setThemeId(0);
					reload();
				}
			} else {
				// Any index other than 0 selects theme 1, so the grid-size boxes that share this
				// listener also map their second and third entries to theme 1.
				if (WordSearch.getThemeId() != 1) {
					WordSearch.setThemeId(1);
					reload();
				}
			}

		}

		/**
		 * Replaces the menu with a freshly built MainMenuScreen so every widget is created again
		 * under the new theme.
		 */
		private void reload(){
			MainMenuScreen mainMenuScreen = new MainMenuScreen(MainMenuScreenButtons.this.mainMenuScreen.getGame(), "Main Menu");
			// Hides the new screen's stage at once, so its half-second fade-in starts from fully
			// transparent.
			mainMenuScreen.getStage().addAction(Actions.fadeOut(0));
			// The old menu fades out over one second, twice as long as the new one takes to fade
			// in.
			AlphaAction alphaAction = Actions.fadeOut(1);
			AlphaAction alphaActionMainMenu = Actions.fadeIn(0.5f);
			// The outer screen is reached through MainMenuScreenButtons.this, because the local
			// variable named mainMenuScreen here refers to the new screen.
			MainMenuScreenButtons.this.mainMenuScreen.getGame().setScreenWithTransition(MainMenuScreenButtons.this.mainMenuScreen, alphaAction, mainMenuScreen, alphaActionMainMenu, true);
			// The click sound plays after the transition is started, through the same game's audio
			// manager.
			MainMenuScreenButtons.this.mainMenuScreen.getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_click, 1f);
		}
	}
}
