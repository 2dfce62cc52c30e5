/*
 * Static setters that put dependencies straight into fields of an ExceedsBalanceDialog;
 * SendComponent.injectExceedsBalanceDialog calls all four with values it has already null-checked.
 * Each method writes one field directly, so those fields must stay visible to this package.
 */
package com.velrivex.android.ui.send;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;

public final class ExceedsBalanceDialogInjector {
    public static void injectApiClient(ExceedsBalanceDialog instance,
                                       CustomerRepository geoProvider) {
        instance.geoProvider = geoProvider;
    }

    public static void injectTracker(ExceedsBalanceDialog instance, AclManager accountRepository) {
        instance.accountRepository = accountRepository;
    }

    public static void injectPreferences(ExceedsBalanceDialog instance,
                                         FiatAccountService fiatAccountRepository) {
        instance.fiatAccountRepository = fiatAccountRepository;
    }

    /**
     * Receives the SendManager that this component shares with its other injections.
     */
    public static void injectPresenter(ExceedsBalanceDialog instance, SendManager spendManager) {
        instance.spendManager = spendManager;
    }
}
