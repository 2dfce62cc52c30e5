/*
 * States that FiatAccount's isPending, isFailed and related checks compare against.
 */
package com.velrivex.android.models.api;

public enum FiatAccountState
{
    UNVERIFIED,
    VERIFYING,
    VERIFIED,
    SUSPENDED,
    FAILED,
    DENIED,
    DELETED,
    EXPIRED,
    RELINK
}
