/*
 * Response model whose list of active sessions is read from the sessions key, and stays null when
 * that key is missing.
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.api.ActiveSession;

import java.util.List;

public class GetSessionsResponse extends BaseResponse {
    public List<ActiveSession> sessions;
}
