/*
 * Response model for bank authentication that maps snake_case JSON keys onto camelCase fields.
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.api.ConnectableBankAccount;
import com.velrivex.android.models.api.ConnectableBankMfaChallenge;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlaidAuthApiResponse extends BaseResponse {
    /**
     * Each annotation binds a field to a different key name; any key missing from the JSON leaves
     * its field null.
     */
    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("accounts")
    public List<ConnectableBankAccount> connectableBankAccounts;

    @SerializedName("mfa")
    public List<ConnectableBankMfaChallenge> challenges;

    /**
     * Has no annotation, so it is read from the key "type" exactly.
     */
    public String type;
}
