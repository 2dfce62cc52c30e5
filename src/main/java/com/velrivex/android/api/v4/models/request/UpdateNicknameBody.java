package com.velrivex.android.api.v4.models.request;

import com.velrivex.android.models.api.NicknameType;

public class UpdateNicknameBody {

	public final NicknameType nickname;

	public UpdateNicknameBody(NicknameType nickname) {
		this.nickname = nickname;
	}
}
