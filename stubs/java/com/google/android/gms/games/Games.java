/* Stand-in for Google Play Games services (not served here): in-memory bookkeeping, answering through the same callbacks. */
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.List;

public final class Games {
	public static final String EXTRA_PLAYER_IDS = "players";
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();
	public static final PlayersApi Players = new PlayersApi();
	public static final RealTimeMultiplayerApi RealTimeMultiplayer = new RealTimeMultiplayerApi();
	public static final InvitationsApi Invitations = new InvitationsApi();

	public static final class LeaderboardsApi {
		/**
		 * Every score is appended to an in-memory list for its leaderboard on the client, whereas
		 * the real service sends it to Google's servers.
		 */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			List<Long> scores = client.submittedScores.get(leaderboardId);
			if (scores == null) client.submittedScores.put(leaderboardId, scores = new ArrayList<Long>());
			scores.add(score);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static final class AchievementsApi {
		public void unlock(GoogleApiClient client, String achievementId) {
			client.unlockedAchievements.add(achievementId);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	public static final class PlayersApi {
		public String getCurrentPlayerId(GoogleApiClient client) {
			return client.playerId;
		}
	}

	public static final class InvitationsApi {
		public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
			client.invitationListener = listener;
		}
	}

	public static final class RealTimeMultiplayerApi {
		private final Handler mainThread = new Handler(Looper.getMainLooper());
		private int nextRoom;

		/** A room with the player, the invited players and the auto-matched opponents, all joined. */
		public void create(GoogleApiClient client, RoomConfig config) {
			ArrayList<Participant> participants = new ArrayList<Participant>();
			participants.add(new Participant("p_1", client.playerId, "Me", Participant.STATUS_JOINED));
			for (String invitee : config.invitedPlayerIds) {
				participants.add(new Participant("p_" + (participants.size() + 1), invitee, invitee, Participant.STATUS_JOINED));
			}
			// Auto-match slots are filled at once with made-up opponents, all already joined,
			// whereas the real service finds players over time. The number added is the maximum
			// auto-match count from the criteria, so a maximum of 2 after one invitee gives p_3
			// and p_4.
			int autoMatched = config.autoMatchCriteria == null ? 0
					: config.autoMatchCriteria.getInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS);
			for (int i = 0; i < autoMatched; i++) {
				int n = participants.size() + 1;
				participants.add(new Participant("p_" + n, "automatch-" + n, "Opponent " + n, Participant.STATUS_JOINED));
			}
			open(client, config, participants, false);
		}

		/** Joins the room of the invitation the config accepts. */
		public void join(GoogleApiClient client, RoomConfig config) {
			Invitation invitation = client.invitations.remove(config.invitationId);
			ArrayList<Participant> participants = new ArrayList<Participant>();
			participants.add(invitation.getInviter());
			participants.add(new Participant("p_" + (participants.size() + 1), client.playerId, "Me", Participant.STATUS_JOINED));
			open(client, config, participants, true);
		}

		private void open(GoogleApiClient client, final RoomConfig config, ArrayList<Participant> participants, final boolean joined) {
			final Room room = new Room("room-" + (++nextRoom), participants);
			client.rooms.put(room.getRoomId(), room);
			mainThread.post(new Runnable() {
				public void run() {
					if (joined) {
						config.roomUpdateListener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
					} else {
						config.roomUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
					}
					if (config.roomStatusUpdateListener != null) config.roomStatusUpdateListener.onConnectedToRoom(room);
					config.roomUpdateListener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
				}
			});
		}

		public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
			client.rooms.remove(roomId);
			mainThread.post(new Runnable() {
				public void run() {
					listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
				}
			});
		}

		/** Records the message as sent; the callback, when given, is not told. */
		public int sendReliableMessage(GoogleApiClient client, Object callback, byte[] messageData, String roomId, String recipientParticipantId) {
			client.sentMessages.add(new Object[] {roomId, recipientParticipantId, messageData.clone()});
			// The returned number is the count of messages recorded on this client, so it starts
			// at 1 and rises by one with each send.
			return client.sentMessages.size();
		}

		public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
			return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM")
					.putExtra("room", room.getRoomId()).putExtra("min_participants", minParticipantsToStart);
		}
	}
}
