package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.friends.Friends2Activity;
import com.velrivex.android.ui.interstitial.MCSendInterstitialActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home screen: balance header, the two tabs, the drawer, refreshing while it is open. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestBase {
    @After
    public void realTime() {
        VirtualClock.uninstall();
    }

    @Test
    public void homeShowsConversationsActivityAndBalanceAndKeepsThemFresh() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        String cyd = Customers.withPhone("Cyd", "Charisse", "US").deposit(5000).email;
        server.send(bob, ada, 1200, "Lunch");
        Customers.of(ada).signIn();
        VirtualClock clock = VirtualClock.install();

        AppHost host = new AppHost();
        Activity screen = host.launch(AppHost.launcherIntent());
        assertEquals(TopLevelActivity.class, screen.getClass());
        List<String> texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("Bob Babbage") && texts.contains("Lunch"));

        Screens.tap(screen, "TRANSACTIONS");
        host.settle();
        texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("Received from Bob Babbage") && texts.contains("$12.00"));
        assertTrue(texts.toString(), texts.contains("Money added") && texts.contains("$50.00"));

        DrawerLayout drawer = (DrawerLayout) screen.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        host.settle();
        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("$62.00"));

        // Money arrives while the home screen is open: the next poll shows it
        server.send(cyd, ada, 500, "Coffee");
        clock.advance(30, TimeUnit.SECONDS);
        host.settle();
        texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("Cyd Charisse") && texts.contains("Coffee"));
        assertTrue(texts.toString(), texts.contains("$67.00"));
    }

    @Test
    public void aCustomerWhoJoinedBeforeMultiCurrencySendsIsShownItsTeaserUnderTheExperiment() {
        Customers ada = Customers.withPhone("US");
        server.confirmEmail(ada.email);
        server.putInExperiment(ada.email, "SHOW_MC_SEND_INTERSTITIAL", true);
        server.setSignUpDate(ada.email, 1483228800000L); // 2017-01-01
        ada.signIn();

        assertEquals(MCSendInterstitialActivity.class, host.launch(AppHost.launcherIntent()).getClass());
        assertTrue(server.customerRecord(ada.email).getAsJsonObject("flags").get("v").getAsBoolean());
        Screens.home(new AppHost()); // dismissed: the next start goes straight home
    }

    @Test
    public void inTheRefineFriendsTreatmentTheDrawerOpensTheNewFriendsScreen() {
        Customers ada = Customers.withPhone("US");
        server.putInExperiment(ada.email, "REFINE_FRIENDS", true);
        ada.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        Activity home = Screens.home(host);
        assertEquals(Friends2Activity.class, Screens.fromDrawer(host, home, R.id.drawer_item_friends).getClass());
    }
}
