/*
 * Holds no data; a non-null instance tags a page as a full reload.
 */
package com.velrivex.android.ui.messaging.transactions;

public class RefreshEvent {
}
