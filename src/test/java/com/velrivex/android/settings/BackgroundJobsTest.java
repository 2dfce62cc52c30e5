package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.ui.MessagingActivity;
import com.velrivex.android.ui.pin.VerifyPinActivity;
import com.velrivex.android.ui.settings.SettingsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What the app does without a screen of its own: push, boot, install referrer, sync, attribution, crashes. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends AppTestBase {
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void broadcast(Intent intent) {
        app().sendBroadcast(intent.setPackage(app().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent push(String message, String title, String url) {
        return new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.velrivex.android")
                .putExtra("message", message).putExtra("title", title).putExtra("url", url)
                .putExtra("utm_campaign", "payments").putExtra("utm_content", "received");
    }

    static List<Notification> notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void aPushIsShownAsANotificationThatOpensItsLink() {
        Customers customer = Customers.signedIn("Pu", "Shed");
        // after the sign-in the device registers for push, once: the app's next start keeps that registration
        long end = System.currentTimeMillis() + 10000;
        while (AppHost.server().pushTokensOf(customer.email).isEmpty() && System.currentTimeMillis() < end) {
            host.settle();
        }
        List<String> tokens = AppHost.server().pushTokensOf(customer.email);
        assertEquals(1, tokens.size());
        new AppHost().launch(AppHost.launcherIntent());
        assertEquals(tokens, AppHost.server().pushTokensOf(customer.email));

        broadcast(push("Sam paid you $5.00", "Payment received", "circle://settings"));

        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("Payment received", shadowOf(notification).getContentTitle().toString());
        assertEquals("Sam paid you $5.00", shadowOf(notification).getContentText().toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SettingsActivity.class, new AppHost().launch(open).getClass());
    }

    @Test
    public void aPushIsNotShownWhileSignedOut() {
        broadcast(push("Sam paid you $5.00", null, null));

        assertTrue(notifications().isEmpty());
    }

    @Test
    public void afterTheDeviceRestartsTheAppAsksForThePin() {
        Customers.signedIn("Bo", "Boot");
        PinLockTest.pins().submitPin("4321").toBlocking().first();

        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertEquals(VerifyPinActivity.class, new AppHost().launch(AppHost.launcherIntent()).getClass());
    }

    @Test
    public void aCrashIsReportedAndLocksThePin() throws InterruptedException {
        Customers.signedIn("Cray", "Crash");
        PinLockTest.pins().submitPin("4321").toBlocking().first();

        Thread worker = new Thread(new Runnable() {
            @Override public void run() {
                throw new IllegalStateException("worker failed");
            }
        }, "worker");
        worker.start();
        worker.join();

        assertEquals(VerifyPinActivity.class, new AppHost().launch(AppHost.launcherIntent()).getClass());
    }

    @Test
    public void theInstallReferrerReachesTheAnalytics() {
        broadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=newsletter&utm_medium=email&utm_campaign=spring"));

        SharedPreferences referral = app().getSharedPreferences("com.mixpanel.android.mpmetrics.ReferralInfo",
                Context.MODE_PRIVATE);
        assertEquals("newsletter", referral.getString("utm_source", null));
        assertEquals("spring", referral.getString("utm_campaign", null));
    }

    @Test
    public void aCampaignLinkIsAttributedToTheCustomer() {
        Customers customer = Customers.withPhone("Cam", "Paign", "US");
        // opened while signed out: the app keeps it and sends it with the sign-in
        new AppHost().launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://wallet.example/settings?utm_source=poster&utm_campaign=winter")));
        customer.signIn();

        new AppHost().launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://wallet.example/settings?utm_source=newsletter&utm_campaign=spring")));

        List<String> attributions = AppHost.server().attributionsOf(customer.email);
        assertEquals(attributions.toString(), 2, attributions.size());
        assertTrue(attributions.get(0), attributions.get(0).contains("poster") && attributions.get(0).contains("winter"));
        assertTrue(attributions.get(1), attributions.get(1).contains("newsletter") && attributions.get(1).contains("spring"));
    }

    @Test
    public void aBuildTheServerNoLongerSupportsCanOnlyBeUpdated() {
        // the app fetched the remote config as it started (in the test's set-up); then the server stops
        // supporting this build, and the app gets the config again as it comes to the foreground (sync service)
        host.settle();
        AppHost.server().publishAppVersions(330, 321);
        try {
            Activity[] shown = new Activity[1];
            withBoundServices(() -> shown[0] = host.launch(AppHost.launcherIntent()));
            Activity screen = shown[0];

            assertEquals(MessagingActivity.class, screen.getClass());
            List<String> texts = AppHost.texts(screen);
            assertTrue(texts.toString(), texts.contains("Time to update"));
            screen.findViewById(R.id.upgrade_button).performClick();
            host.settle();
            List<Intent> sent = host.intentsToOtherApps();
            assertEquals("market://details?id=com.velrivex.android", sent.get(sent.size() - 1).getDataString());
        } finally {
            AppHost.server().publishAppVersions(320, 184);
        }
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void whileTheAppIsOpenItSendsTheDeviceLanguageAndLocksThePinWhenLeft() {
        withBoundServices(BackgroundJobsTest::openAndLeave);
    }

    static void openAndLeave() {
        Customers customer = Customers.signedIn("Fleur", "France");
        PinLockTest.pins().submitPin("4321").toBlocking().first();
        AppHost host = new AppHost();

        host.launch(new Intent(app(), SettingsActivity.class));
        assertEquals("fr_FR", AppHost.server().customerRecord(customer.email).get("language").getAsString());
        assertTrue(!PinLockTest.pins().readPinLocked(false));

        host.home();

        assertTrue(PinLockTest.pins().readPinLocked(false));
    }
}
