/* Stand-in for Google Play Games services (not served here): in-memory bookkeeping, answering through the same callbacks. */
package com.google.android.gms.games;

public final class GamesStatusCodes {
	public static final int STATUS_OK = 0;
}
