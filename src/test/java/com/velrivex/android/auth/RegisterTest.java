package com.velrivex.android.auth;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.velrivex.android.Screens.dialog;
import static com.velrivex.android.Screens.dialogMessage;
import static com.velrivex.android.Screens.shows;
import static com.velrivex.android.Screens.tap;
import static com.velrivex.android.Screens.tapDialogButton;
import static com.velrivex.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.register.RegisterActivity;
import com.velrivex.android.ui.register.RegisterEuroInterstitialActivity;
import com.velrivex.android.ui.verification.VerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Signing up and verifying the phone and e-mail address afterwards. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestBase {
    /** Welcome, "Maybe later", "Sign up". */
    private Activity openSignUp() {
        Activity welcome = host.launch(AppHost.launcherIntent());
        assertEquals(WelcomeActivity.class, welcome.getClass());
        tap(welcome, R.id.facebook_maybe_later_button);
        tap(host.settle(), R.id.register_button);
        return host.settle();
    }

    private Activity fillIn(Activity register, String email, String password) {
        assertEquals(RegisterActivity.class, register.getClass());
        type(register, R.id.first_name_field, "Ada");
        type(register, R.id.last_name_field, "Lovelace");
        type(register, R.id.email_field, email);
        type(register, R.id.password_field, password);
        return register;
    }

    /** Signs up through the screens and answers "Yes" to the e-mail address check. */
    private Activity signUp(String email) {
        Activity register = fillIn(openSignUp(), email, Customers.PASSWORD);
        host.settle();
        tap(register, R.id.toolbar_button);
        host.settle();
        tapDialogButton(BUTTON_POSITIVE);
        return host.settle();
    }

    @Test
    public void signingUpOpensAnAccountAndAsksForAPhoneNumber() {
        Customers ada = Customers.fresh();
        Activity register = fillIn(openSignUp(), ada.email, Customers.PASSWORD);
        host.settle();

        tap(register, R.id.toolbar_button);
        host.settle();
        assertEquals("Is this your email?", String.valueOf(shadowOf(dialog()).getTitle()));
        tapDialogButton(BUTTON_POSITIVE);
        Activity screen = host.settle();

        assertEquals(VerificationActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), shows(screen, "Ada, what's your phone number?"));
        JsonObject customer = server.customerRecord(ada.email);
        assertEquals("Ada Lovelace", customer.get("fullName").getAsString());
        assertEquals("USD", customer.get("currencyCode").getAsString());
        assertTrue(server.lastLinkSentTo(ada.email).contains("/verify/email/"));
    }

    @Test
    @Config(qualifiers = "en-rNO")
    public void onADeviceInAnEeaCountryWithoutEuroAccountsTheEuroNoticeComesFirst() {
        Activity screen = openSignUp();

        assertEquals(RegisterEuroInterstitialActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), shows(screen, "Euro accounts are available in these countries."));
        tap(screen, R.id.button2);
        assertEquals(RegisterActivity.class, host.settle().getClass());
    }

    @Test
    public void anAddressThatHasAnAccountIsRefusedWithTheServersMessage() {
        Customers ada = Customers.registered("US");

        Activity screen = signUp(ada.email);

        assertEquals(RegisterActivity.class, screen.getClass());
        assertEquals("An account with this e-mail address already exists.", dialogMessage());
    }

    @Test
    public void nextNeedsAllFieldsAndAPasswordOfSixCharacters() {
        Activity register = fillIn(openSignUp(), Customers.fresh().email, "Shrt1");
        host.settle();

        assertFalse(register.findViewById(R.id.toolbar_button).isEnabled());
        type(register, R.id.password_field, "Longer-pass1");
        host.settle();
        assertTrue(register.findViewById(R.id.toolbar_button).isEnabled());
        type(register, R.id.last_name_field, "");
        host.settle();
        assertFalse(register.findViewById(R.id.toolbar_button).isEnabled());
    }

    @Test
    public void theTextedCodeVerifiesThePhoneAndTheEmailStepCanWait() {
        Customers ada = Customers.fresh();
        Activity screen = signUp(ada.email);
        String localNumber = ada.phone.substring(2);

        type(screen, R.id.phone_confirm_number, localNumber);
        tap(screen, R.id.phone_confirm_send_button);
        host.settle();
        assertTrue(AppHost.texts(screen).toString(), shows(screen, "Enter the code we texted to"));
        type(screen, R.id.phone_confirm_code, server.lastCodeSentTo(ada.phone));
        tap(screen, R.id.phone_confirm_verify_button);
        host.settle();

        assertTrue(server.customerRecord(ada.email).get("isPhoneVerified").getAsBoolean());
        assertTrue(AppHost.texts(screen).toString(), shows(screen, "Open the link in the email we sent to " + ada.email));
        tap(screen, R.id.email_verification_later_button);
        host.settle();
        assertEquals(TopLevelActivity.class, host.returnToPrevious().getClass());
    }

    @Test
    public void aWrongPhoneCodeIsRefused() {
        Customers ada = Customers.fresh();
        Activity screen = signUp(ada.email);
        type(screen, R.id.phone_confirm_number, ada.phone.substring(2));
        tap(screen, R.id.phone_confirm_send_button);
        host.settle();
        String code = server.lastCodeSentTo(ada.phone);

        type(screen, R.id.phone_confirm_code, code.equals("123456") ? "654321" : "123456");
        tap(screen, R.id.phone_confirm_verify_button);
        host.settle();

        assertEquals("That code is not valid.", dialogMessage());
        assertFalse(server.customerRecord(ada.email).get("isPhoneVerified").getAsBoolean());
        assertEquals(VerificationActivity.class, host.current().getClass());
    }

    @Test
    public void resendingTheVerificationEmailSendsANewLink() {
        Customers ada = Customers.fresh();
        Activity screen = signUp(ada.email);
        type(screen, R.id.phone_confirm_number, ada.phone.substring(2));
        tap(screen, R.id.phone_confirm_send_button);
        host.settle();
        type(screen, R.id.phone_confirm_code, server.lastCodeSentTo(ada.phone));
        tap(screen, R.id.phone_confirm_verify_button);
        host.settle();
        int mails = server.messagesTo(ada.email).size();

        tap(screen, R.id.email_verification_resend_button);
        host.settle();

        assertEquals(mails + 1, server.messagesTo(ada.email).size());
        assertNull(dialogMessage());
    }
}
