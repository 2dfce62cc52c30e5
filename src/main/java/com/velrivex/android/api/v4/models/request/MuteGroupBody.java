/*
 * A body carrying a group's mute flag, which stays mutable after construction.
 */
package com.velrivex.android.api.v4.models.request;

public class MuteGroupBody {

	public boolean isMuted;

	public MuteGroupBody(boolean isMuted) {
		this.isMuted = isMuted;
	}
}
