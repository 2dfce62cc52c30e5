/*
 * A group creation body holding the member list, stored as given and still mutable.
 */
package com.velrivex.android.api.v4.models.request;

import com.velrivex.android.models.api.Member;

import java.util.List;

public class CreateGroupBody {

	public List<Member> members;

	public CreateGroupBody(List<Member> members) {
		this.members = members;
	}
}
