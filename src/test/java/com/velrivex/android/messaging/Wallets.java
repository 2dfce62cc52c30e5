package com.velrivex.android.messaging;

import static org.junit.Assert.assertTrue;

import com.velrivex.android.AppHost;
import com.velrivex.android.CircleApp;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.server.FakeVelrivexServer;

import java.util.concurrent.atomic.AtomicInteger;

/** Customers for the messaging tests: each test makes its own, on the JVM-wide server replacement. */
final class Wallets {
    private static final AtomicInteger NEXT = new AtomicInteger((int) (System.nanoTime() % 5000));
    static final String PASSWORD = "Secret-pass1";

    private Wallets() {
    }

    static FakeVelrivexServer server() {
        return AppHost.server();
    }

    /** A US customer with a verified phone and, when {@code cents} > 0, that much money from a linked debit card. */
    static String customer(String first, String last, long cents) {
        int n = NEXT.incrementAndGet();
        String email = first.toLowerCase() + "." + n + "@msg.example.com";
        FakeVelrivexServer server = server();
        server.createCustomer(email, PASSWORD, first, last, "US");
        server.verifyPhone(email, phoneOf(email));
        if (cents > 0) {
            server.deposit(email, server.addCard(email, "4000056655665556", "12/30", "123"), cents);
        }
        return email;
    }

    static String phoneOf(String email) {
        String n = email.substring(email.indexOf('.') + 1, email.indexOf('@'));
        return "+1646555" + String.format("%04d", Integer.parseInt(n) % 10000);
    }

    /** Signs the customer in through the app's own repository, with the sign-in code texted to them. */
    static void signIn(String email) {
        CustomerRepository customers = CircleApp.getInstance().getAppComponent().getApiHandler();
        assertTrue(customers.signIn(email, PASSWORD, true, null, null).toBlocking().first());
        customers.verifyMfaSignIn().toBlocking().lastOrDefault(null);
        customers.confirmEmail(server().lastCodeSentTo(phoneOf(email))).toBlocking().lastOrDefault(null);
    }
}
