/*
 * Status snapshot read by Gson: email and MFA verification flags plus the identity-check status.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.models.IdvStatus;
import com.google.gson.annotations.SerializedName;

public class CustomerState {
    public boolean isEmailVerified;
    public boolean isMfaVerified;
    /**
     * JSON key identityVerification fills idvStatus.
     */
    @SerializedName("identityVerification")
    public IdvStatus idvStatus;
}
