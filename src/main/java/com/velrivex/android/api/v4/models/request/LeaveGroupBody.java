/*
 * A body whose single field is always true.
 */
package com.velrivex.android.api.v4.models.request;

public class LeaveGroupBody {

	final boolean hasLeft;

	public LeaveGroupBody() {
		this.hasLeft = true;
	}
}
