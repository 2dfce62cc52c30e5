/*
 * Error that carries the multi-factor data for a connectable bank in a public field. It extends
 * `java.lang.Error`, so it is unchecked and not caught by `catch (Exception)`.
 */
package com.velrivex.android.models;

import com.velrivex.android.models.api.ConnectableBankMfa;

public class ConnectableBankMfaRequiredError extends Error {

    public final ConnectableBankMfa connectableBankMfa;

    public ConnectableBankMfaRequiredError(final ConnectableBankMfa connectableBankMfa) {
        this.connectableBankMfa = connectableBankMfa;
    }
}
