package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.settings.SettingsActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Linking Facebook needs Facebook's own login, which cannot be had here; the server says so in the
 * customer's permissions (linkFacebook DISABLED), and the app offers no linking.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSettingsTest {
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void facebookIsNotOfferedWhileTheServerDoesNotAllowLinkingIt() {
        Customers.signedIn("Fay", "Facebook");
        AppHost host = new AppHost();

        Activity screen = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("circle://settings/facebook")));

        // the Facebook screen closes itself: what is left is the settings it was opened over
        assertEquals(SettingsActivity.class, screen.getClass());
        assertEquals(View.GONE, screen.findViewById(R.id.settings_facebook).getVisibility());
    }
}
