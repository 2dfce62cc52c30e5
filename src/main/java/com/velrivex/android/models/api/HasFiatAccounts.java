/*
 * Contract for any model that exposes a list of FiatAccount objects.
 */
package com.velrivex.android.models.api;

import java.util.List;

public interface HasFiatAccounts
{
    List<FiatAccount> fiatAccounts();
}
