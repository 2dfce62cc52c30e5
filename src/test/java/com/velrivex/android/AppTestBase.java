package com.velrivex.android;

import com.velrivex.android.api.OkHttpHolder;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.exceptions.OnErrorNotImplementedException;

import static org.junit.Assert.assertTrue;

/**
 * What the tests of the app start from: the server replacement, started before the app is made, and
 * a host for the app's screens whose activities end with the test.
 */
public abstract class AppTestBase {
    static final String REAL_SERVICES = "robolectric.bindRealServices";

    protected final FakeVelrivexServer server = AppHost.server();
    protected final AppHost host = new AppHost();
    private final List<Throwable> unhandledErrors = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler appHandler;

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    /** Notes each error that reached a subscriber of the app without an error handler: on a device, a crash. */
    @Before
    public void watchUnhandledErrors() {
        appHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            for (Throwable cause = error; cause != null; cause = cause.getCause()) {
                if (cause instanceof OnErrorNotImplementedException) {
                    unhandledErrors.add(cause.getCause());
                }
            }
            if (appHandler != null) {
                appHandler.uncaughtException(thread, error);
            }
        });
    }

    /** Ends the test's activities (of every host it made), and the real services {@link Customers#signInWithServices()} turned on. */
    @After
    public void closeApp() {
        AppHost.closeAll();
        System.clearProperty(REAL_SERVICES);
        Thread.setDefaultUncaughtExceptionHandler(appHandler);
    }

    protected void assertTheAppDidNotCrash() {
        assertTrue("the app crashed on " + unhandledErrors, unhandledErrors.isEmpty());
    }

    /** Runs {@code steps} while the server can't be reached (as with no network), then starts it again on its port. */
    protected void withTheServerDown(Runnable steps) {
        int port = server.port();
        server.stop();
        try {
            steps.run();
        } finally {
            startTheServerAgain(port);
        }
    }

    /** Starts the stopped server again on {@code port}; the app's pooled connections ended with it, as when a phone's network comes back. */
    protected void startTheServerAgain(int port) {
        try {
            server.start(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        OkHttpHolder.getClient().connectionPool().evictAll();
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
