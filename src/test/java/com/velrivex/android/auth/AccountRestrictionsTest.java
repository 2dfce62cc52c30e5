package com.velrivex.android.auth;

import static com.velrivex.android.Screens.shows;
import static com.velrivex.android.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.CompoundButton;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.ui.GalapagosDisabledExchangeActivity;
import com.velrivex.android.ui.NoAccountActivity;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.acl.AclDisplayMessageActivity;
import com.velrivex.android.ui.gdpr.GdprInterstitialActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Accounts the app may not open as usual: GDPR consent and restrictions by the operator. */
@RunWith(RobolectricTestRunner.class)
public class AccountRestrictionsTest extends AppTestBase {
    @Test
    public void aCustomerInTheEuAgreesToTheTermsAndChoosesMarketingBeforeUsingTheAccount() {
        Customers ada = Customers.registered("GB").confirmPhone().signIn();

        Activity gdpr = host.launch(AppHost.launcherIntent());

        assertEquals(GdprInterstitialActivity.class, gdpr.getClass());
        assertTrue(AppHost.texts(gdpr).toString(), shows(gdpr, "How we use your personal data"));
        assertFalse(gdpr.findViewById(R.id.button).isEnabled());
        ((CompoundButton) gdpr.findViewById(R.id.agree_switch)).setChecked(true);
        assertFalse(gdpr.findViewById(R.id.button).isEnabled());
        tap(gdpr, R.id.radio1);
        assertTrue(gdpr.findViewById(R.id.button).isEnabled());
        tap(gdpr, R.id.button);
        host.settle();

        assertTrue(server.customerRecord(ada.email).getAsJsonObject("flags").get("ab").getAsBoolean());
        assertEquals("subscribed", server.subscriptionsOf(ada.email).get("marketing"));
        assertEquals(TopLevelActivity.class, host.returnToPrevious().getClass());
        assertEquals(TopLevelActivity.class, host.launch(AppHost.launcherIntent()).getClass());
    }

    @Test
    public void aSuspendedAccountShowsTheServersMessage() {
        Customers ada = Customers.withPhone("US");
        server.restrict(ada.email, "viewAccount", "SUSPENDED");
        ada.signIn();

        Activity screen = host.launch(AppHost.launcherIntent());

        host.settle();
        assertEquals(AclDisplayMessageActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), shows(screen, "This isn't available for your account."));
    }

    @Test
    public void noAccountInTheCustomersLocationOffersOnlyToSignOut() {
        Customers ada = Customers.withPhone("US");
        server.restrict(ada.email, "viewAccount", "LOCATION_DISABLED");
        ada.signIn();

        Activity screen = host.launch(AppHost.launcherIntent());

        assertEquals(NoAccountActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), shows(screen, "No account found"));
        tap(screen, R.id.button);
        assertEquals(WelcomeActivity.class, host.settle().getClass());
        assertNull(CircleApp.getInstance().getAppComponent().getSessionManager().currentSession());
        assertEquals(0, server.activeSessionsOf(ada.email));
    }

    @Test
    public void whenAddingMoneyMovedToThePartnerExchangeTheDepositLinkShowsThePartnerPage() {
        Customers ada = Customers.withPhone("US");
        server.restrict(ada.email, "deposit", "GALAPAGOS_DISABLED");
        ada.signIn();

        Activity screen = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallet.example/deposit")));

        assertEquals(GalapagosDisabledExchangeActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), shows(screen, "Adding money is not available"));
        tap(screen, R.id.button2);
        host.settle();
        Intent partner = host.intentsToOtherApps().get(host.intentsToOtherApps().size() - 1);
        assertEquals(Intent.ACTION_VIEW, partner.getAction());
        assertEquals("https://exchange-partner.example/", partner.getDataString());
    }
}
