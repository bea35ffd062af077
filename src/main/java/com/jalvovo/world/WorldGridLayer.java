/*
 * Builds and runs one word-search round as a scene layer. The constructor first runs setupGrid,
 * which reads the saved category's word file and builds an 11 by 11 grid, then drawGameDisplay,
 * which lays out the top panel and the letter table. Below the grid it shows either the full word
 * list (normal mode) or a single current word that advances after each find. Touches on the letter
 * table go to setLetter, which anchors a selection at touch-down and extends it while dragging,
 * and touch-up calls checkSelection to test that selection against the grid. A find marks the
 * word, updates the counter or health bar, starts a fresh highlighter and calls checkIsGameover,
 * which stops the timer and, after a short delay, stores best time, total time and word totals in
 * preferences. TimeOut and updateScoreText end the round from the time-attack countdown and from
 * the opponent's score in online mode.
 */
package com.jalvovo.world;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Timer;
import com.jalvovo.WordSearch;
import com.jalvovo.WordSearch.GAME_MODE;
import com.jalvovo.assets.Assets;
import com.jalvovo.interfaces.TimeoutListener;
import com.jalvovo.managers.CategoryManager;
import com.jalvovo.managers.EffectManager;
import com.jalvovo.managers.GameManager;
import com.jalvovo.models.CategoryActor;
import com.jalvovo.models.Grid;
import com.jalvovo.models.HealthBar;
import com.jalvovo.models.HighlightActor;
import com.jalvovo.models.Letter;
import com.jalvovo.models.LoadingActor;
import com.jalvovo.models.Text;
import com.jalvovo.models.TimerActor;
import com.jalvovo.models.WordActor;
import com.jalvovo.screens.GameScreen;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.moribitotech.mtx.scene2d.AbstractWorldScene2d;
import com.moribitotech.mtx.scene2d.effects.EffectCreator;
import com.moribitotech.mtx.settings.AppSettings;
import com.moribitotech.mtx.utils.UtilsOrigin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Implements TimeoutListener so TimeOut can end the round; in time attack mode the layer passes
 * itself to LoadingActor.
 */
public class WorldGridLayer extends AbstractWorldScene2d implements TimeoutListener
{

    /**
     * Highlighter for the selection in progress; a new one replaces it after each found word, and
     * the used one is left on the layer marking that word.
     */
    private HighlightActor highlighter;
    private CategoryActor cat;

	public String subjText;
	/**
	 * Static, so every instance shares one list, and each new layer replaces it; in synonym and
	 * antonym modes it holds the keys of meaningMap in shuffled order.
	 */
	public static ArrayList<WordActor> words;//the ArrayList which hold word actor's
	/**
	 * startingLetter is the anchor set at touch-down and lastLetter the far end of the last
	 * selection the highlighter accepted; touch-up clears both.
	 */
	private Letter lastLetter, startingLetter;
	private Grid grid;
	private Text wordCount;
	private TimerActor timer;//the timer actor located in the top of the screen
	public GameManager gameManager;
	
	/**
	 * Index into the CategoryManager filename and category arrays, read from the "category"
	 * preference with a default of 0.
	 */
	public int fileId;//the text file id
	public static Random rand = new Random();//random generator
	public boolean isDrawing = false;//will be true when user press down button and vice versa
	/**
	 * size is the cell side before it is multiplied by the world size ratio.
	 */
	private int rows = 11, cols = 11, size = 40; // grid's rows, cols and the letter size in pixels
	
	/**
	 * Actor shown alone in the single-word modes; in synonym and antonym modes it is a separate
	 * actor showing the meaning, not the entry held in words.
	 */
	private WordActor currentWord;
	/**
	 * Index into words of the next word to find in the single-word modes; starts at 0 and rises by
	 * one per find.
	 */
	private int currentWordId;

	/**
	 * Maps the word of each "word,meaning" line to its meaning; lines that do not split into
	 * exactly two parts are ignored, and a repeated word keeps the later meaning.
	 */
	private HashMap<String, String> meaningMap = new HashMap<String, String>();//for synonym and antonym

	LoadingActor loadingActor;

	HealthBar healthBar;
	/**
	 * Words the opponent still has to find in online mode; it starts at 9, like the player's own
	 * count in the health bar, and updateScoreText lowers it.
	 */
	int oppScore = 9;

	//constructor
	public WorldGridLayer(GameManager gameManager, float x, float y, float width, float height)
	{
		super(x, y, width, height);
		this.gameManager = gameManager;		
		words = new ArrayList<WordActor>();
        // setupGrid must run first, because drawGameDisplay reads words, subjText and grid.
        setupGrid();
        drawGameDisplay();

		if(Gdx.app.getType() == Application.ApplicationType.Android)
		{
			//show tips in time attack mode
			if(WordSearch.MODE == GAME_MODE.TIME_ATTACK)
			{
				boolean showTimeAttackTips = SettingsManager.getBooleanPrefValue("time-attack-tip", true);
				if(showTimeAttackTips)
				{
					// Runs half a second after construction and pauses the game before the tips
					// dialog opens.
					Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							WorldGridLayer.this.gameManager.setGameState(GameState.GAME_PAUSED);
							((WordSearch)WorldGridLayer.this.gameManager.getScreen().getGame()).getActionResolver().showTipsDialog(WorldGridLayer.this.gameManager, "You have 10 seconds to find each word. Good luck!");
						}
					}, 0.5f);

				}
			}
		}
	}
	
	// setup the grid
	private void setupGrid() 
	{
		// Emptied so that only this file's words are in the shared list.
		words.clear();
		fileId = SettingsManager.getIntegerPrefValue("category", 0);

		// The saved preference indexes the filename array directly, so it must hold a valid index.
		String filename = CategoryManager.getFilenames()[fileId].toString();

		subjText = "";
		Gdx.app.log("MODE", WordSearch.MODE.toString());
		// Only the modes listed here read the file; any other mode leaves words empty and subjText
		// blank.
		if(WordSearch.MODE == GAME_MODE.NORMAL || WordSearch.MODE == GAME_MODE.BLITZ || WordSearch.MODE == GAME_MODE.ONLINE|| WordSearch.MODE == GAME_MODE.SYNONYM|| WordSearch.MODE == GAME_MODE.ANTONYM
		|| WordSearch.MODE == GAME_MODE.NO_HINT || WordSearch.MODE == GAME_MODE.TIME_ATTACK)
		{
			FileHandle file = Gdx.files.internal("data/"+ filename + ".txt");
			String line = null;		
			try
			{
				InputStream filestream = file.read();
				BufferedReader br = new BufferedReader(new InputStreamReader(filestream));
					while ((line = br.readLine()) != null) 
					{
						// A line starting with "#" sets the subject text, and if there are
						// several, the last one wins; empty lines are skipped.
						if (line.startsWith("#")) 
						{
							subjText = line.substring(1);
						} 
						else 
						{
							if (line.length() > 0) 
							{
								// In these modes each line reads "word,meaning", e.g. "big,large"
								// stores big -> large, and the words are added later from the map
								// keys.
								if (WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM)
								{
									String[] temp = line.split(",");
									if (temp.length == 2) {
										meaningMap.put(temp[0], temp[1]);
									}
								}
								else
								{
									words.add(new WordActor(line));
								}
							}
						}
					}
				// If reading throws an IOException, the empty catch lets the round go on with the
				// words read so far.
				br.close();
			}catch (IOException e) {}
		
			// These labels replace the file's subject text; normal, synonym and antonym modes keep
			// the "#" line.
			if(WordSearch.MODE == GAME_MODE.ONLINE){ subjText="Online"; }
			if(WordSearch.MODE == GAME_MODE.BLITZ){ subjText="BLITZ"; }
			if(WordSearch.MODE == GAME_MODE.NO_HINT){ subjText="NO HINT"; }
			if(WordSearch.MODE == GAME_MODE.TIME_ATTACK){ subjText="Time Attack"; }

			if(WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM)
			{
				// The keys are shuffled here, and the general shuffle below is skipped for these
				// modes, so this order stands.
				ArrayList<String> wordKeys = new ArrayList<String>(meaningMap.keySet());
				Collections.shuffle(wordKeys);
				for (String key : wordKeys)
				{
					words.add(new WordActor(key));
				}
			}
		} 
		
		// randomize word array
		if(WordSearch.MODE != GAME_MODE.SYNONYM && WordSearch.MODE != GAME_MODE.ANTONYM)
		{
			Collections.shuffle(words);
		}
		grid = new Grid(rows, cols, size);
		grid.clear();
		grid.fill();
	}
	
	private void drawGameDisplay()
	{
		int themeId = WordSearch.getThemeId();
		// The theme's word colour also serves as the background colour passed to the category and
		// timer actors.
		Color bgColor = WordSearch.getTheme(themeId).getWordColor();

		cat = new CategoryActor((GameScreen) gameManager.getScreen(), subjText, bgColor);
		timer = new TimerActor((GameScreen) gameManager.getScreen(), bgColor);
		wordCount = new Text(Assets.font_arial, 160, 30, true);
		
		// Online mode starts at 9 against 9; the other modes show found/total, e.g. "0/12".
		if(WordSearch.MODE == GAME_MODE.ONLINE){
			wordCount.setText("Me(9) vs Opp.(9)");
		}
		else{
			wordCount.setText("0/" + words.size());
		}

		// The countdown bar is placed at SCREEN_H, the top edge, and is given this layer.
		if(WordSearch.MODE == GAME_MODE.TIME_ATTACK){
			Table loadingTable = new Table();
			loadingTable.setSize(AppSettings.getWorldPositionXRatio() * 480, AppSettings.getWorldSizeRatio() * 10);
			loadingTable.setPosition(0,AppSettings.SCREEN_H);
			loadingActor = new LoadingActor((GameScreen) gameManager.getScreen(), this);
			loadingTable.add(loadingActor).fill();
			addActor(loadingTable);
		}
		
		Table topPanel = new Table();
		topPanel.setSize(AppSettings.SCREEN_W, AppSettings.getWorldSizeRatio() * 30);
		// The panel sits 10 scaled units below the top edge; the grid table and the word list are
		// placed below it using its height.
		topPanel.setPosition(0, AppSettings.SCREEN_H - topPanel.getHeight() - AppSettings.getWorldSizeRatio() * 10);
		healthBar = new HealthBar();
		// Category on the left, the word counter (or the health bar in online mode) in the centre,
		// the timer on the right.
		topPanel.add(cat).expand().left();
		if(WordSearch.MODE != GAME_MODE.ONLINE){
			topPanel.add(wordCount).expand().center();
		}
		else{
			topPanel.add(healthBar).expand().center();
		}
		topPanel.add(timer).expand().right();
		addActor(topPanel);
		
		//setting up grid here
		final Table table = new Table();
		table.align(Align.center);
		table.setSize(AppSettings.SCREEN_W, AppSettings.getWorldSizeRatio() * 480);
		table.setPosition(0, AppSettings.SCREEN_H- table.getHeight() - topPanel.getHeight() - AppSettings.getWorldSizeRatio() * 5);

        Color textColor = WordSearch.getTheme(themeId).getLetterColor();
        Label.LabelStyle ls = new Label.LabelStyle();
        ls.font = Assets.font;
		// ls.font is the shared Assets.font, so this scale applies to every other use of that font
		// too.
		ls.font.getData().setScale(AppSettings.getWorldSizeRatio() * 0.4f);
		Character text;
		Letter letter;
		// Cells are added row by row, with grid row r and column c passed to Letter as (c, r);
		// each cell is size times the ratio square, e.g. 40 * 1.5 = 60 units.
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < cols; c++) {
				text = grid.getLetter(r, c);
				letter = new Letter(text.toString(), ls, c, r);
		
				letter.setColor(textColor);
				letter.setAlignment(Align.center,Align.center);
				table.add(letter).size(AppSettings.getWorldSizeRatio() * size, size * AppSettings.getWorldSizeRatio()).align(Align.center);
			}	
			table.row();
		}
		addActor(table);	
		
		table.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					
					// Cast to Letter because the table's children are Letter cells; the result is
					// null when no cell is under the point.
					Letter letter = (Letter) table.hit(x, y, true);
					if(letter != null)
					{
						// isDrawing is still false here, so setLetter records this letter as the
						// starting letter.
						setLetter(letter);					
						if(highlighter == null)
						{
							addHighlighter();
						}
						highlighter.reset();
						isDrawing = true;
					}					
					// Returning true claims the touch, so touchDragged and touchUp reach this
					// listener.
					return true;
				}
				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) 
				{						
					// Also set here so drags that began off the grid count as drawing;
					// startingLetter then stays null and setLetter does nothing.
					isDrawing = true;		
					
					Letter letter = (Letter) table.hit(x, y, true);
					if(letter != null)
					{
						setLetter(letter);

					}				
				}
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
				{	
					// Must run before the two letters are cleared below, because it reads both.
					checkSelection();
					isDrawing = false;

					startingLetter = null;						
					lastLetter = null;					
				}
			});		
			
			// Creates the first highlighter up front; touchDown also creates one if none exists.
			addHighlighter();
		
		if (WordSearch.MODE == GAME_MODE.NORMAL)
		{
			int itemsPerRow = 3;
			// This local rows shadows the grid field; ceil(n*100/300) equals ceil(n/3), e.g. 10
			// words give 4 rows of 20 scaled units.
			int rows = (int) Math.ceil(words.size() * 100.f / 300.f);
			
			Table wordTable = new Table();
			wordTable.setSize(AppSettings.SCREEN_W, rows * 20 * AppSettings.getWorldSizeRatio());
			
			// On screens shorter than 400, the list is raised by 10 scaled units.
			float rowOffset = AppSettings.SCREEN_H < 400? 10 * AppSettings.getWorldSizeRatio() : 0;
			wordTable.setPosition(0,
					AppSettings.SCREEN_H - table.getHeight() - wordTable.getHeight() - topPanel.getHeight() + rowOffset);
			Color wordColor = WordSearch.getTheme(themeId).getWordColor();
			 // draw the words
			int i = 0;
			for (int  j = 0; j < words.size(); j++) 
			{
				WordActor word = words.get(j);
				
				// A null entry is skipped but still counts toward its row, which leaves a gap.
				if (word != null) {
					word.setColor(wordColor);
					wordTable.add(word).size(AppSettings.getWorldSizeRatio() * 160,20 * AppSettings.getWorldSizeRatio()).center();
				}
				i++;		
				
				if (i == itemsPerRow) 
				{
					wordTable.row();
					i = 0;
				}
			}
			// The list only displays words, so it does not take touches.
			wordTable.setTouchable(Touchable.disabled);
			addActor(wordTable);
		} else if (WordSearch.MODE == GAME_MODE.BLITZ || WordSearch.MODE == GAME_MODE.ONLINE
				|| WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM
				|| WordSearch.MODE == GAME_MODE.TIME_ATTACK)
		{
			// The current word sits 50 scaled units below the grid and starts just off the left
			// edge, at x = -width, for the entry effect.
			float wordtableOffset = AppSettings.getWorldSizeRatio() * 50;
			Color wordColor = WordSearch.getTheme(themeId).getWordColor();
			if(WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM)
			{
				// The shown text is the meaning: the word's list text, lowercased, is the key in
				// meaningMap, while the entry in words is what the grid search uses.
				String meaning = words.get(currentWordId).list.toLowerCase();
				meaning = meaningMap.get(meaning);
				currentWord = new WordActor(meaning);
			}
			else
			{
				currentWord = words.get(currentWordId);
			}
			if (currentWord != null)
				currentWord.setColor(wordColor);
			UtilsOrigin.setActorOrigin(currentWord, UtilsOrigin.Origin.CENTER);
			currentWord.setPosition(-currentWord.getWidth(),
						AppSettings.SCREEN_H - table.getHeight() - topPanel.getHeight() - wordtableOffset);
			EffectManager.runWordEntryEffect(currentWord);
			addActor(currentWord);
		}
		
	}
	
	/**
	 * When not drawing, only records the anchor; while drawing, a letter that differs from both
	 * ends goes to the highlighter, and lastLetter moves only if drawHighlighter accepts it.
	 */
	public void setLetter(Letter letter)
	{
		if(!isDrawing)
		{
			startingLetter = letter;
		}
		else
		{
			if(letter != lastLetter && letter != startingLetter)
			{
				if(startingLetter != null)
				{
					if(letter != null)
					{					
						if(highlighter.drawHighlighter(startingLetter, letter)){
							lastLetter = letter;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Counts words whose found flag is set; feeds the counter and the health bar.
	 */
	private int getWordFoundCount()
	{
		int foundCount = 0;
		for (int  i = 0; i < words.size(); i++) 
		{
			WordActor word = words.get(i);
			if(word.found)
			{
				foundCount ++;
			}
		}
		return foundCount;
	}
	
	/**
	 * Does nothing unless both ends are set; a tap with no accepted drag leaves lastLetter null.
	 */
	public void checkSelection()
	{
		if(lastLetter != null)
			if(startingLetter != null)	
			{
                WordActor foundWord = null;
				// Single-word modes test against the current word; synonym and antonym test the
				// entry in words, since currentWord there shows the meaning; the rest use the form
				// with no target word.
				if(WordSearch.MODE == GAME_MODE.BLITZ || WordSearch.MODE == GAME_MODE.ONLINE || WordSearch.MODE == GAME_MODE.TIME_ATTACK)
				{
					foundWord = grid.checkSelection(startingLetter, lastLetter, currentWord);
				}
				else if(WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM)
				{
					if(currentWordId < words.size())
					{
						foundWord = grid.checkSelection(startingLetter, lastLetter, words.get(currentWordId));
					}
				}
				else
				{
					foundWord = grid.checkSelection(startingLetter, lastLetter);
				}

				if (foundWord != null) 
				{
					//found a word
					Gdx.app.log("InputLog", "word found ! " + foundWord.grid);
					//use up this highlighter
					highlighter.isUsed = true;
					// The word takes the highlighter's colour so its entry matches the mark on the
					// grid.
					foundWord.found = true;
					foundWord.setColor(highlighter.r, highlighter.g, highlighter.b);
					if(WordSearch.MODE == GAME_MODE.ONLINE)
					{
						((WordSearch)gameManager.getScreen().getGame()).getActionResolver().broadcastWordFound();
						// Own remaining count is 9 minus found words, e.g. 3 found gives 6, shown
						// against oppScore.
						healthBar.setCount(9 - getWordFoundCount(), oppScore, true);
						EffectCreator.create_SC_BTN(healthBar, 1.5f, 1.f, 0.1f, null,false);
					}
					else{
						wordCount.setText(getWordFoundCount() + "/" + words.size());
						// In time attack, each find reloads the countdown.
						if(WordSearch.MODE == GAME_MODE.TIME_ATTACK)
							loadingActor.reload();
					}

					highlighter.clearActions();
					EffectCreator.create_SHK(highlighter, highlighter.getRotation()+10, 0, 0.1f, null,true);

					
					gameManager.getScreen().getGame().getMusicManager().getAudioManager().playSound(Assets.bubble_found,1);


					// The round-end check runs before the next word is chosen; the new highlighter
					// replaces the used one, which stays drawn.
					checkIsGameover();
					addHighlighter();
					
					if(WordSearch.MODE == GAME_MODE.BLITZ || WordSearch.MODE == GAME_MODE.ONLINE || WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM
					|| WordSearch.MODE == GAME_MODE.TIME_ATTACK)
					{
						// Once currentWordId reaches words.size(), no new word is shown and the
						// last one stays on screen.
						currentWordId ++;
						if(currentWordId < words.size())
						{
							currentWord.remove();
							// The next word enters from the same off-screen x and the old word's
							// y.
							float sx = -currentWord.getWidth();
							float sy = currentWord.getY();

							if(WordSearch.MODE == GAME_MODE.SYNONYM || WordSearch.MODE == GAME_MODE.ANTONYM)
							{
								String meaning = words.get(currentWordId).list.toLowerCase();
								meaning = meaningMap.get(meaning);
								currentWord = new WordActor(meaning);
							}
							else
							{
								currentWord = words.get(currentWordId);
							}

							UtilsOrigin.setActorOrigin(currentWord, UtilsOrigin.Origin.CENTER);
							currentWord.setPosition(sx,sy);
							addActor(currentWord);
							EffectManager.runWordEntryEffect(currentWord);
						}
					}
				}
				else{
					highlighter.reset();
				}
			}
	}
	
	private void addHighlighter()
	{
		highlighter = new HighlightActor();
		highlighter.setTouchable(Touchable.disabled);
		addActor(highlighter);
	}
	
	/**
	 * Theme id 1 is logged as Dark and any other id as Light.
	 */
	private void checkIsGameover()
	{
		if(isGameover())
		{					
			timer.isStop = true;
			gameManager.setGameState(GameState.GAME_OVER);

			String theme = "Light";
			if(WordSearch.getThemeId() == 1){
				theme = "Dark";
			}
			if(Gdx.app.getType() == Application.ApplicationType.Android)
				((WordSearch)gameManager.getScreen().getGame()).getActionResolver().LogEvent("Gameover", theme, CategoryManager.getCategories()[fileId].toString(),(long)getSecond(timer.getTime()));
			
			if(WordSearch.MODE == GAME_MODE.NORMAL || WordSearch.MODE == GAME_MODE.BLITZ || WordSearch.MODE == GAME_MODE.SYNONYM
					|| WordSearch.MODE == GAME_MODE.ANTONYM || WordSearch.MODE == GAME_MODE.NO_HINT || WordSearch.MODE == GAME_MODE.TIME_ATTACK)
			{
				// Runs half a second later; all three stored values are Base64-encoded strings,
				// the times in HH:MM:SS form.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
					int currentBestTimeInSeconds = getSecond(timer.getTime());
					String newBestTime = null;
					// Keeps the smaller of the stored and current time in seconds; with nothing
					// stored, the current time is taken.
					String prefTime = SettingsManager.getStringPrefValue("besttime", null);
					if(prefTime != null)
					{
						if(currentBestTimeInSeconds < getSecond(Base64Coder.decodeString(prefTime)))
						{
							newBestTime = timer.getTime();
						}
						else
						{
							newBestTime = Base64Coder.decodeString(prefTime);
						}
					}
					else
					{
						newBestTime = timer.getTime();
					}

					SettingsManager.setStringPrefValue("besttime", Base64Coder.encodeString(newBestTime));

					//get totaltime
					long totalTime = 0;					
					String newTotalTime = null;
					prefTime = SettingsManager.getStringPrefValue("totaltime", null);
					if(prefTime != null)
					{
						totalTime += getSecond(Base64Coder.decodeString(prefTime));
						totalTime += getSecond(timer.getTime());
						newTotalTime = getTimeString(totalTime);
					}
					else
					{
						newTotalTime = timer.getTime();
					}

					SettingsManager.setStringPrefValue("totaltime", Base64Coder.encodeString(newTotalTime));


					// If decoding throws, "0" remains, so the count starts again from this round's
					// words; the whole list is added because a finished round has every word
					// found.
					String totalWordsStr = "0";
					try{
						String totalWordsEnc = SettingsManager.getStringPrefValue("wordfound", null);
						if(totalWordsEnc != null)
							totalWordsStr = Base64Coder.decodeString(totalWordsEnc);
					}
					catch(RuntimeException e){}

					int totalWords = Integer.valueOf(totalWordsStr);
					totalWords = totalWords + words.size();

					// set words found
					SettingsManager.setStringPrefValue("wordfound", Base64Coder.encodeString(String.valueOf(totalWords)));


					// The best time is submitted in milliseconds, e.g. 95 seconds gives 95000.
					if(Gdx.app.getType() == Application.ApplicationType.Android)
					{
						// submit for best time
						((WordSearch)gameManager.getScreen().getGame()).getActionResolver().submitScoreGPGS(currentBestTimeInSeconds * 1000);

						// achievement for words found
						((WordSearch)gameManager.getScreen().getGame()).getActionResolver().unlockAchievementGPGS(totalWords);
						((WordSearch)gameManager.getScreen().getGame()).getActionResolver().submitTotalWordsFoundGPGS(totalWords);

						// One buffer builds the dialog message, is emptied, and then builds the
						// share message.
						StringBuffer buffers = new StringBuffer();
						buffers.append("You found all the hidden words in ");
						buffers.append(timer.getTime());
						buffers.append(". Your current best time is ");
						buffers.append(newBestTime);
						buffers.append(".");

						String currentMessage = buffers.toString();
						buffers.delete(0, buffers.length());

						buffers.append("I've solved a puzzle in Word Search game and my best time is ");
						buffers.append(newBestTime);
						buffers.append(".");
						buffers.append("Try it now and see if you can beat me !");
						buffers.append("https://play.google.com");
						String shareMessage = buffers.toString();
						((WordSearch)gameManager.getScreen().getGame()).getActionResolver().showGameoverDialog(gameManager, currentMessage, shareMessage);
					}
					}
				}, 0.5f);
			}
			else if(WordSearch.MODE == GAME_MODE.ONLINE)
			{
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						if(Gdx.app.getType() == Application.ApplicationType.Android)
						{
							// A win raises the stored battle count by one; a decoding failure
							// counts from 0.
							String battlesWonStr="0";
							try{
								String battlesWonEnc = SettingsManager.getStringPrefValue("battlewon", null);
								if(battlesWonEnc != null)
									battlesWonStr = Base64Coder.decodeString(battlesWonEnc);
							}
							catch(RuntimeException e){}
							int battlesWon = Integer.valueOf(battlesWonStr);
							battlesWon ++;
							SettingsManager.setStringPrefValue("battlewon", Base64Coder.encodeString(String.valueOf(battlesWon)));
							((WordSearch)gameManager.getScreen().getGame()).getActionResolver().submitBattleWonGPGS(battlesWon);

							StringBuffer buffers = new StringBuffer();
							buffers.append("Congratulations, you won! Your time is "+timer.getTime()+".");
							String message = buffers.toString();
							((WordSearch)gameManager.getScreen().getGame()).getActionResolver().showOnlineGameoverDialog(gameManager, message, "Congratulations!");

						}
					}
				}, 0.35f);
			}
		}
	}

    private String getTimeString(long time)
    {
		// Hours do not wrap, e.g. 3725 gives "01:02:05" and 86410 gives "24:00:10".
		int seconds = (int)(time % 60);
		int minutes = (int)((time / 60) % 60);
		int hours = (int)(time / 3600);

		String second = (seconds < 10 ? "0" : "") + seconds;
		String minute = (minutes < 10 ? "0" : "") + minutes;
		String hour = (hours < 10 ? "0" : "") + hours;

        return hour + ":" + minute + ":" + second;
    }

	/**
	 * Parses HH:MM:SS into seconds, e.g. "01:02:05" gives 3600 + 120 + 5 = 3725; needs three
	 * colon-separated numbers.
	 */
	private int getSecond(String time)
	{
		String t[] = time.split(":");
		return Integer.valueOf(t[0]) * 3600 + Integer.valueOf(t[1]) * 60 + Integer.valueOf(t[2]);
	}

	/**
	 * True when every word is found, and also when words is empty.
	 */
	private boolean isGameover()
	{
		for (int i = 0; i < words.size(); i++) 
		{
			WordActor word = words.get(i);
			if (!word.found) 
			{
				return false;
			}
		}
		return true;
	}

	//called when the time attack countdown runs out
	@Override
	public void TimeOut() {
		// Acts only in time attack mode, the only mode where loadingActor is created.
		if(loadingActor != null) {
			timer.isStop = true;
			gameManager.setGameState(GameState.GAME_OVER);

            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (Gdx.app.getType() == Application.ApplicationType.Android)
                        ((WordSearch) gameManager.getScreen().getGame()).getActionResolver().showTryAgainDialog(gameManager);
                }
            }, 0.35f);
		}
	}

		/**
		 * Each call lowers oppScore by one, shows it clamped at 0, and ends the round as a loss
		 * once it reaches 0.
		 */
		public void updateScoreText()
	{
		oppScore--;
		Gdx.app.log("score", "" + oppScore);
		healthBar.setCount(9-getWordFoundCount(), oppScore>0?oppScore:0,false);

		EffectCreator.create_SC_BTN(healthBar, 1.5f, 1.f, 0.1f, null,false);
		
		if(oppScore <= 0){
			timer.isStop = true;
			gameManager.setGameState(GameState.GAME_OVER);
			String theme = "Light";
			if(WordSearch.getThemeId() == 1){
				theme = "Dark";
			}
			((WordSearch)gameManager.getScreen().getGame()).getActionResolver().LogEvent("Gameover", theme, CategoryManager.getCategories()[fileId].toString(),(long)getSecond(timer.getTime()));
			// The loss dialog appears 0.35 seconds later, and only on Android, while the event
			// above is logged on every platform.
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					if(Gdx.app.getType() == Application.ApplicationType.Android)
					{
						StringBuffer buffers = new StringBuffer();
						buffers.append("You have lost the game. Your opponent was quicker.");
						String message = buffers.toString();
						((WordSearch)gameManager.getScreen().getGame()).getActionResolver().showOnlineGameoverDialog(gameManager, message, "Sorry!");
					}
				}
			}, 0.35f);
		}
	}
}
