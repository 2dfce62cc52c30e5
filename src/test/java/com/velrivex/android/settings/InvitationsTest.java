package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.ReferralActivity;
import com.velrivex.android.ui.friends.Friends2Activity;
import com.velrivex.server.FakeVelrivexServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InvitationsTest extends AppTestBase {
    static Intent invitationLink(String code) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallet.example/invite/" + code));
    }

    @Test
    public void aContactIsInvitedByEmailFromTheFriendsScreen() {
        // the invitation code is made by the sync service once the customer is signed in
        withBoundServices(InvitationsTest::inviteByEmail);
    }

    static void inviteByEmail() {
        FakeVelrivexServer server = AppHost.server();
        Customers me = Customers.signedIn("Ivy", "Inviter");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        DeviceContacts.install();
        String nora = "nora." + System.nanoTime() + "@example.com";
        DeviceContacts.addEmail("31", "Nora Newcomer", nora);
        AppHost host = new AppHost();
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Friends2Activity.class));
        Activity friends = Screens.settleUntilShown(host, "Nora Newcomer"); // the device's contacts come from a loader
        assertTrue(AppHost.texts(friends).toString(), AppHost.texts(friends).contains("Nora Newcomer"));

        Screens.tap(friends, "Nora Newcomer");
        host.settle();

        String link = server.lastLinkSentTo(nora);
        assertEquals("https://wallet.example/invite/" + server.referralCodeOf(me.email), link);
        assertTrue(server.messagesTo(nora).toString(), server.messagesTo(nora).get(0).startsWith("Ivy Inviter invited you"));
        assertTrue(AppHost.texts(friends).toString(), AppHost.texts(friends).contains("Invited"));
    }

    @Test
    public void aContactIsInvitedByTextAtANumberOfAnotherCountry() {
        withBoundServices(() -> {
            Customers.signedIn("Pia", "Picker");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
            DeviceContacts.install();
            DeviceContacts.addPhone("41", "Lou Abroad", "020 7946 0958");
            DeviceContacts.addEmail("41", "Lou Abroad", "lou." + System.nanoTime() + "@example.com");
            AppHost host = new AppHost();
            host.launch(new Intent(RuntimeEnvironment.getApplication(), Friends2Activity.class));
            Activity friends = Screens.settleUntilShown(host, "Lou Abroad");

            Screens.tap(friends, "Lou Abroad");
            Screens.tapInDialog("020 7946 0958");
            host.settle();

            assertTrue(AppHost.texts(friends).toString(), AppHost.texts(friends).contains("Invited"));
        });
    }

    @Test
    public void anUnknownInvitationIsRefused() {
        Customers.signedIn("Una", "Unknown");

        host.launch(invitationLink("NO-SUCH-CODE"));
        host.settle();

        assertTrue(Screens.dialogTexts().toString(), !Screens.dialogTexts().isEmpty());
        assertTheAppDidNotCrash();
    }

    @Test
    public void anInvitationLinkIsAcceptedByTheCustomerSignedIn() {
        Customers referrer = Customers.withPhone("Rita", "Referrer", "US");
        Customers me = Customers.signedIn("Newt", "Newcomer");
        String code = AppHost.server().referralCodeOf(referrer.email);
        AppHost host = new AppHost();

        Activity screen = host.launch(invitationLink(code));
        assertEquals(ReferralActivity.class, screen.getClass());
        List<String> texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("Rita invited you"));

        screen.findViewById(R.id.referral_claim_button).performClick();
        host.settle();

        assertTrue(screen.isFinishing());
        assertEquals("Invitation accepted", ShadowToast.getTextOfLatestToast());
        assertEquals(referrer.email, AppHost.server().referrerOf(me.email));
    }

    @Test
    public void oneCannotAcceptOnesOwnInvitation() {
        Customers me = Customers.signedIn("Sol", "Self");
        String code = AppHost.server().referralCodeOf(me.email);
        AppHost host = new AppHost();

        Activity screen = host.launch(invitationLink(code));
        screen.findViewById(R.id.referral_claim_button).performClick();
        host.settle();

        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("You can't use your own invitation."));
        assertNull(AppHost.server().referrerOf(me.email));
    }
}
