/* Stand-in for Google Play Games services (not served here): in-memory bookkeeping, answering through the same callbacks. */
package com.google.android.gms.common.api;

import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The signed-in player's connection, holding what the service keeps for this player. */
public class GoogleApiClient {
	public final String playerId = "player-1";
	private boolean connected;
	public final Map<String, List<Long>> submittedScores = new HashMap<String, List<Long>>();
	public final Set<String> unlockedAchievements = new LinkedHashSet<String>();
	public final Map<String, Room> rooms = new HashMap<String, Room>();
	public final Map<String, Invitation> invitations = new HashMap<String, Invitation>();
	public final List<Object[]> sentMessages = new ArrayList<Object[]>();
	public OnInvitationReceivedListener invitationListener;

	public void connect() {
		connected = true;
	}

	public boolean isConnected() {
		return connected;
	}

	/** Another player's invitation reaching this player, as the service pushes it. */
	public void deliverInvitation(Invitation invitation) {
		invitations.put(invitation.getInvitationId(), invitation);
		if (invitationListener != null) invitationListener.onInvitationReceived(invitation);
	}
}
