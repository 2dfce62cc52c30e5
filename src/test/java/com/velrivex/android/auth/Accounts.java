package com.velrivex.android.auth;

import com.velrivex.android.AppHost;
import com.velrivex.android.CircleApp;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.server.FakeVelrivexServer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Customers of the server replacement for the sign-in tests: each with its own e-mail address and
 * phone number (the server lives for the whole JVM).
 */
final class Accounts {
    static final String PASSWORD = "Secret-pass1";
    private static final AtomicInteger next = new AtomicInteger();

    final String email;
    final String phone;

    private Accounts(String email, String phone) {
        this.email = email;
        this.phone = phone;
    }

    /** A fresh e-mail address and phone number (a valid Chicago number, E.164), not registered. */
    static Accounts fresh() {
        int n = next.incrementAndGet();
        return new Accounts("auth" + n + "." + System.nanoTime() + "@example.com",
                String.format("+1312555%04d", n));
    }

    /** A customer registered from {@code country}, phone not added yet. */
    static Accounts registered(String country) {
        Accounts account = fresh();
        AppHost.server().createCustomer(account.email, PASSWORD, "Ada", "Lovelace", country);
        return account;
    }

    /** A US customer with a confirmed phone, as after the verification screens. */
    static Accounts withPhone() {
        return registered("US").confirmPhone();
    }

    Accounts confirmPhone() {
        AppHost.server().verifyPhone(email, phone);
        return this;
    }

    /** Signs in on this install through the app's own repository: password, then the texted code. */
    Accounts signIn() {
        CustomerRepository customers = CircleApp.getInstance().getAppComponent().getApiHandler();
        if (customers.signIn(email, PASSWORD, true, null, null).toBlocking().first()) {
            customers.confirmEmail(server().lastCodeSentTo(phone)).toBlocking().lastOrDefault(null);
        }
        return this;
    }

    static FakeVelrivexServer server() {
        return AppHost.server();
    }
}
