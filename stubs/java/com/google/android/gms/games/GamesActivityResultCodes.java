/* Stand-in for Google Play Games services (not served here): in-memory bookkeeping, answering through the same callbacks. */
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
	public static final int RESULT_LEFT_ROOM = 10005;
}
