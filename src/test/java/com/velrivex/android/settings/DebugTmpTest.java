package com.velrivex.android.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
    @org.junit.BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void debug() throws Exception {
        Customers.signedIn("Dee", "Bug");
        java.lang.reflect.Field f = com.velrivex.android.api.PinManager.class.getDeclaredField("preferences");
        f.setAccessible(true);
        SharedPreferences prefs = (SharedPreferences) f.get(PinLockTest.pins());
        prefs.registerOnSharedPreferenceChangeListener((p, key) -> {
            System.out.println("DBG pref " + key + " = " + p.getAll().get(key));
            new Throwable().printStackTrace(System.out);
        });
        PinLockTest.pins().submitPin("9753").toBlocking().first();
        AppHost host = new AppHost();
        Activity settings = host.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        System.out.println("DBG settings up " + host.current());
        settings.findViewById(R.id.settings_pin).performClick();
        Activity screen = host.settle();
        System.out.println("DBG now " + screen);
        Ui.typeKeys(screen, "9753");
        View fill = screen.findViewById(R.id.pin_fill_one);
        System.out.println("DBG fill " + fill.getVisibility() + " anim " + fill.getAnimation() + " w " + fill.getWidth() + " decor " + screen.getWindow().getDecorView().getWidth());
    }
}
