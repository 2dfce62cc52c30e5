package com.velrivex.android.models;

import android.os.Parcelable;

/**
 * Where the money of a spend comes from: the Circle balance ({@link com.velrivex.android.models.api.Account})
 * or a linked card/bank ({@link com.velrivex.android.models.api.FiatAccount}).
 */
public interface SpendFundingSource extends Parcelable {
    Currency currency();

    Money balance();

    boolean isBalanceless();

    boolean isValidFundingSource();
}
