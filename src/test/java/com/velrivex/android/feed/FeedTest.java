package com.velrivex.android.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.fiataccounts.AddUKBankActivity;
import com.velrivex.android.ui.story.CaseCardItemView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The feed of the home screen: the rating card, the use-case cards and the referral progress, the UK bank header. */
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

    /** The card of the home list's use-case cards that shows {@code title}. */
    static CaseCardItemView caseCard(Activity home, String title) {
        View view = Screens.viewsWithText(home, title).get(0);
        while (!(view instanceof CaseCardItemView)) {
            view = (View) view.getParent();
        }
        return (CaseCardItemView) view;
    }

    @Test
    public void aUseCaseCardClosedOrTappedStaysAwayAfterARestart() {
        Customers ada = Customers.signedIn("Ada", "Lovelace");
        Activity home = Screens.home(host);
        List<String> texts = AppHost.texts(home);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Add a debit card to add money instantly",
                "Invite friends", "Scan a code to pay in person", "Split costs with a group", "Pay bills with friends",
                "Buy and sell bitcoin")));

        Screens.tap(caseCard(home, "Split costs with a group").findViewById(R.id.close));
        host.settle();
        Screens.tap(caseCard(home, "Invite friends").findViewById(R.id.cardContainer));
        host.settle();
        texts = AppHost.texts(home);
        assertFalse(texts.toString(), texts.contains("Split costs with a group") || texts.contains("Invite friends"));
        assertTrue(server.customerRecord(ada.email).getAsJsonObject("flags").get("i").getAsBoolean());

        texts = AppHost.texts(Screens.home(new AppHost()));
        assertTrue(texts.toString(), texts.contains("Scan a code to pay in person"));
        assertFalse(texts.toString(), texts.contains("Split costs with a group") || texts.contains("Invite friends"));
    }

    @Test
    public void theReferralProgressShowsUntilClosed() {
        Customers rita = Customers.withPhone("Rita", "Referrer", "US");
        Customers newt = Customers.signedIn("Newt", "Newcomer");
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallet.example/invite/" + server.referralCodeOf(rita.email))))
                .findViewById(R.id.referral_claim_button).performClick();
        host.settle();

        Activity home = Screens.home(new AppHost());
        assertTrue(AppHost.texts(home).toString(), AppHost.texts(home).contains("Spend $10.00 more to get your $10.00 bonus."));
        Screens.tap(home, R.id.referral_progress_view_close);
        host.settle();
        assertTrue(server.customerRecord(newt.email).getAsJsonObject("flags").get("h").getAsBoolean());

        home = Screens.home(new AppHost());
        assertFalse(AppHost.texts(home).toString(), Screens.shows(home, "more to get your"));
    }

    @Test
    public void theUkBankHeaderStaysAwayOnceTapped() {
        Customers.withPhone("GB").signInWithServices();
        Screens.tap(Screens.home(host), "Link a UK bank");
        assertEquals(AddUKBankActivity.class, host.settle().getClass());

        Activity home = Screens.home(new AppHost());
        assertFalse(AppHost.texts(home).toString(), Screens.shows(home, "Link a UK bank"));
    }
}
