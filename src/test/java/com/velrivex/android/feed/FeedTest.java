package com.velrivex.android.feed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J48 the rating card of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppTestBase {

    @Test
    public void afterThreePaymentsTheHomeScreenAsksForARatingUntilTurnedDown() throws InterruptedException {
        Customers ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000);
        Customers bob = Customers.withPhone("Bob", "Babbage", "US");
        for (int i = 0; i < 3; i++) {
            server.send(ada.email, bob.email, 100, "Coffee");
        }
        ada.signIn();
        Activity home = Screens.home(host);
        Thread.sleep(5500); // the app asks whether to prompt once the session has been quiet for 5 s
        host.settle();
        assertTrue(AppHost.texts(home).toString(), AppHost.texts(home).contains("Enjoying the app?"));

        Screens.tap(home, R.id.rating_view_dismiss_button);
        host.settle();
        assertFalse(AppHost.texts(home).toString(), AppHost.texts(home).contains("Enjoying the app?"));
        assertTrue(server.customerRecord(ada.email).getAsJsonObject("flags").get("dismissedPromptForReview").getAsBoolean());
    }
}
