package com.velrivex.android;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.AclReason;
import com.velrivex.server.FakeVelrivexServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Customers of the server replacement, each with their own e-mail address and phone number (the
 * server lives for the whole JVM), signed in on this install the way the login screens do it
 * (password, then the code texted to the phone).
 */
public final class Customers {
    public static final String PASSWORD = "Secret-pass1";
    public static final String VISA = "4111111111111111";
    public static final String VISA_DEBIT = "4000056655665556";

    private static final AtomicInteger next = new AtomicInteger();
    private static final Map<String, Customers> byEmail = new ConcurrentHashMap<>();

    public final String email;
    /** A valid Chicago number, E.164, one of its own for each customer. */
    public final String phone;

    private Customers(String email) {
        this.email = email;
        this.phone = String.format("+1312555%04d", next.incrementAndGet());
        byEmail.put(email, this);
    }

    /** A fresh e-mail address and phone number, not registered. */
    public static Customers fresh() {
        return fresh("customer" + (next.get() + 1) + "." + System.nanoTime() + "@example.com");
    }

    /** {@code email} with a fresh phone number, not registered. */
    public static Customers fresh(String email) {
        return new Customers(email);
    }

    /** The customer made here with this e-mail address. */
    public static Customers of(String email) {
        return byEmail.get(email);
    }

    /** Ada Lovelace, registered from {@code country}, phone not added yet. */
    public static Customers registered(String country) {
        return fresh().register("Ada", "Lovelace", country);
    }

    /** Ada Lovelace from {@code country} with a confirmed phone, as after the verification screens. */
    public static Customers withPhone(String country) {
        return withPhone("Ada", "Lovelace", country);
    }

    public static Customers withPhone(String firstName, String lastName, String country) {
        return fresh().register(firstName, lastName, country).confirmPhone();
    }

    /** A new US customer with a confirmed phone, signed in on this install. */
    public static Customers signedIn(String firstName, String lastName) {
        return withPhone(firstName, lastName, "US").signIn();
    }

    public Customers register(String firstName, String lastName, String country) {
        AppHost.server().createCustomer(email, PASSWORD, firstName, lastName, country);
        return this;
    }

    public Customers confirmPhone() {
        AppHost.server().verifyPhone(email, phone);
        return this;
    }

    /** Links a debit card and adds {@code cents} to the balance from it. */
    public Customers deposit(long cents) {
        FakeVelrivexServer server = AppHost.server();
        server.deposit(email, server.addCard(email, VISA_DEBIT, "12/30", "123"), cents);
        return this;
    }

    /**
     * Signs in on this install through the app's own repository: the password, then, where the
     * server asks for it, the code it texts to the phone.
     */
    public Customers signIn() {
        CustomerRepository customers = CircleApp.getInstance().getAppComponent().getApiHandler();
        if (customers.signIn(email, PASSWORD, true, null, null).toBlocking().first()) {
            customers.verifyMfaSignIn().toBlocking().lastOrDefault(null);
            customers.confirmEmail(AppHost.server().lastCodeSentTo(phone)).toBlocking().lastOrDefault(null);
        }
        return this;
    }

    /**
     * {@link #signIn()}, and from here on the services the app binds run as on a device (BaseActivity
     * binds the SyncService: customer polling, which brings the linked accounts ...) until the test
     * ends ({@link AppTestBase}); a customer asked for the GDPR consent gives it, as on the GDPR screen.
     */
    public Customers signInWithServices() {
        System.setProperty(AppTestBase.REAL_SERVICES, "true");
        signIn();
        CustomerRepository customers = CircleApp.getInstance().getAppComponent().getApiHandler();
        if (AclReason.GDPR_ONBOARDING.equals(customers.getCustomer().acl.viewAccount())) {
            // what the GDPR screen sends when the customer agrees (GdprInterstitialActivity)
            customers.agreeToGdprTerms().toBlocking().lastOrDefault(null);
            // as on the GDPR screen: the app goes on once the customer record it keeps says so. Every
            // reply carries the customer, and one that left the server before the consent may land
            // after it: the record is asked for again, once the server is quiet, until it says so
            long end = System.currentTimeMillis() + 10000;
            do {
                customers.refresh().toBlocking().lastOrDefault(null);
                while (System.nanoTime() - AppHost.server().lastActivity() < TimeUnit.MILLISECONDS.toNanos(300)
                        && System.currentTimeMillis() < end) {
                    sleep(20);
                }
            } while (!AclReason.ENABLED.equals(customers.getCustomer().acl.viewAccount())
                    && System.currentTimeMillis() < end);
        }
        return this;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
