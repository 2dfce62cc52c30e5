/*
 * A body holding the invites list, stored as given.
 */
package com.velrivex.android.api.v4.models.request;

import java.util.List;

public class EmailReferralBody {

	public final List<String> invites;

	public EmailReferralBody(List<String> invites) {
		this.invites = invites;
	}
}
