/*
 * Declares the platform services that shared game code calls: ads, sign-in, scores and
 * achievements for the methods suffixed GPGS, dialogs, online real-time matches, event logging,
 * screenshots and opening links. Each dialog method takes a DialogResultListener, which receives
 * the user's choice through postAction. Online matches use three listeners, one for the start, one
 * for a found word and one for quitting.
 */
package com.jalvovo.interfaces;

import com.jalvovo.managers.GameManager;

public interface ActionResolver {

    public void showInterstitial(int screenType);
	public void loginGPGS();
	public void unlockAchievementGPGS(int achievementId);
	public void submitScoreGPGS(int score);
	public void getLeaderboardGPGS();
	public void getAchievementsGPGS();
    public void showAd();
    public void hideAd();
    public void openUri(String uri);
    public void showToast(final CharSequence text, final int duration);
    public boolean getSignedInGPGS();
	/**
	 * The toastMessage goes in next to the dialog's title and message, while the outcome reaches
	 * the caller only through the listener.
	 */
	public void showAlertBox(final DialogResultListener dialog,
	                         final String title, final String message,
	                         final String toastMessage);
	public void showTryAgainDialog(final DialogResultListener dialog);	
    public void showGameoverDialog(final DialogResultListener dialog,
	                               final String message, final String caption);
	public void showOnlineGameoverDialog(final DialogResultListener dialog,
                               	         final String message, final String caption);
	public void showExitDialog(final DialogResultListener dialog);
	public void submitTotalWordsFoundGPGS(int totalWordsFound);
	public void showRealTimeDialog(final DialogResultListener listener);
	public void startOnlineMatch(final StartOnlineGameListener listener);
	public void setStartOnlineGameListener(final StartOnlineGameListener listener);
	public void setRealTimeGameListener(final RealTimeGameListener listener);
	public void broadcastWordFound();
	public void quitOnlineMatch();
	public void setQuitOnlineMatch(final QuitOnlineGameListener listener);
	/**
	 * Unlike AnalyticsResolver.trackEvent, the value here is a boxed Long.
	 */
	public void LogEvent(String category, String action, 
						 String label, Long value);
	public void takeScreenshot();
	public void showMyList();
	/**
	 * Takes the GameManager itself, which also implements DialogResultListener, rather than a
	 * separate listener.
	 */
	public void showTipsDialog(final GameManager gm, final String message);
	public void submitBattleWonGPGS(final int battlesWon);
	public void showNextDialog(final DialogResultListener dialog,
					           final String message, final boolean isLast);
}
