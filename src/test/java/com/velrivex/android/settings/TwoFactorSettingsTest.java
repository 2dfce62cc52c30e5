package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.mfa.ChangeMfaSettingActivity;
import com.velrivex.android.ui.settings.mfa.TwoFactorSettingsActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TwoFactorSettingsTest extends AppTestBase {
    static long spendThreshold(String email) {
        return AppHost.server().customerRecord(email).getAsJsonObject("mfa").getAsJsonObject("min")
                .getAsJsonObject("spend").get("subunits").getAsLong();
    }

    /** Settings, two-factor, "Sending money", a new amount and Save: the code screen. */
    static Activity changeSpendThreshold(AppHost host, String amount) {
        Activity settings = host.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        settings.findViewById(R.id.settings_two_factor).performClick();
        Activity twoFactor = host.settle();
        assertEquals(TwoFactorSettingsActivity.class, twoFactor.getClass());
        assertTrue(AppHost.texts(twoFactor).toString(), AppHost.texts(twoFactor).contains("Above $250.00"));

        twoFactor.findViewById(R.id.two_factor_spend).performClick();
        host.settle();
        EditText amountView = twoFactor.findViewById(R.id.change_mfa_setting_amount);
        assertEquals("250.00", amountView.getText().toString());
        amountView.setText(amount);
        twoFactor.findViewById(R.id.change_mfa_setting_save).performClick();
        return host.settle();
    }

    @Test
    public void aNewSendingThresholdIsSavedWithTheCodeTextedToThePhone() {
        Customers customer = Customers.signedIn("Theo", "Threshold");
        FakeVelrivexServer server = AppHost.server();
        AppHost host = new AppHost();

        Activity codeScreen = changeSpendThreshold(host, "100");
        assertEquals(ChangeMfaSettingActivity.class, codeScreen.getClass());
        String code = server.lastCodeSentTo(customer.phone);
        Screens.typePin(codeScreen, code);
        host.settle();
        assertTrue(codeScreen.isFinishing());
        Activity twoFactor = host.returnToPrevious();

        assertEquals("Two-factor setting saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(10000L, spendThreshold(customer.email));
        assertTrue(AppHost.texts(twoFactor).toString(), AppHost.texts(twoFactor).contains("Above $100.00"));
    }

    @Test
    public void aWrongCodeLeavesTheThresholdAsItWas() {
        Customers customer = Customers.signedIn("Wren", "Wrongcode");
        AppHost host = new AppHost();

        Activity codeScreen = changeSpendThreshold(host, "0");
        String code = AppHost.server().lastCodeSentTo(customer.phone);
        Screens.typePin(codeScreen, code.equals("111111") ? "222222" : "111111");
        host.settle();

        assertTrue(!codeScreen.isFinishing());
        assertEquals(25000L, spendThreshold(customer.email));
    }
}
