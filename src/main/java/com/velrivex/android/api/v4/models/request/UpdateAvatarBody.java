package com.velrivex.android.api.v4.models.request;

public class UpdateAvatarBody {

	public final String remoteUri;

	public UpdateAvatarBody(String remoteUri) {
		this.remoteUri = remoteUri;
	}
}
