/*
 * Callback contract for loading-state changes, spend submission and delivery of a received spend.
 */
package com.velrivex.android.ui.send;

import com.velrivex.android.models.Spend;

import rx.Observable;

public interface SpendCallback {

    void onLoadingChanged(boolean loading);

    Observable<Spend> submitSpend(Spend spend);

    void onSpendReceived(Spend spend);
}
