package com.velrivex.android.api.v4.models.request;

public class PublicKeyBody {

	public final String publicKey;

	public PublicKeyBody(String publicKey) {
		this.publicKey = publicKey;
	}
}
