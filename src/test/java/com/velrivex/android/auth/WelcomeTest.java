package com.velrivex.android.auth;

import static com.velrivex.android.auth.Screens.shows;
import static com.velrivex.android.auth.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.register.RegisterActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The welcome screen of a fresh install (J1) and its Facebook button (J4). */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void welcomeShowsTheCarouselAndLeadsToSignUp() {
        Activity welcome = host.launch(AppHost.launcherIntent());

        assertEquals(WelcomeActivity.class, welcome.getClass());
        assertTrue(AppHost.texts(welcome).toString(), shows(welcome, "Send money to friends"));
        tap(welcome, R.id.facebook_maybe_later_button);
        host.settle();
        assertTrue(shows(welcome, "Sign up"));
        assertTrue(shows(welcome, "Sign in"));
        tap(welcome, R.id.register_button);
        assertEquals(RegisterActivity.class, host.settle().getClass());
    }

    @Test
    public void facebookExplore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        Activity welcome = host.launch(AppHost.launcherIntent());
        tap(welcome, R.id.continue_with_facebook);
        Activity a = host.settle();
        System.out.println("FBX " + a.getClass() + AppHost.texts(a) + " other=" + host.intentsToOtherApps()
                + " dialog=" + Screens.dialogMessage());
        org.robolectric.shadows.ShadowLog.stream = null;
    }
}
