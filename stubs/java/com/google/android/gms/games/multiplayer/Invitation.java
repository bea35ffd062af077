/* Stand-in for Google Play Games services (not served here): in-memory bookkeeping, answering through the same callbacks. */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

public class Invitation implements Parcelable {
	private final String invitationId;
	private final Participant inviter;

	public Invitation(String invitationId, Participant inviter) {
		this.invitationId = invitationId;
		this.inviter = inviter;
	}

	public String getInvitationId() {
		return invitationId;
	}

	public Participant getInviter() {
		return inviter;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(invitationId);
	}
}
