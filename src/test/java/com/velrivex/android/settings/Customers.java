package com.velrivex.android.settings;

import com.velrivex.android.AppHost;
import com.velrivex.android.CircleApp;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.server.FakeVelrivexServer;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Customers of the server replacement for the settings tests: each registered with its own e-mail
 * address and phone number (the server lives for the whole JVM), and signed in on this install the
 * way the login screens do it (password, then the code texted to the phone).
 */
final class Customers {
    static final String PASSWORD = "Secret-pass1";
    private static final AtomicInteger next = new AtomicInteger();

    final String email;
    final String phone;

    private Customers(String email, String phone) {
        this.email = email;
        this.phone = phone;
    }

    /** A new customer with a confirmed phone, not signed in on this install. */
    static Customers register(String firstName, String lastName, String country) {
        int n = next.incrementAndGet();
        Customers customer = new Customers("settings" + n + "." + System.nanoTime() + "@example.com",
                String.format("+16465550%03d", 100 + n));
        FakeVelrivexServer server = AppHost.server();
        server.createCustomer(customer.email, PASSWORD, firstName, lastName, country);
        server.verifyPhone(customer.email, customer.phone);
        return customer;
    }

    /** A new US customer, signed in on this install. */
    static Customers signedIn(String firstName, String lastName) {
        return register(firstName, lastName, "US").signIn();
    }

    Customers signIn() {
        CustomerRepository customers = CircleApp.getInstance().getAppComponent().getApiHandler();
        if (!customers.signIn(email, PASSWORD, true, null, null).toBlocking().first()) {
            throw new IllegalStateException("sign-in of " + email + " failed");
        }
        customers.verifyMfaSignIn().toBlocking().lastOrDefault(null);
        customers.confirmEmail(AppHost.server().lastCodeSentTo(phone)).toBlocking().lastOrDefault(null);
        return this;
    }
}
