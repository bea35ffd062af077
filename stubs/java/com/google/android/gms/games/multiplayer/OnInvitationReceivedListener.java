/* Stand-in for Google Play Games services (not served here): in-memory bookkeeping, answering through the same callbacks. */
package com.google.android.gms.games.multiplayer;

public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);
	void onInvitationRemoved(String invitationId);
}
