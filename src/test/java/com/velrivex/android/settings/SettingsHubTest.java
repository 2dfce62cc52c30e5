package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.SwitchPreferenceView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest extends AppTestBase {
    static Intent settings() {
        return new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
    }

    @Test
    public void hidingTheBalanceIsKeptOnTheServer() {
        Customers customer = Customers.signedIn("Hana", "Hidden");
        AppHost host = new AppHost();
        Activity screen = host.launch(settings());
        SwitchPreferenceView hideBalance = screen.findViewById(R.id.settings_hide_balance);
        assertFalse(hideBalance.isChecked());

        hideBalance.performClick();
        host.settle();

        assertTrue(hideBalance.isChecked());
        assertTrue(AppHost.server().customerRecord(customer.email).getAsJsonObject("flags").get("b").getAsBoolean());

        hideBalance.performClick();
        host.settle();

        assertFalse(hideBalance.isChecked());
        assertFalse(AppHost.server().customerRecord(customer.email).getAsJsonObject("flags").get("b").getAsBoolean());
    }

    @Test
    public void legalOpensTheAgreementsInTheBrowserAndShowsTheOpenSourceLicences() {
        Customers.signedIn("Lea", "Legal");
        AppHost host = new AppHost();
        Activity screen = host.launch(settings());

        screen.findViewById(R.id.settings_legal).performClick();
        host.settle();
        List<String> items = Screens.dialogTexts();
        assertTrue(items.toString(), items.containsAll(java.util.Arrays.asList(
                "Legal", "User agreement", "Privacy policy", "Compliance policy", "Open source licenses")));

        // the agreement is a page of the site: it goes to the browser, and no screen of the app starts
        Screens.tapInDialog("User agreement");
        assertEquals(screen, host.settle());
        List<Intent> sent = host.intentsToOtherApps();
        assertEquals(Intent.ACTION_VIEW, sent.get(sent.size() - 1).getAction());
        assertEquals(screen.getString(R.string.url_user_agreement), sent.get(sent.size() - 1).getDataString());

        screen.findViewById(R.id.settings_legal).performClick();
        host.settle();
        Screens.tapInDialog("Open source licenses");
        host.settle();

        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Open source licenses"));
        WebView notices = Screens.find(Screens.dialog().getWindow().getDecorView(), WebView.class);
        String html = Shadows.shadowOf(notices).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("RxJava") && html.contains("Apache"));

        // a link of the app's own still opens the app
        Activity linked = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wallet.example/settings")));
        assertEquals(SettingsActivity.class, linked.getClass());
        assertTrue(linked != screen);
    }

    @Test
    public void versionShowsTheInstalledBuildAndOffersANewerOneFromTheStore() {
        Customers.signedIn("Vera", "Version");
        AppHost.server().publishAppVersions(321, 184);
        try {
            AppHost host = new AppHost();
            // the app gets the remote config again each time it comes to the foreground (sync service)
            Activity[] shown = new Activity[1];
            withBoundServices(() -> shown[0] = host.launch(settings()));
            Activity screen = shown[0];

            assertTrue(AppHost.texts(screen).contains("3.31.4 (320)"));
            View update = screen.findViewById(R.id.settings_version).findViewById(R.id.button);
            assertEquals(View.VISIBLE, update.getVisibility());
            assertEquals("Update", ((android.widget.TextView) update).getText().toString());

            update.performClick();
            host.settle();
            List<Intent> sent = host.intentsToOtherApps();
            assertEquals("market://details?id=com.velrivex.android", sent.get(sent.size() - 1).getDataString());
        } finally {
            AppHost.server().publishAppVersions(320, 184);
        }
    }

    @Test
    public void theLatestBuildOffersNoUpdate() {
        Customers.signedIn("Lars", "Latest");
        Activity screen = new AppHost().launch(settings());

        View update = screen.findViewById(R.id.settings_version).findViewById(R.id.button);
        assertEquals(View.GONE, update.getVisibility());
    }
}
