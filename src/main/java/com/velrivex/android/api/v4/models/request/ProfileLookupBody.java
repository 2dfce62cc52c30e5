package com.velrivex.android.api.v4.models.request;

import java.util.List;

public class ProfileLookupBody {

	public final List<String> profileIds;

	public ProfileLookupBody(List<String> profileIds) {
		this.profileIds = profileIds;
	}
}
