/*
 * A conversation body pairing an id with an immutable one-item media list built from a single URL.
 */
package com.velrivex.android.api.v4.models.request;

import java.util.Collections;
import java.util.List;

public class ConversationImageBody {

	public final String id;
	public final List<String> media;

	public ConversationImageBody(String id, String mediaUrl) {
		this.id = id;
		this.media = Collections.singletonList(mediaUrl);
	}

}
