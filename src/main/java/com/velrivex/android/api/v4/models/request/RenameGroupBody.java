package com.velrivex.android.api.v4.models.request;

public class RenameGroupBody {

	public final String name;

	public RenameGroupBody(String conversationName) {
		this.name = conversationName;
	}
}
