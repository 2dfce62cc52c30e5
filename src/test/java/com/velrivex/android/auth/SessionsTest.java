package com.velrivex.android.auth;

import static com.velrivex.android.auth.Screens.confirmDialog;
import static com.velrivex.android.auth.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.velrivex.android.AppHost;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.sessions.ActiveSessionsActivity;
import com.velrivex.android.ui.verification.VerificationActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Active sessions (J10), signing out (J11) and the session guard of the signed-in screens (N10). */
@RunWith(RobolectricTestRunner.class)
public class SessionsTest {
    private final FakeVelrivexServer server = AppHost.server();
    private final AppHost host = new AppHost();

    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    private Activity openSettings() {
        Activity settings = host.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        System.out.println("DBGS " + settings.getClass() + AppHost.texts(settings));
        return settings;
    }

    private static String row(ListView list, int position) {
        return String.valueOf(list.getAdapter().getItem(position));
    }

    @Test
    public void activeSessionsListsThisDeviceFirstAndSignsOutTheOthers() {
        Accounts ada = Accounts.withPhone().signIn();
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
        confirmDialog();
        host.settle();
        assertEquals(1, server.activeSessionsOf(ada.email));
        assertEquals(1, list.getAdapter().getCount());
        assertFalse(sessions.findViewById(R.id.button_logout_all).isEnabled());
    }

    @Test
    public void signOutInTheSettingsEndsTheSessionAndReturnsToWelcome() {
        Accounts ada = Accounts.withPhone().signIn();
        Activity settings = openSettings();

        tap(settings, R.id.settings_signout);
        host.settle();
        confirmDialog();

        assertEquals(WelcomeActivity.class, host.settle().getClass());
        assertNull(CircleApp.getInstance().getAppComponent().getSessionManager().currentSession());
        assertEquals(0, server.activeSessionsOf(ada.email));
    }

    @Test
    public void aSignedInScreenSendsSomeoneSignedOutToWelcome() {
        assertEquals(WelcomeActivity.class, openSettings().getClass());
    }

    @Test
    public void aSessionEndedFromAnotherDeviceReturnsTheAppToWelcome() {
        Accounts ada = Accounts.withPhone().signIn();
        assertEquals(TopLevelActivity.class, host.launch(AppHost.launcherIntent()).getClass());

        OtherDevice.signIn(ada).logOutEverywhereElse();

        assertEquals(WelcomeActivity.class, host.launch(AppHost.launcherIntent()).getClass());
        assertNull(CircleApp.getInstance().getAppComponent().getSessionManager().currentSession());
    }

    @Test
    public void aCustomerWithoutAVerifiedPhoneIsSentToVerification() {
        Accounts.registered("US").signIn();

        Activity screen = host.launch(AppHost.launcherIntent());

        assertEquals(VerificationActivity.class, screen.getClass());
    }
}
