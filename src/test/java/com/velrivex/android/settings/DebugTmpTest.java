package com.velrivex.android.settings;

import android.content.Intent;
import android.net.Uri;

import com.velrivex.android.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
    @org.junit.BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void debug() throws Exception {
        Customers.signedIn("Dee", "Bug");
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppHost host = new AppHost();
        Object a = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("circle://settings/facebook")));
        System.out.println("DBG got " + a);
    }
}
