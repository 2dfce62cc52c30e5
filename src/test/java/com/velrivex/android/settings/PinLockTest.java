package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.pin.DisablePinActivity;
import com.velrivex.android.ui.pin.EnablePinActivity;
import com.velrivex.android.ui.pin.VerifyPinActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.SwitchPreferenceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PinLockTest extends AppTestBase {
    static PinManager pins() {
        return CircleApp.getInstance().getAppComponent().getPinStore();
    }

    static String instructions(Activity screen) {
        return ((TextView) screen.findViewById(R.id.instructions)).getText().toString();
    }

    /** A PIN chosen earlier, and the app locked as it is when it has been away. */
    static void lockedWithPin(String pin) {
        pins().submitPin(pin).toBlocking().first();
        pins().lockPinIfEnabled();
    }

    @Test
    public void aPinIsChosenInSettingsByTypingItTwice() {
        withBoundServices(PinLockTest::choosePinInSettings);
    }

    static void choosePinInSettings() {
        Customers.signedIn("Pia", "Pin");
        AppHost host = new AppHost();
        Activity settings = host.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        SwitchPreferenceView pinSwitch = settings.findViewById(R.id.settings_pin);
        assertFalse(pinSwitch.isChecked());

        pinSwitch.performClick();
        Activity screen = host.settle();
        assertEquals(EnablePinActivity.class, screen.getClass());
        assertEquals("Choose a 4-digit PIN", instructions(screen));

        Screens.typePin(screen, "1357");
        host.settle();
        assertEquals("Enter your PIN again to confirm", instructions(screen));

        Screens.typePin(screen, "1358");
        host.settle();
        assertEquals("The PINs did not match. Please try again.", instructions(screen));

        Screens.typePin(screen, "1357");
        host.settle();
        Screens.typePin(screen, "1357");
        host.settle();

        assertTrue(screen.isFinishing());
        assertTrue(pinSwitch.isChecked());
        host.returnToPrevious();

        host.home();
        assertEquals(VerifyPinActivity.class, new AppHost().launch(AppHost.launcherIntent()).getClass());
    }

    @Test
    public void theRightPinUnlocksTheApp() {
        Customers.signedIn("Una", "Unlock");
        lockedWithPin("2468");
        AppHost host = new AppHost();

        Activity screen = host.launch(AppHost.launcherIntent());
        assertEquals(VerifyPinActivity.class, screen.getClass());

        Screens.typePin(screen, "2468");
        screen = host.settle();

        assertTrue(screen.getClass() + " " + AppHost.texts(screen), screen instanceof TopLevelActivity);
    }

    @Test
    public void threeWrongPinsSignTheCustomerOut() {
        Customers customer = Customers.signedIn("Walt", "Wrong");
        lockedWithPin("1111");
        int sessions = AppHost.server().activeSessionsOf(customer.email);
        AppHost host = new AppHost();
        Activity screen = host.launch(AppHost.launcherIntent());
        assertEquals(VerifyPinActivity.class, screen.getClass());

        Screens.typePin(screen, "2222");
        host.settle();
        assertEquals("Wrong PIN. 2 attempts left.", instructions(screen));
        Screens.typePin(screen, "3333");
        host.settle();
        assertEquals("Wrong PIN. 1 attempt left.", instructions(screen));
        Screens.typePin(screen, "4444");
        screen = host.settle();

        assertEquals(WelcomeActivity.class, screen.getClass());
        assertEquals(sessions - 1, AppHost.server().activeSessionsOf(customer.email));
    }

    @Test
    public void turningThePinOffTakesTheCurrentPin() {
        Customers.signedIn("Otto", "Off");
        pins().submitPin("9753").toBlocking().first();
        AppHost host = new AppHost();
        Activity settings = host.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        SwitchPreferenceView pinSwitch = settings.findViewById(R.id.settings_pin);
        assertTrue(pinSwitch.isChecked());

        pinSwitch.performClick();
        Activity screen = host.settle();
        assertEquals(DisablePinActivity.class, screen.getClass());
        Screens.typePin(screen, "1234");
        host.settle();
        assertEquals("Wrong PIN. 2 attempts left.", instructions(screen));

        Screens.typePin(screen, "9753");
        host.settle();

        assertTrue(screen.isFinishing());
        assertFalse(pinSwitch.isChecked());
        assertFalse(pins().hasPinForCurrentSession());
    }
}
