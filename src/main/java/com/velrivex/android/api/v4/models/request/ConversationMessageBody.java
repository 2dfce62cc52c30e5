/*
 * A conversation text body pairing a caller-supplied id with the message text.
 */
package com.velrivex.android.api.v4.models.request;

public class ConversationMessageBody {

	public final String id;
	public final String message;

	public ConversationMessageBody(String id, String message) {
		this.id = id;
		this.message = message;
	}

}
