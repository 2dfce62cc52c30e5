/*
 * Response body listing the profiles of recent contacts.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.BaseResponse;

import java.util.List;

public class GetRecentContactsResponse extends BaseResponse {
  public List<Profile> contacts;
}
