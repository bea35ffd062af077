/*
 * Implements the game's platform callbacks for Android. Each dialog method posts a Runnable to a
 * Handler so the AlertDialog is built and shown on that handler's thread, and each button reports
 * a RESULT to the given DialogResultListener later, after the method has already returned. Most
 * other methods cast the stored context to WordSearchGame and forward to it: ads, interstitials,
 * Play Games scores and achievements, online matches and listener registration. The context passed
 * in must therefore be that activity. LogEvent instead fills SdkController's event map and then
 * tracks the event by category.
 */
package com.jalvovo.android.backend;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.jalvovo.WordSearchGame;
import com.jalvovo.interfaces.ActionResolver;
import com.jalvovo.interfaces.DialogResultListener;
import com.jalvovo.interfaces.DialogResultListener.RESULT;
import com.jalvovo.interfaces.QuitOnlineGameListener;
import com.jalvovo.interfaces.RealTimeGameListener;
import com.jalvovo.interfaces.StartOnlineGameListener;
import com.jalvovo.managers.GameManager;
import com.moribitotech.mtx.game.GameState;
import com.moribitotech.mtx.managers.SettingsManager;
import com.priteria.sdk.SdkController;

import java.util.List;
import java.util.Random;

/**
 * <p>
 * <b>ActionResolver interface Android implementation class.</b>
 * </p>
 * 
 * Class that handles all specific Android Operating System requirements.
 * 
 * 
 */
public class ActionResolverAndroid implements ActionResolver {

	/**
	 * Current application context.
	 */
	Context appContext;

	/**
	 * Handler for posting operations that involve the Android UI.
	 */
	Handler uiThread = new Handler();

	/**
	 * Constructor. Uses Android application context for Android specific
	 * operations (such as Toast and AlertDialog).
	 * 
	 * @param context
	 *            - Android application context.
	 */
	public ActionResolverAndroid(Context context) {
		// The Handler field is created with no Looper argument, so it binds to the thread that
		// constructs this object; construct it on the UI thread so posted dialogs run there.
		appContext = context;		
	}

	@Override
	public void showAlertBox(final DialogResultListener resultListener, final String alertBoxTitle, final String alertBoxMessage, final String toastMessage) {
		// Posting lets the game thread call this; the Yes or No answer comes back through
		// postAction, not as a return value.
		uiThread.post(new Runnable() {			
			@Override
			public void run() {				
				// Create AlertDialog box builder with passed title and message.
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setTitle(alertBoxTitle);
				// Not cancelable, so the back key cannot close it; the only way out is Yes
				// (POSITIVE) or No (NEGATIVE).
				builder.setMessage(alertBoxMessage).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						resultListener.postAction(RESULT.POSITIVE);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						resultListener.postAction(RESULT.NEGATIVE);
					}
				});

				// Display Android AlertDialog.
				builder.create().show();
			}
		});		
	}

	@Override
	public void openUri(String uri) {
		// Runs on the caller's thread, unlike the dialogs. If no installed app handles the URI,
		// startActivity throws ActivityNotFoundException.
		Uri marketUri = Uri.parse(uri);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		appContext.startActivity(marketIntent);
	}

	@Override
	public void showToast(final CharSequence toastMessage, final int length) {
		uiThread.post(new Runnable() {			
			@Override
			public void run() {
				// length goes straight to Toast, so it should be Toast.LENGTH_SHORT or
				// Toast.LENGTH_LONG.
				Toast.makeText(appContext, toastMessage, length).show();
			}
		});		
	}

	@Override
	public void showExitDialog(final DialogResultListener resultListener) {
		uiThread.post(new Runnable() {			
			@Override
			public void run() {
				// AlertDialog box builder with a random title.
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setTitle(getRandomCaption());
				// The single Ok button means the listener only ever receives POSITIVE from this
				// dialog.
				builder.setMessage("You have successfully solved all the puzzles in the bonus category. Please keep updated for more bonus levels.")
				.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						resultListener.postAction(RESULT.POSITIVE);									
					}
				});					
	
				// Display Android AlertDialog.
				builder.create().show();
				}					
		});		
	}	

	@Override
	public void showGameoverDialog(final DialogResultListener resultListener, final String message, final String caption) {
		uiThread.post(new Runnable() {			
			@Override
			public void run() {
				// AlertDialog box builder with a random title and passed message.
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);				
				builder.setTitle(getRandomCaption());
				builder.setMessage(message);				
				builder.setCancelable(false);				
				
				// Menu reports POSITIVE and New Game reports NEUTRAL; there is no negative button,
				// so these are the only two results.
				builder.setPositiveButton("Menu", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int id) {						
						resultListener.postAction(RESULT.POSITIVE);	
					}
				});		
				
				builder.setNeutralButton("New Game", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						resultListener.postAction(RESULT.NEUTRAL);
					}
				});
	
				// Display Android AlertDialog.
				builder.create().show();
				}					
		});		
	}
	
	/**
	 * Launches an Android tweet intent.
	 * 
	 * @param shareBody
	 *            - Message to be shared.
	 */
	private void tweet(String shareBody) {
		// Create a new share text intent.
		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		// A plain-text ACTION_SEND carrying the message; a component is set on it only if a
		// matching activity is found below.
		share.setType("text/plain");	
		share.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

		// Get all the applications that can handle the tweet action.
		List<ResolveInfo> resInfos = appContext.getPackageManager().queryIntentActivities(share, 0);

		// Loop through the items until twitter is found.
		int len = resInfos.size();
		for (int i = 0; i < len; i++) {
			ResolveInfo resolveInfo = resInfos.get(i);
			// Case-sensitive match on the activity class name; if no entry contains "twitter",
			// nothing is started and the message is dropped.
			if (resolveInfo.activityInfo.name.contains("twitter")) {
				ActivityInfo activity = resolveInfo.activityInfo;
				ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);

				// Set twitter as the package name and start the activity.
				share.setComponent(componentName);
				appContext.startActivity(share);
				// Stops at the first match, so at most one activity is launched.
				break;
			}
		}
	}

	@Override
	public void broadcastWordFound() {
		((WordSearchGame)appContext).broadcastWordFound();
	}

	@Override
	public void showInterstitial(final int source) {
		// Posted so the activity shows the interstitial on the handler's thread; source is passed
		// on unchanged.
		uiThread.post(new Runnable() {			
			@Override
			public void run() {
				((WordSearchGame)appContext).showInterstitial(source);				
			}
		});
	}

	@Override
	public void takeScreenshot() {
	}

	/**
	 * Unlike showInterstitial, this calls the activity directly on the caller's thread.
	 */
	@Override
	public void showAd() {	
		((WordSearchGame)appContext).setAdViewVisibility(true);
	}

	@Override
	public void hideAd() {
		((WordSearchGame)appContext).setAdViewVisibility(false);
	}
	
	@Override
	public void showNextDialog(final DialogResultListener resultListener, final String message, final boolean isLast)
	{
		uiThread.post(new Runnable() {			
			@Override
			public void run() {
				// AlertDialog box builder with a random title and passed message.
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setTitle(getRandomCaption());
				builder.setMessage(message).setCancelable(false);
				
				// With isLast true the Next button is left out and only Menu remains; with isLast
				// false, Next reports NEUTRAL and Menu reports POSITIVE.
				if(!isLast) {
					builder.setPositiveButton("Next", new DialogInterface.OnClickListener() {					
						@Override
						public void onClick(DialogInterface dialog, int id) {	
							resultListener.postAction(RESULT.NEUTRAL);																	
						}
					});	
				}
				
				// On negative clicking.
				builder.setNegativeButton("Menu", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						resultListener.postAction(RESULT.POSITIVE);						
					}
				});				
	
				// Display Android AlertDialog.
				builder.create().show();
				}					
		});
	}
	
	private String getRandomCaption()
	{
		// Get a random caption for the dialog.
		String[] captions = new String[] { "Congratulations!", "Well Done!", "Impressive!", "Nice Job!", "Bravo!" };
		// nextInt(5) gives 0 to 4, so each of the five captions is equally likely; a new Random is
		// made on every call.
		return captions[new Random().nextInt(captions.length)];		
	}

	/**
	 * Online matches and Play Games calls are handed to the activity; events go to SdkController.
	 */
	@Override
	public void startOnlineMatch(StartOnlineGameListener listener) {
		((WordSearchGame)appContext).initiateOnlineGame(listener);
	}

	@Override
	public void quitOnlineMatch() {
		((WordSearchGame)appContext).quitOnlineGame();
	}

	@Override
	public void LogEvent(String category, String action, String label, Long value) {
		// action and label always go into the map before the event is tracked under category; a
		// null value is left out, and a value of 42L is sent as "42".
		SdkController.addEventToMap("action", action);
		SdkController.addEventToMap("label", label);
		if (value != null)
			SdkController.addEventToMap("value", String.valueOf(value));
		SdkController.trackCustomEvent(category);
	}

	@Override
	public void showRealTimeDialog(final DialogResultListener resultListener) {		
		
		uiThread.post(new Runnable() {			
			@Override
			public void run() {
				// AlertDialog box builder.
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				
				builder.setTitle("Online Blitz Battle!");
				// The message is empty, and the choice alone decides the result: Quick Match
				// reports POSITIVE and Invite Friend reports NEGATIVE.
				builder.setMessage("").setCancelable(false).setPositiveButton("Quick Match", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						resultListener.postAction(RESULT.POSITIVE);
					}
				}).setNegativeButton("Invite Friend", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						resultListener.postAction(RESULT.NEGATIVE);
					}
				});

				// Display Android AlertDialog.
				builder.create().show();
			}
		});		
	}

	@Override
	public void showTryAgainDialog(final DialogResultListener resultListener) {
		uiThread.post(new Runnable() {			
			@Override
			public void run() {
				// AlertDialog box builder.
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setTitle("Time Up!");
				// Try Again reports NEUTRAL; Back sits in the negative slot but reports POSITIVE.
				builder.setMessage("Unlucky, you weren't fast enough. Keep trying!").setCancelable(false)
				.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int id) {							
						resultListener.postAction(RESULT.NEUTRAL);
					}
				}).setNegativeButton("Back", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						resultListener.postAction(RESULT.POSITIVE);
					}
				});								
	
				// Display Android AlertDialog.
				builder.create().show();
				}					
		});		
	}

	@Override
	public void getLeaderboardGPGS() {
		((WordSearchGame)appContext).getLeaderboardGPGS();
	}

	@Override
	public void getAchievementsGPGS() {
		((WordSearchGame)appContext).getAchievementGPGS();
	}
	
	@Override
	public void submitScoreGPGS(int score) {
		((WordSearchGame)appContext).submitScoreGPGS(score);
	}
	
	@Override
	public void unlockAchievementGPGS(int achievementId) {
		((WordSearchGame)appContext).unlockAchievementGPGS(achievementId);
	}
	
	@Override
	public void submitBattleWonGPGS(int battleWon) {
		((WordSearchGame)appContext).submitBattleWonGPGS(battleWon);
	}
	
	@Override
	public void submitTotalWordsFoundGPGS(int wordsFound) {
		((WordSearchGame)appContext).submitTotalWordsFoundGPGS(wordsFound);
	}
	
	@Override
	public void showTipsDialog(final GameManager gameManager, final String message)
	{
		uiThread.post(new Runnable() {			
			@Override
			public void run() {
				// AlertDialog box builder with passed message.
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
				builder.setTitle("Tips");
				builder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {							
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
						// In this order: the preference is cleared so the time-attack tip is
						// marked off, the game returns to GAME_RUNNING, and the screen's seconds
						// counter restarts at 0.
						SettingsManager.setBooleanPrefValue("time-attack-tip", false);
						// Lets bring back the game state to running after tips is displayed.
						gameManager.setGameState(GameState.GAME_RUNNING);
						gameManager.getScreen().setSecondsTime(0L);
					}
				});			
	
				// Display Android AlertDialog.
				builder.create().show();
				}					
		});	
	}
	
	@Override
	public void showMyList() {}

	@Override
	public void loginGPGS() {
		((WordSearchGame)appContext).loginGPGS();
	}
	
	@Override
	public boolean getSignedInGPGS() { return ((WordSearchGame)appContext).isSignedInGPGS(); }
	
	@Override
	public void showOnlineGameoverDialog(final DialogResultListener resultListener, final String message, final String caption) {				
		uiThread.post(new Runnable() {			
			@Override
			public void run() {
		
				// AlertDialog box builder with passed title and message.
				AlertDialog.Builder builder = new AlertDialog.Builder(appContext);				
				// Unlike the other result dialogs, the title is the caller's caption rather than a
				// random one, and Menu reports POSITIVE as the only result.
				builder.setTitle(caption);
				builder.setMessage(message).setCancelable(false)
				.setPositiveButton("Menu", new DialogInterface.OnClickListener() {					
					@Override
					public void onClick(DialogInterface dialog, int id) {						
						resultListener.postAction(RESULT.POSITIVE);	
					}
				});
	
				// Display Android AlertDialog.
				builder.create().show();
				}					
		});		

	}
	
	@Override
	public void setQuitOnlineMatch(QuitOnlineGameListener quitOnlineGameListener) {
		((WordSearchGame) appContext).quitOnlineGameListener = quitOnlineGameListener;
	}
	
	@Override
	public void setStartOnlineGameListener(StartOnlineGameListener listener) {
		((WordSearchGame) appContext).startOnlineGameListener = listener;
	}

	@Override
	public void setRealTimeGameListener(RealTimeGameListener rtgListener)
	{
		((WordSearchGame) appContext).rtgListener = rtgListener;
	}
}
