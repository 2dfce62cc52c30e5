/*
 * Pairs a customer id string with an account id held as a boxed Long, which may therefore be null.
 */
package com.velrivex.android.api.v2.models.request;

public class RedeemPromoBody {

    public final String customerId;

    public final Long accountId;

    public RedeemPromoBody(String customerId, Long accountId) {
        this.customerId = customerId;
        this.accountId = accountId;
    }
}
