package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Linking Facebook needs Facebook's own login, which cannot be had here; the server says so in the
 * customer's permissions (linkFacebook DISABLED), and the app offers no linking.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSettingsTest extends AppTestBase {
    @Test
    public void facebookIsNotOfferedWhileTheServerDoesNotAllowLinkingIt() {
        Customers.signedIn("Fay", "Facebook");
        AppHost host = new AppHost();

        Activity facebook = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("circle://settings/facebook")));
        assertNull(facebook);

        // the Facebook screen closed itself: back on the settings it was opened over
        Activity screen = host.returnToPrevious();
        assertEquals(SettingsActivity.class, screen.getClass());
        assertEquals(View.GONE, screen.findViewById(R.id.settings_facebook).getVisibility());
    }
}
