package com.velrivex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {
    @Test
    public void aFreshInstallLandsOnWelcome() {
        Activity screen = host.launch(AppHost.launcherIntent());

        assertEquals(WelcomeActivity.class, screen.getClass());
    }

    @Test
    public void aStoredSessionLandsOnTheHomeScreenWithTheBalance() {
        server.createCustomer("start@example.com", "Secret-pass1", "Ada", "Lovelace", "US");
        server.deposit("start@example.com", server.addCard("start@example.com", "4111111111111111", "12/30", "123"), 2500);
        server.verifyPhone("start@example.com", "+14155550100");
        CustomerRepository customers = CircleApp.getInstance().getAppComponent().getApiHandler();
        assertTrue(customers.signIn("start@example.com", "Secret-pass1", true, null, null).toBlocking().first());
        customers.verifyMfaSignIn().toBlocking().lastOrDefault(null);
        customers.confirmEmail(server.lastCodeSentTo("+14155550100")).toBlocking().lastOrDefault(null);

        Activity screen = host.launch(AppHost.launcherIntent());

        assertEquals(TopLevelActivity.class, screen.getClass());
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        List<String> texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("$25.00"));
    }
}
