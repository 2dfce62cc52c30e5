/*
 * The three step kinds NextLimit.step can hold, compared by identity in NextLimit.equals.
 */
package com.velrivex.android.api.v4.models;

public enum NextLimitBucket {
    DOB_SSN4,
    FIAT_ACCOUNT,
    UNKNOWN
}
