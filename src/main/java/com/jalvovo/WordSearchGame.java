/*
 * Hosts the libgdx word-search game in an Android activity. It lays a bottom banner ad over the
 * game view, keeps an interstitial ad reloading after each close, and drives Google Play Games
 * sign-in, leaderboards, achievements and a two-player real-time match. When the game asks for a
 * leaderboard, achievements or a match before sign-in, a pending flag is set, and
 * onSignInSucceeded consumes it once the helper connects. A match goes from startQuickGame or an
 * accepted invitation through onRoomCreated or onJoinedRoom to the waiting room; then a RESULT_OK
 * or an 'S' message starts the game through the listener fields that the game code sets. Room
 * state is held in mRoomId, mWaitingRoomId, mParticipants and mMyId, which leaveRoom clears, and
 * progress dialogs are shown and dismissed on the UI thread.
 */
package com.jalvovo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.Base64Coder;
import com.priteria.sdk.SdkController;
import com.jalvovo.android.backend.ActionResolverAndroid;
import com.jalvovo.android.backend.AndroidObject;
import com.jalvovo.interfaces.QuitOnlineGameListener;
import com.jalvovo.interfaces.RealTimeGameListener;
import com.jalvovo.interfaces.StartOnlineGameListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.GameHelper;
import com.moribitotech.mtx.managers.SettingsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself for the sign-in, room status, room update, message and invitation callbacks, so
 * each of those callbacks lands on this one activity instance.
 */
public class WordSearchGame extends AndroidApplication implements GameHelper.GameHelperListener, RealTimeMessageReceivedListener, RoomStatusUpdateListener, RoomUpdateListener, OnInvitationReceivedListener {

	/**
	 * Created in onCreate with this activity as its listener; every leaderboard, achievement,
	 * invitation and room call below goes through its API client.
	 */
	private GameHelper gameHelper;
	
	/**
	 * Pending-action flags are set when the game asks for a screen or a match while signed out,
	 * and onSignInSucceeded reads and clears them.
	 */
	private boolean isOpenLeaderboard;
	private boolean isOpenAchievement;
	private boolean isOnlineMatchInitiated;
	/**
	 * Set by onStop when it leaves a connected room. onStart then tells the player, and onLeftRoom
	 * skips its own quit callback, so the game is told to quit only once.
	 */
	private boolean isLeftOnlineMatch;
	
	private InterstitialAd interstitial;
	
	private AdView adView;
	
	/**
	 * Limits option 0 of showInterstitial to the time before any interstitial has been shown by
	 * this activity instance, whichever option showed it.
	 */
	private boolean isAlreadyShownOnce = false;
	
	static String TAG = "WordSearch";
	
	// Request codes for the UIs that we show with startActivityForResult:
	final static int RC_SELECT_PLAYERS = 10000;
	final static int RC_INVITATION_INBOX = 10001;
	final static int RC_WAITING_ROOM = 10002;

	// Room id and participants in the current match :
	boolean mDebugLog = true;
	/**
	 * Non-null only while connected to a room; onStop keys its room handling on it, and leaveRoom
	 * falls back to mWaitingRoomId without it.
	 */
	String mRoomId = null;
	// The room shown in the waiting room; leaveRoom leaves it even before it is connected.
	String mWaitingRoomId = null;
	/**
	 * Refreshed from every room status callback and set to null by leaveRoom; the peer loops and
	 * broadcastStart iterate it.
	 */
	ArrayList<Participant> mParticipants = null;
	/**
	 * This player's participant id in the current room. The peer loops and broadcasts compare
	 * against it to skip oneself.
	 */
	String mMyId = null;

	// If non-null, this is the id of the invitation we received via the
	// invitation listener
	String mIncomingInvitationId = null;

	// message buffer for sending messages
	byte[] mMsgBuf = null;

	// flag indicating whether we're dismissing the waiting room because the
	// game is starting
	boolean mWaitRoomDismissedFromCode = false;
	
	// flag indicating whether the waiting room is minimized or not
	boolean isWaitingRoomMinimized = false;
	
	/**
	 * Reused across showProgressDialog calls and dropped by dismissDialog, so this field refers to
	 * at most one progress dialog at a time.
	 */
	ProgressDialog mProgressDialog = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the content as a RelativeLayout: the libgdx view fills it and the banner is
		// aligned bottom-centre on top. It then creates the interstitial and the games helper.
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		
		RelativeLayout layout = new RelativeLayout(this);
		// Android requires window features to be requested before setContentView, which runs
		// further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SdkController.initController(this);
		// The full-screen flag hides the status bar over the game, and clearing the
		// force-not-fullscreen flag keeps that from being overridden.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		AndroidObject androidObject = new AndroidObject(this);
		ActionResolverAndroid actionResolver = new ActionResolverAndroid(this);

		// Create the libgdx View
		View gameView = initializeForView(new WordSearch(androidObject, actionResolver), cfg);

		adView = new AdView(this);
		// A constructor never returns null, so this branch always runs; it is also where the
		// content view gets set.
		if (adView != null) {
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getResources().getString(R.string.admob_banner_id));

			// The emulator is registered as a test device, so ad requests from it return test ads.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.loadAd(adRequest);

			// Add the libgdx view
			layout.addView(gameView);

			// Add the AdMob view
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

			adView.setLayoutParams(adParams);

			layout.addView(adView);

			// Hook it all up
			setContentView(layout);
		}

		// Create and setup the interstitial ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));		
		final AdRequest interstitialAdRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		interstitial.loadAd(interstitialAdRequest);
		// Each close triggers a new load with the same request object, so a loaded ad is usually
		// ready for the next showInterstitial call.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Once the ad is closed, start loading another one
				interstitial.loadAd(interstitialAdRequest);
			}
		});
		
		// Keeps an existing helper instead of creating a second one; setup then binds this
		// activity as its listener.
		if (gameHelper == null) {
			gameHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
			gameHelper.enableDebugLog(true);
		}
		gameHelper.setup(this);
	}	
	

	
	@Override
	public void onStart() {
		// Runs when the activity comes back after onStop left a room. It shows a toast and tells
		// the game through quitOnlineGameListener, once per such leave.
		if(isLeftOnlineMatch){
			isLeftOnlineMatch = false;
			makeToast("you have left the online battle !", Toast.LENGTH_LONG);
			if(quitOnlineGameListener != null){
				quitOnlineGameListener.quitOnlineMatch();
			}
		}
		super.onStart();
	}

	@Override
	public void onStop() {
		// Only a room that has reached onConnectedToRoom, where mRoomId is set, is left on stop; a
		// room known only as mWaitingRoomId is kept.
		if(mRoomId != null){
			leaveRoom(false);
			isLeftOnlineMatch = true;
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {	
		SdkController.destroyInstance();
		
		if (adView != null) {
			adView.destroy();
		}
		
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Callable from any thread; the visibility change is posted to the UI thread because views may
	 * only be changed there. GONE also drops the banner from the layout rather than leaving a
	 * blank space.
	 */
	public void setAdViewVisibility(final boolean show) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (adView != null) {
					if (show) {
						adView.setVisibility(View.VISIBLE);
					} else {
						adView.setVisibility(View.GONE);

					}
				}
			}
		});
	}

	
	/**
	 * Option 0 shows an ad only if none has been shown yet, while option 1 and any other value
	 * show one whenever it is loaded. Each branch does nothing while the ad is still loading.
	 */
	public void showInterstitial(int option) {
		switch(option){
		case 0:
			if(!isAlreadyShownOnce){
				if(interstitial!= null){
					if (interstitial.isLoaded()) {
						interstitial.show();
						isAlreadyShownOnce = true;
					}
				}
			}
			break;
		case 1:
			if(interstitial!= null){
				if (interstitial.isLoaded()) {
					interstitial.show();
					isAlreadyShownOnce = true;
				}
			}
			break;
		default:
			if(interstitial!= null){
				if (interstitial.isLoaded()) {
					interstitial.show();
					isAlreadyShownOnce = true;
				}
			}
			break;
		}
	}
	
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// Invitations are registered here because the API client is connected only after sign-in
		// succeeds.
		Games.Invitations.registerInvitationListener(gameHelper.getApiClient(), this);
		// Each stat is kept in preferences as Base64 text and pushed to its leaderboard on every
		// sign-in. The best time is stored as h:m:s and submitted in milliseconds: "0:01:30" gives
		// 90 seconds and a score of 90000.
		String MyBestTime = SettingsManager.getStringPrefValue("besttime", null);
		if(MyBestTime != null){
			String decodedString = Base64Coder.decodeString(MyBestTime);
			submitScoreGPGS(getSecond(decodedString) * 1000);
		}
		
		String wordFound = SettingsManager.getStringPrefValue("wordfound", null);
		if(wordFound != null){
			String decodedWordFound = Base64Coder.decodeString(wordFound);
			// Integer.valueOf throws NumberFormatException if the decoded text is not a whole
			// number. The same count feeds both the leaderboard and the achievement thresholds.
			submitTotalWordsFoundGPGS(Integer.valueOf(decodedWordFound));
			unlockAchievementGPGS(Integer.valueOf(decodedWordFound));
		}
		
		String MyBattleWon = SettingsManager.getStringPrefValue("battlewon", null);
		if(MyBattleWon != null){
			String decodedBattleWon = Base64Coder.decodeString(MyBattleWon);
			submitBattleWonGPGS(Integer.valueOf(decodedBattleWon));
		}
		
		// At most one pending action runs per sign-in, in the order achievements, leaderboard,
		// match. Flags further down the chain stay set and are handled on a later sign-in.
		if (isOpenAchievement) {
			isOpenAchievement = false;
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(gameHelper.getApiClient()),
					101);
		}else if (isOpenLeaderboard) {
			isOpenLeaderboard = false;
			startActivityForResult(Games.Leaderboards
					.getAllLeaderboardsIntent(gameHelper.getApiClient()),
					100);
		}else if (isOnlineMatchInitiated) {
			isOnlineMatchInitiated = false;
			startQuickGame();
		}
		
	}
	
	/**
	 * Expects at least three colon-separated fields, hours:minutes:seconds. Fewer fields throw
	 * ArrayIndexOutOfBoundsException and extra fields are ignored; for example "1:02:03" gives
	 * 3600 + 120 + 3 = 3723.
	 */
	private int getSecond(String time) {
		String[] tokens = time.split(":");
		return Integer.valueOf(tokens[0]) * 3600 + Integer.valueOf(tokens[1]) * 60 + Integer.valueOf(tokens[2]);
	}
	
	/**
	 * Does nothing while signed out. The stored preference value is submitted again by
	 * onSignInSucceeded on the next sign-in.
	 */
	public void submitScoreGPGS(int score){
		if (gameHelper.isSignedIn()) {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(),
					getString(R.string.leaderboard_best_time), score);
		}
	}
	
	public void submitTotalWordsFoundGPGS(int totalWordsFound){
		if (gameHelper.isSignedIn()) {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(),
					getString(R.string.leaderboard_words_found), totalWordsFound);
		}
	}
	
	public void submitBattleWonGPGS(int battleWon){
		if (gameHelper.isSignedIn()) {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(),
					getString(R.string.leaderboard_multiplayer_wins), battleWon);
		}
	}
	
	/**
	 * Thresholds are checked independently, so a count of 12000 unlocks the 100, 1000 and 10000
	 * achievements in one call, and a count below 100 unlocks none.
	 */
	public void unlockAchievementGPGS(int totalWordsFound){
		if (gameHelper.isSignedIn()) {
			if(totalWordsFound >= 100)
				Games.Achievements.unlock(gameHelper.getApiClient(), getString(R.string.achievement_word_search_beginner));
			
			if(totalWordsFound >= 1000)
				Games.Achievements.unlock(gameHelper.getApiClient(), getString(R.string.achievement_word_search_novice));
			
			if(totalWordsFound >= 10000)
				Games.Achievements.unlock(gameHelper.getApiClient(), getString(R.string.achievement_word_search_expert));
			
			if(totalWordsFound >= 50000)
				Games.Achievements.unlock(gameHelper.getApiClient(), getString(R.string.achievement_word_search_master));
			
			if(totalWordsFound >= 100000)
				Games.Achievements.unlock(gameHelper.getApiClient(), getString(R.string.achievement_word_search_god));
			
		}
	}
	
	public boolean isSignedInGPGS(){
		return gameHelper.isSignedIn();
	}
	
	/**
	 * When signed out, the flag makes onSignInSucceeded open the leaderboards once sign-in
	 * succeeds. Request code 100 has no case in onActivityResult's switch.
	 */
	public void getLeaderboardGPGS(){
		if (gameHelper.isSignedIn()) {
			startActivityForResult(Games.Leaderboards
					.getAllLeaderboardsIntent(gameHelper.getApiClient()),
					100);

		} else {
			isOpenLeaderboard = true;
			loginGPGS();
		}
	}
	
	/**
	 * Same deferral as the leaderboard: the achievements screen opens from onSignInSucceeded after
	 * a user-initiated sign-in, and code 101 has no case in onActivityResult's switch.
	 */
	public void getAchievementGPGS(){
		if (gameHelper.isSignedIn()) {
			startActivityForResult(Games.Achievements
					.getAchievementsIntent(gameHelper.getApiClient()),
					101);
		} else {
			isOpenAchievement = true;
			loginGPGS();
		}
	}
	
	/**
	 * Sign-in is started on the UI thread so the game thread can call this; any exception thrown
	 * while posting is caught and ignored.
	 */
	public void loginGPGS() {
		try {
			runOnUiThread(new Runnable(){
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});
		}
		catch (final Exception ex) {
		}
	}
	
	///////////////////////// ROOM PART /////////////////////////
	
	public StartOnlineGameListener startOnlineGameListener;
	/**
	 * The listener is stored before anything else, so a match started only after a deferred
	 * sign-in still reaches the game through startGame.
	 */
	public void initiateOnlineGame(StartOnlineGameListener listener){
		startOnlineGameListener = listener;
		if (gameHelper.isSignedIn()) {
			startQuickGame();
		} else {
			isOnlineMatchInitiated = true;
			loginGPGS();
		}
	}
	
	// Handle quick-start requests
	private void startQuickGame() {
		// quick-start a game with 1 randomly selected opponent
		final int MIN_OPPONENTS = 1, MAX_OPPONENTS = 1;
		// One minimum and one maximum opponent make a two-player match; the last argument is the
		// exclusive-bit mask, here 0.
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_OPPONENTS,
		MAX_OPPONENTS, 0);
		RoomConfig.Builder rtmConfigBuilder = RoomConfig
				.builder(this);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
		
		// The dialog stays up until showWaitingRoom or showGameError dismisses it.
		showProgressDialog("Creating room... Please wait");
		
		// The outcome arrives asynchronously in onRoomCreated, and later room status changes come
		// to this activity's listeners.
		Games.RealTimeMultiplayer.create(gameHelper.getApiClient(),
				rtmConfigBuilder.build());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The helper sees every result first, including the sign-in resolution results it started
		// itself.
		super.onActivityResult(requestCode, resultCode, intent);
		if (gameHelper != null) {
			gameHelper.onActivityResult(requestCode, resultCode, intent);
		}
		
		switch (requestCode) {
		case RC_SELECT_PLAYERS:
			handleSelectPlayersResult(resultCode, intent);
			break;
		case RC_INVITATION_INBOX:
			handleInvitationInboxResult(resultCode, intent);
			break;
		case RC_WAITING_ROOM:
			// we got the result from the "waiting room" UI.
			if (mWaitRoomDismissedFromCode) {
				// Intentionally ignore! This is expected since WE dismissed the
				// activity, therefore it is not an error.
				break;
			}
			// The player whose waiting room returns OK broadcasts 'S'. Peers that receive it close
			// their own waiting room from code, so the result check above ignores it, and then
			// start the game.
			if (resultCode == Activity.RESULT_OK) {
				// ready to start playing
				// (it's possible that we got invitations from people to
				// join their games while we were in the waiting room,
				// but we're ignoring those)
				broadcastStart();
				startGame();
			} else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
				// player indicated that they want to leave the room
				leaveRoom(true);
			} else if(resultCode == Activity.RESULT_CANCELED){
				// Back or cancel only hides the waiting room while the room keeps running. With
				// this flag set, onPeerJoined and onPeerDeclined report the opponent's choice
				// through toasts.
				isWaitingRoomMinimized = true;
			}
			break;
		}
	}

	// Handle the result of the "Select players UI": create a room with
	// those players.
	private void handleSelectPlayersResult(int response, Intent data) {
		// A cancelled picker returns before data is read, so the intent is only used with
		// RESULT_OK.
		if (response != Activity.RESULT_OK) {
			if (mDebugLog) {
				Log.w(TAG, "*** select players UI cancelled, "+response);
			}
			return;
		}

		// get the invitee list
		final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);
		if (mDebugLog) {
			Log.d(TAG, "Invitee count: " + invitees.size());
		}

		// get the automatch criteria
		Bundle autoMatchCriteria = null;
		// Both extras default to 0, so without auto-match settings the criteria stay null and only
		// the picked invitees are invited.
		int minAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, 0);
		int maxAutoMatchPlayers = data.getIntExtra(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, 0);
		if (minAutoMatchPlayers > 0 || maxAutoMatchPlayers > 0) {
			autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers,
					maxAutoMatchPlayers, 0);
			if (mDebugLog) {
				Log.d(TAG, "Automatch criteria: " + autoMatchCriteria);
			}
		}

		// create the room
		if (mDebugLog) {
			Log.d(TAG, "Creating room...");
		}
		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.addPlayersToInvite(invitees);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		if (autoMatchCriteria != null) {
			rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
			
		}
		showProgressDialog("Creating room... Please wait");
		Games.RealTimeMultiplayer.create(gameHelper.getApiClient(), rtmConfigBuilder.build());
		// prevent screen from sleeping during gameplay
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (mDebugLog) {
			Log.d(TAG, "Room created, waiting for it to be ready... ");
		}
	}
	
	
	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		if (mDebugLog) {
			Log.d(TAG, "onJoinedRoom("+ statusCode +", "+ room +")");
		}
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			if (mDebugLog) {
				Log.d(TAG, "*** Error: onRoomConnected, status "+ statusCode);
			}
			showGameError();
			return;
		}

		// show the waiting room UI
		showWaitingRoom(room);
	}
	
	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		if (mDebugLog) {
			Log.d(TAG, "onLeftRoom, code "+statusCode);
		}
		// A room left in onStop is quit once, from onStart.
		if(quitOnlineGameListener != null && !isLeftOnlineMatch){
			quitOnlineGameListener.quitOnlineMatch();
		}
	}

	@Override
	public void onConnectedToRoom(Room room) {
		if (mDebugLog) {
			Log.d(TAG, "onConnectedToRoom.");
		}
		// get room ID, participants and my ID:
		mRoomId = room.getRoomId();
		mParticipants = room.getParticipants();
		// Maps the signed-in player's id to this room's participant id, which the peer loops and
		// broadcasts compare against.
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(gameHelper.getApiClient()));
		Log.d(TAG, "Room ID: "+mRoomId);
		Log.d(TAG, "My ID "+mMyId);
		Log.d(TAG, "<< CONNECTED TO ROOM>>");
		
		dismissDialog();
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		if (mDebugLog) {
			Log.d(TAG, "onDisconnectedFromRoom");
		}
		// leave the room
		showGameError();
	}

	void showGameError() {
		// Every room error ends in leaving the room, if one was created or joined, which triggers
		// onLeftRoom and the quit callback.
		dismissDialog();
		// The helper builds the dialog. The call to leaveRoom then leaves either the connected
		// room or the waiting room, whichever id is set.
		gameHelper.makeSimpleDialog("Error", "An error occurred while starting the game. Please try again.");
		leaveRoom(true);
	}

	@Override
	public void onRoomCreated(int statusCode,Room room) {
		if (mDebugLog) {
			Log.d(TAG, "onRoomCreated("+statusCode+", "+room+")");
		}
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			if (mDebugLog) {
				Log.d(TAG, "*** Error: onRoomCreated, status " + statusCode);
			}
			showGameError();
			return;
		}

		// show the waiting room UI
		showWaitingRoom(room);
	}
	
	@Override
	public void onRoomConnected(int statusCode, Room room) {
		if (mDebugLog) {
			Log.d(TAG, "onRoomConnected("+statusCode+", "+room+")");
		}
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			if (mDebugLog) {
				Log.d(TAG, "*** Error: onRoomConnected, status "+statusCode);
			}
			showGameError();
			return;
		}
		// A successful connection only refreshes the participants. The game starts from the
		// waiting-room result or an 'S' message.
		updateRoom(room);
	}
	
	@Override
	public void onPeerDeclined(Room room, List<String> participantIds) {
		// Acts only while the waiting room is minimized. Only the first declined id is checked; if
		// it matches a peer, the player is told and the room is left.
		updateRoom(room);
		if(isWaitingRoomMinimized){
			for (Participant p : mParticipants){
				if(p.getParticipantId().equals(mMyId)){
					continue;
				}
				else{
					if(p.getParticipantId().equals(participantIds.get(0))){
						dismissDialog();
						makeToast(p.getDisplayName() + " has declined the invitation !", Toast.LENGTH_LONG);
						leaveRoom(false);
					}
				}
			}
		}
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
		updateRoom(room);
	}

	@Override
	public void onPeerJoined(Room room, List<String> participantIds) {
		// Only reports while the waiting room is minimized. It matches the first joined id against
		// the refreshed participants and shows a start dialog until onConnectedToRoom dismisses
		// it.
		updateRoom(room);
		if(isWaitingRoomMinimized){
			for (Participant p : mParticipants){
				if(p.getParticipantId().equals(mMyId)){
					continue;
				}
				else{
					if(p.getParticipantId().equals(participantIds.get(0))){
						dismissDialog();
						makeToast(p.getDisplayName() + " has accepted your invitation !", Toast.LENGTH_LONG);
						showProgressDialog("Starting the online match... Please wait");
					}
				}
			}
		}
	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {
		// Unlike join and decline, this runs whether or not the waiting room is minimized. A
		// leaving opponent ends the match here, and leaveRoom leads to onLeftRoom and the quit
		// callback.
		updateRoom(room);

		if (participantIds.size() > 0) {
			
			for (Participant p : mParticipants){
				if(p.getParticipantId().equals(mMyId)){
					continue;
				}
				else{
					if(p.getParticipantId().equals(participantIds.get(0))){
						dismissDialog();
						makeToast(p.getDisplayName() + " has left the match !", Toast.LENGTH_LONG);
						leaveRoom(true);
					}
				}
			}
		}	
	}
	
	/**
	 * The toast is built on the UI thread, so room callbacks and game code can call this from any
	 * thread.
	 */
	private void makeToast(final String msg, final int length){
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(getApplicationContext(), msg, length).show();	          
			}
		});
	}

	@Override
	public void onPeersConnected(Room room, List<String> participantIds) {
		updateRoom(room);
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> participantIds) {
		// Only informs the player; the room is kept, and onPeerLeft or onDisconnectedFromRoom
		// handles any real exit.
		updateRoom(room);

		if (participantIds.size() > 0) {
			for (Participant p : mParticipants){
				if(p.getParticipantId().equals(mMyId)){
					continue;
				}
				else{
					if(p.getParticipantId().equals(participantIds.get(0))){
						dismissDialog();
						makeToast(p.getDisplayName() + " is disconnected from the match !", Toast.LENGTH_LONG);
					}
				}
			}
		}	
	}

	@Override
	public void onP2PConnected(String participantId) {
	}

	@Override
	public void onP2PDisconnected(String participantId) {		
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		updateRoom(room);

	}

	@Override
	public void onRoomConnecting(Room room) {
		updateRoom(room);
	}
	
	/*
	 * Refresh the participant list from the room
	 */
	void updateRoom(Room room) {
		// Called first by each room status callback, so the loops that follow see the current
		// participants and statuses.
		mParticipants = room.getParticipants();
	}
	
	// Show the waiting room UI to track the progress of other players as they enter the
	// room and get connected.
	
	void showWaitingRoom(Room room) {
		// minimum number of players required for our game
		final int MIN_PLAYERS = 2;
		// Cleared so that the coming RC_WAITING_ROOM result is handled rather than ignored as a
		// code dismissal.
		mWaitRoomDismissedFromCode = false;	
		// Recorded so that leaveRoom can leave this room even if onConnectedToRoom never fires and
		// mRoomId stays null.
		mWaitingRoomId = room.getRoomId();
		// MIN_PLAYERS of 2 lets the waiting room return RESULT_OK once two players are connected.
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(gameHelper.getApiClient(), room, MIN_PLAYERS);
		// show waiting room UI
		startActivityForResult(i, RC_WAITING_ROOM);
		
		dismissDialog();
	}

	// Called when we get an invitation to play a game. We react by showing that to the user.
	@Override
	public void onInvitationReceived(Invitation invitation) {
		// Only the latest invitation id is kept. A second invitation replaces the first, and the
		// Accept button uses whatever id is stored when it is tapped.
		if (mDebugLog) {
			Log.d(TAG, "Receiving invitation ...");
		}
		// We got an invitation to play a game! So, store it in
		// mIncomingInvitationId
		mIncomingInvitationId = invitation.getInvitationId();

		// Display the invitation dialog
		displayInvitationDialog(invitation.getInviter().getDisplayName());		
	}

	/**
	 * Accept the given invitation.
	 * 
	 * @param invitationId
	 *			The invitation ID
	 */
	private void acceptInviteToRoom(String invitationId) {
		// accept the invitation
		if (mDebugLog) {
			Log.d(TAG, "Accepting invitation: " + invitationId);
		}
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setInvitationIdToAccept(invitationId)
		.setMessageReceivedListener(this)
		.setRoomStatusUpdateListener(this);
		// The dialog stays up until onJoinedRoom shows the waiting room or an error path dismisses
		// it.
		showProgressDialog("Joining room... Please wait");
		Games.RealTimeMultiplayer.join(gameHelper.getApiClient(), roomConfigBuilder.build());
		// Cleared right after joining, so Accept on an older, still-open dialog finds null and
		// does nothing.
		mIncomingInvitationId = null;
	}

	
	void leaveRoom(boolean showWaitingRoom) {
		if (mDebugLog) {
			Log.d(TAG, "Leaving room.");
		}
		// Clears the participants and the minimized flag before leaving, so the peer callbacks no
		// longer act on this match.
		mParticipants = null;
		isWaitingRoomMinimized = false;
		// Prefers the connected room. For example, after onRoomCreated but before
		// onConnectedToRoom, mRoomId is null and the waiting room id is left instead.
		String roomId = mRoomId != null ? mRoomId : mWaitingRoomId;
		mWaitingRoomId = null;
		if(roomId != null){
			// The leave completes asynchronously in onLeftRoom. With neither id set, nothing is
			// sent and onLeftRoom does not fire.
			Games.RealTimeMultiplayer.leave(gameHelper.getApiClient(), this, roomId);
			mRoomId = null;
		}
	}
	
	public void quitOnlineGame(){
		// With no connected room the game is told to quit at once. Otherwise the room is left and
		// onLeftRoom sends the quit callback.
		if (mRoomId == null && quitOnlineGameListener != null) {
			quitOnlineGameListener.quitOnlineMatch();
		}else{
			leaveRoom(true);
		}
	}
	
	/**
	 * Set by the game code; every call site checks for null first.
	 */
	public QuitOnlineGameListener quitOnlineGameListener;
	
	public RealTimeGameListener rtgListener;
	
	@Override
	public void onInvitationRemoved(String invitationId) {
	}

	// Handle the result of the invitation inbox UI, where the player can pick an invitation to accept.
	private void handleInvitationInboxResult(int response, Intent data) {
		// A cancelled inbox returns before the intent's extras are read.
		if (response != Activity.RESULT_OK) {
			if (mDebugLog) {
				Log.d(TAG, "*** invitation inbox UI cancelled, " + response);
			}
			return;
		}

		if (mDebugLog) {
			Log.d(TAG, "Invitation inbox UI succeeded.");
		}
		Invitation invitation = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);
		// accept it!
		acceptInviteToRoom(invitation.getInvitationId());
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
		// Messages are a single byte: 'S' starts the match and 'F' reports that the opponent found
		// a word. Any other byte is ignored.
		byte[] buf = message.getMessageData();
	
		if (mDebugLog) {
			Log.d(TAG, "Message received: " + (char) buf[0]);
		}
		if (buf[0] == 'S'){
			if (mDebugLog) {
				Log.d(TAG, "Starting game because we got a start message.");
			}
			// Closes this player's own waiting room before starting, so the two players enter the
			// game together.
			dismissWaitingRoom();
			startGame();
		}
		else if(buf[0] == 'F'){
			if(rtgListener != null){
				rtgListener.onWordFound();
			}
		}
		
	}

	
	/**
	 * Posted to the UI thread because onInvitationReceived can run on another thread. The dialog
	 * cannot be cancelled, so the player must tap Accept or Decline.
	 */
	public void displayInvitationDialog(final String inviterName){
		runOnUiThread(new Runnable() {
			public void run() { 
				AlertDialog.Builder builder = new AlertDialog.Builder(WordSearchGame.this);
				builder.setTitle("Invitation Received");
				builder.setMessage(inviterName + " is inviting you to play !")
				.setCancelable(false)
				.setPositiveButton("Accept", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						if (mIncomingInvitationId != null) {
							// accept invitation
							acceptInviteToRoom(mIncomingInvitationId);
						}
						dialog.cancel();
					}
				})
				.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Decline only forgets the stored id; it sends nothing to the inviter.
						mIncomingInvitationId = null;
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();            
			}
		});
	}
	
	// Notify other players that we're starting the game.
	private void broadcastStart() {
		// Single-byte message: 'S' marks the start of the game
		mMsgBuf = new byte[1];
		mMsgBuf[0] = (byte)'S';

		// Sends reliably to each joined peer other than oneself. The null callback means the
		// delivery result is not reported back.
		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId)) {							
				continue; // don't send to self
			}
			// only send to participants who have joined
			if (p.getStatus() != Participant.STATUS_JOINED) {
				continue;
			}
			Games.RealTimeMultiplayer.sendReliableMessage(gameHelper.getApiClient(), null, mMsgBuf,
					mRoomId, p.getParticipantId());
		}
	}
	
	// Notify other players that we found a word.
	public void broadcastWordFound() {
		// Single-byte message: 'F' marks a found word
		mMsgBuf = new byte[1];
		mMsgBuf[0] = (byte)'F';
		// Read once: leaveRoom on the main thread may null the list while a word is found.
		ArrayList<Participant> participants = mParticipants;
		if (participants == null) {
			return;
		}
		for (Participant p : participants) {
			if (p.getParticipantId().equals(mMyId)) {
				continue; // don't send to self
			}
			// only send to participants who have joined
			if (p.getStatus() != Participant.STATUS_JOINED) {
				continue;
			}
			// mRoomId is read at send time; each joined peer gets the same one-byte buffer.
			Games.RealTimeMultiplayer.sendReliableMessage(gameHelper.getApiClient(), null, mMsgBuf,
					mRoomId, p.getParticipantId());
		}
	}
	

	private void startGame() {
		// The game learns of the start only through this listener, which initiateOnlineGame set.
		if(startOnlineGameListener != null){
			startOnlineGameListener.startOnlineMatch();
		}
	}
	
	// Closes the waiting room UI from code when the game starts.
	void dismissWaitingRoom() {
		// Set before finishing, so the RC_WAITING_ROOM result that finishActivity produces is
		// ignored in onActivityResult instead of being treated as a cancel or a leave.
		mWaitRoomDismissedFromCode = true;
		finishActivity(RC_WAITING_ROOM);
	}
	
	void showProgressDialog(final String message) {
		runOnUiThread(new Runnable() {
			public void run() {
				// Reuses an existing dialog and only replaces its message, so a second call
				// changes the text in place rather than stacking dialogs.
				if (mProgressDialog == null) {
					mProgressDialog = new ProgressDialog(WordSearchGame.this);
				}
				
				// A null message is shown as empty text.
				mProgressDialog.setMessage(message == null ? "" : message);
				mProgressDialog.setIndeterminate(true);
				mProgressDialog.show();
			}
		});
	}

	void dismissDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				// Nulling the field makes the next showProgressDialog build a new dialog; when no
				// dialog exists, nothing else happens.
				mProgressDialog = null;
			}
		});
	}
}
