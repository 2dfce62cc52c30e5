package com.velrivex.android.auth;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.velrivex.android.Screens.tap;
import static com.velrivex.android.Screens.tapDialogButton;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.Customers;
import com.velrivex.android.OtherDevice;
import com.velrivex.android.R;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.sessions.ActiveSessionsActivity;
import com.velrivex.android.ui.verification.VerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Active sessions, signing out and the session guard of the signed-in screens. */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest extends AppTestBase {
    private Activity openSettings() {
        Activity settings = host.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        return settings;
    }

    private static String row(ListView list, int position) {
        return String.valueOf(list.getAdapter().getItem(position));
    }

    @Test
    public void activeSessionsListsThisDeviceFirstAndSignsOutTheOthers() {
        Customers ada = Customers.withPhone("US").signIn();
        OtherDevice.signIn(ada);
        assertEquals(2, server.activeSessionsOf(ada.email));
        Activity settings = openSettings();

        tap(settings, R.id.settings_sessions);
        Activity sessions = host.settle();

        assertEquals(ActiveSessionsActivity.class, sessions.getClass());
        ListView list = (ListView) sessions.findViewById(R.id.sessions_list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(row(list, 0), row(list, 0).startsWith("Android app") && row(list, 0).endsWith("(this device)"));
        tap(sessions, R.id.button_logout_all);
        host.settle();
        tapDialogButton(BUTTON_POSITIVE);
        host.settle();
        assertEquals(1, server.activeSessionsOf(ada.email));
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(sessions.findViewById(R.id.button_logout_all).isEnabled());
    }

    @Test
    public void signOutInTheSettingsEndsTheSessionAndReturnsToWelcome() {
        Customers ada = Customers.withPhone("US").signIn();
        Activity settings = openSettings();

        tap(settings, R.id.settings_signout);
        host.settle();
        tapDialogButton(BUTTON_POSITIVE);

        assertEquals(WelcomeActivity.class, host.settle().getClass());
        assertNull(CircleApp.getInstance().getAppComponent().getSessionManager().currentSession());
        assertEquals(0, server.activeSessionsOf(ada.email));
    }

    @Test
    public void signOutWithoutANetworkStillReturnsToWelcome() {
        host.settle(); // the app got its remote config as it started
        Customers.withPhone("US").signIn();
        Activity settings = openSettings();

        withTheServerDown(() -> {
            tap(settings, R.id.settings_signout);
            host.settle();
            tapDialogButton(BUTTON_POSITIVE);
            assertEquals(WelcomeActivity.class, host.settle().getClass());
        });
        assertTheAppDidNotCrash();
    }

    @Test
    public void aSignedInScreenSendsSomeoneSignedOutToWelcome() {
        assertEquals(WelcomeActivity.class, openSettings().getClass());
    }

    @Test
    public void aSessionEndedFromAnotherDeviceReturnsTheAppToWelcome() {
        Customers ada = Customers.withPhone("US").signIn();
        OtherDevice.signIn(ada).logOutEverywhereElse();

        Activity screen = host.launch(new Intent(RuntimeEnvironment.getApplication(), ActiveSessionsActivity.class));

        assertEquals(WelcomeActivity.class, screen.getClass());
        assertNull(CircleApp.getInstance().getAppComponent().getSessionManager().currentSession());
    }

    @Test
    public void aCustomerWithoutAVerifiedPhoneIsSentToVerification() {
        Customers.registered("US").signIn();

        Activity screen = host.launch(AppHost.launcherIntent());

        assertEquals(VerificationActivity.class, screen.getClass());
    }
}
