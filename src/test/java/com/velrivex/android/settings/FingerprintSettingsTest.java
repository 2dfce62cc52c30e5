package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.pin.EnablePinActivity;
import com.velrivex.android.ui.pin.VerifyPinActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.SwitchPreferenceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** A device with a fingerprint reader and one enrolled finger. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintSettingsTest extends AppTestBase {
    @Before
    public void fingerprintReader() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        reader().setIsHardwareDetected(true);
        reader().setDefaultFingerprints(1);
    }

    static ShadowFingerprintManager reader() {
        return Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.FINGERPRINT_SERVICE));
    }

    static Intent settings() {
        return new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
    }

    @Test
    public void withAPinTheFingerprintUnlocksTheApp() {
        Customers.signedIn("Finn", "Finger");
        PinLockTest.pins().submitPin("8642").toBlocking().first();
        AppHost host = new AppHost();
        Activity settings = host.launch(settings());
        SwitchPreferenceView fingerprint = settings.findViewById(R.id.settings_fingerprint);
        assertEquals(View.VISIBLE, fingerprint.getVisibility());
        assertFalse(fingerprint.isChecked());

        fingerprint.performClick();
        host.settle();
        assertTrue(fingerprint.isChecked());

        PinLockTest.pins().lockPinIfEnabled();
        AppHost again = new AppHost();
        Activity screen = again.launch(AppHost.launcherIntent());
        assertEquals(VerifyPinActivity.class, screen.getClass());
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Sign in with your fingerprint"));

        reader().authenticationSucceeds();
        screen = again.settle();

        assertTrue(screen.getClass().getName(), screen instanceof TopLevelActivity);
    }

    @Test
    public void turningOnTheFingerprintWithoutAPinAsksForAPinFirst() {
        Customers.signedIn("Nina", "Nopin");
        AppHost host = new AppHost();
        Activity settings = host.launch(settings());

        settings.findViewById(R.id.settings_fingerprint).performClick();
        Activity screen = host.settle();
        assertEquals(EnablePinActivity.class, screen.getClass());
        assertEquals("Set up a PIN",
                ((android.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        Screens.typePin(screen, "7531");
        host.settle();
        Screens.typePin(screen, "7531");
        host.settle();
        host.returnToPrevious();

        assertTrue(((SwitchPreferenceView) settings.findViewById(R.id.settings_fingerprint)).isChecked());
        assertTrue(((SwitchPreferenceView) settings.findViewById(R.id.settings_pin)).isChecked());
    }

    @Test
    public void signingPaymentsWithTheFingerprintNeedsTheDeviceKeyStore() {
        Customers.signedIn("Kai", "Keystore");
        AppHost host = new AppHost();
        Activity settings = host.launch(settings());
        SwitchPreferenceView signing = settings.findViewById(R.id.settings_mfa_fingerprint);
        assertEquals(View.VISIBLE, signing.getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_two_factor).getVisibility());

        signing.performClick();
        host.settle();

        // no Android key store here: the key cannot be made, so payments keep asking for codes
        assertNotNull(Screens.dialog());
        assertFalse(signing.isChecked());
        assertTrue(signing.isEnabled());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_two_factor).getVisibility());
    }
}
