/*
 * Response model listing connectable banks.
 */
package com.velrivex.android.api.v2.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.api.ConnectableBank;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetConnectableBanksResponse extends BaseResponse {
    /**
     * The JSON key is "institutions", so renaming the field keeps parsing intact, but changing
     * this annotation does not.
     */
    @SerializedName("institutions")
    public List<ConnectableBank> connectableBanks;
}
