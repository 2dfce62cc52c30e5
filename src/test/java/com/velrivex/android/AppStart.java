package com.velrivex.android;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): the server replacement on a loopback port, the app pointed at it,
 * the launcher intent sent as Android sends it, and the screen the app lands on printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void launch() {
        Activity screen = new AppHost().launch(AppHost.launcherIntent());
        StringBuilder out = new StringBuilder("\nThe app landed on ").append(screen.getClass().getName()).append('\n');
        for (String text : AppHost.texts(screen)) {
            out.append("  | ").append(text.replace("\n", "\n  | ")).append('\n');
        }
        System.out.println(out);
    }
}
