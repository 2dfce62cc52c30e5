/*
 * Field injection helpers for InlineSpendView. Each static method stores one collaborator into one
 * field of the given view and does nothing else. Callers must run them before the view reads those
 * fields. A method's name does not always match the field it fills, so go by the assignment in its
 * body when wiring a dependency.
 */
package com.velrivex.android.ui.messaging.inline;

import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.util.FingerprintAuth;
import com.velrivex.android.util.RequestSigner;

public final class InlineSpendViewInjector {
    /**
     * None of these methods checks its argument, so a null passed in is stored in the field as is.
     */
    public static void injectAccountManager(InlineSpendView instance, AccountManager manager) {
        instance.accountManager = manager;
    }

    public static void injectCallbacks(InlineSpendView instance, AclManager manager) {
        instance.fundingSourceApi = manager;
    }

    public static void injectApiClient(InlineSpendView instance, CustomerRepository repository) {
        instance.customerRepo = repository;
    }

    public static void injectPreferences(InlineSpendView instance, CustomerSettings settings) {
        instance.fingerprintStore = settings;
    }

    public static void injectSessionManager(InlineSpendView instance, RequestSigner signer) {
        instance.settings = signer;
    }

    public static void injectApiService(InlineSpendView instance, FiatAccountService service) {
        instance.apiService = service;
    }

    public static void injectSession(InlineSpendView instance, SessionManager manager) {
        instance.sessionManager = manager;
    }

    public static void injectFormatter(InlineSpendView instance, FingerprintAuth auth) {
        instance.mfaPolicy = auth;
    }
}
