/* Stand-in for Google Play Games services (not served here): in-memory bookkeeping, answering through the same callbacks. */
package com.google.android.gms.games.multiplayer;

public class Participant {
	public static final int STATUS_JOINED = 2;
	private final String participantId;
	private final String playerId;
	private final String displayName;
	private final int status;

	public Participant(String participantId, String playerId, String displayName, int status) {
		this.participantId = participantId;
		this.playerId = playerId;
		this.displayName = displayName;
		this.status = status;
	}

	public String getParticipantId() {
		return participantId;
	}

	public String getPlayerId() {
		return playerId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public int getStatus() {
		return status;
	}
}
