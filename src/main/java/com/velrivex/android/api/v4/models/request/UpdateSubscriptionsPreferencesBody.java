package com.velrivex.android.api.v4.models.request;

public class UpdateSubscriptionsPreferencesBody {

	/** The subscription changed, e.g. "marketing". */
	public final String subscription;

	/** Its new state: "subscribed" or "unsubscribed". */
	public final String status;

	/** Where the customer made the choice, e.g. "GDPROnboarding". */
	public final String source;

	public UpdateSubscriptionsPreferencesBody(String subscription, String status, String source) {
		this.subscription = subscription;
		this.status = status;
		this.source = source;
	}
}
