package com.velrivex.android.auth;

import static com.velrivex.android.Screens.dialogMessage;
import static com.velrivex.android.Screens.shows;
import static com.velrivex.android.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.register.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The welcome screen of a fresh install and its Facebook button. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest extends AppTestBase {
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
    public void continueWithFacebookOpensFacebooksLoginAndALoginWithoutAnAccountIsAnError() {
        Activity welcome = host.launch(AppHost.launcherIntent());

        tap(welcome, R.id.continue_with_facebook);
        host.settle();

        Intent facebook = host.intentsToOtherApps().get(host.intentsToOtherApps().size() - 1);
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        shadowOf(welcome).receiveResult(facebook, Activity.RESULT_OK, null);
        assertEquals(WelcomeActivity.class, host.settle().getClass());
        assertEquals("Something went wrong. Please try again.", dialogMessage());
        assertNull(CircleApp.getInstance().getAppComponent().getSessionManager().currentSession());
    }
}
