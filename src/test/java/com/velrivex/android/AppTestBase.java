package com.velrivex.android;

import com.velrivex.server.FakeVelrivexServer;

import org.junit.After;
import org.junit.BeforeClass;

/**
 * What the tests of the app start from: the server replacement, started before the app is made, and
 * a host for the app's screens whose activities end with the test.
 */
public abstract class AppTestBase {
    static final String REAL_SERVICES = "robolectric.bindRealServices";

    protected final FakeVelrivexServer server = AppHost.server();
    protected final AppHost host = new AppHost();

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    /** Ends the test's activities (of every host it made), and the real services {@link Customers#signInWithServices()} turned on. */
    @After
    public void closeApp() {
        AppHost.closeAll();
        System.clearProperty(REAL_SERVICES);
    }

    /**
     * Runs {@code steps} with services bound for real, as on a device (Robolectric only pretends
     * to bind them unless asked): the sync service then runs while a screen of the app is started.
     */
    public static void withBoundServices(Runnable steps) {
        String before = System.setProperty(REAL_SERVICES, "true");
        try {
            steps.run();
        } finally {
            if (before == null) {
                System.clearProperty(REAL_SERVICES);
            } else {
                System.setProperty(REAL_SERVICES, before);
            }
        }
    }
}
