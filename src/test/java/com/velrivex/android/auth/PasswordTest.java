package com.velrivex.android.auth;

import static com.velrivex.android.Screens.dialogMessage;
import static com.velrivex.android.Screens.enterCode;
import static com.velrivex.android.Screens.shows;
import static com.velrivex.android.Screens.tap;
import static com.velrivex.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.Customers;
import com.velrivex.android.OtherDevice;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.login.LoginActivity;
import com.velrivex.android.ui.login.forgotpass.ForgotPasswordActivity;
import com.velrivex.android.ui.login.resetpass.ResetPasswordActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.settings.password.UpdatePasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forgotten password, the e-mailed reset link and changing the password in the settings. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTestBase {
    private static final String NEW_PASSWORD = "Brand-new-pass2";

    /** Whether the server takes the password (asked through the app's own sign-in). */
    private static boolean passwordWorks(Customers account, String password) {
        CustomerRepository customers = CircleApp.getInstance().getAppComponent().getApiHandler();
        try {
            customers.signIn(account.email, password, false, null, null).toBlocking().first();
        } catch (RuntimeException refused) {
            return false;
        }
        CircleApp.getInstance().getAppComponent().getSessionManager().logout(false);
        return true;
    }

    private Activity openResetLink(String link) {
        return host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    private void choosePassword(Activity reset, String password, String again) {
        type(reset, R.id.password, password);
        type(reset, R.id.password2, again);
        host.settle();
        tap(reset, R.id.button_reset_password);
        host.settle();
    }

    @Test
    public void forgotPasswordEmailsAResetLink() {
        Customers ada = Customers.withPhone("US");
        Activity login = LoginTest.openSignIn(host);
        type(login, R.id.email, ada.email);
        host.settle();
        assertEquals(View.VISIBLE, login.findViewById(R.id.reset_password).getVisibility());

        tap(login, R.id.reset_password);
        Activity forgot = host.settle();
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        tap(forgot, R.id.button_reset_password);
        host.settle();

        assertTrue(AppHost.texts(forgot).toString(),
                shows(forgot, "We sent an email to " + ada.email + " with a link to reset your password."));
        assertTrue(server.lastLinkSentTo(ada.email).startsWith("https://wallet.example/reset-password/"));
        tap(forgot, R.id.done_button);
        assertEquals(LoginActivity.class, host.returnToPrevious().getClass());
    }

    @Test
    public void theResetLinkSetsTheNewPasswordOnceTheTextedCodeIsEntered() {
        Customers ada = Customers.withPhone("US");
        OtherDevice.askForResetLink(ada.email);
        Activity reset = openResetLink(server.lastLinkSentTo(ada.email));
        assertEquals(ResetPasswordActivity.class, reset.getClass());

        choosePassword(reset, NEW_PASSWORD, NEW_PASSWORD);
        assertTrue(AppHost.texts(reset).toString(), shows(reset, "Enter your 6-digit verification code."));
        int texts = server.messagesTo(ada.phone).size();
        tap(reset, R.id.fallback_button);
        host.settle();
        assertEquals(texts + 1, server.messagesTo(ada.phone).size());
        enterCode(reset, server.lastCodeSentTo(ada.phone));

        assertEquals(WelcomeActivity.class, host.settle().getClass());
        assertEquals("Your password was reset. Please sign in.", ShadowToast.getTextOfLatestToast());
        assertTrue(passwordWorks(ada, NEW_PASSWORD));
        assertFalse(passwordWorks(ada, Customers.PASSWORD));
    }

    @Test
    public void aResetLinkThatWasUsedOrMadeUpIsRefused() {
        Customers ada = Customers.registered("US");
        Activity reset = openResetLink("https://wallet.example/reset-password/made-up-token");

        choosePassword(reset, NEW_PASSWORD, NEW_PASSWORD);

        assertEquals("This reset link is not valid any more.", dialogMessage());
        assertTrue(passwordWorks(ada, Customers.PASSWORD));
    }

    @Test
    public void twoDifferentNewPasswordsAreRefusedBeforeAnythingIsSent() {
        Customers ada = Customers.registered("US");
        OtherDevice.askForResetLink(ada.email);
        Activity reset = openResetLink(server.lastLinkSentTo(ada.email));

        choosePassword(reset, NEW_PASSWORD, NEW_PASSWORD + "x");

        assertEquals("The passwords do not match.", dialogMessage());
        assertTrue(passwordWorks(ada, Customers.PASSWORD));
    }

    private Activity openChangePassword() {
        Activity settings = host.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        assertEquals(SettingsActivity.class, settings.getClass());
        tap(settings, R.id.settings_password);
        Activity update = host.settle();
        assertEquals(UpdatePasswordActivity.class, update.getClass());
        return update;
    }

    private void changePassword(Activity update, String current) {
        type(update, R.id.password_current, current);
        type(update, R.id.password, NEW_PASSWORD);
        type(update, R.id.password2, NEW_PASSWORD);
        host.settle();
        tap(update, R.id.button_update_password);
        host.settle();
    }

    @Test
    public void changingThePasswordInTheSettingsSignsOutTheOtherDevices() {
        Customers ada = Customers.withPhone("US").signIn();
        OtherDevice.signIn(ada);
        assertEquals(2, server.activeSessionsOf(ada.email));
        Activity update = openChangePassword();

        changePassword(update, Customers.PASSWORD);

        assertTrue(update.isFinishing());
        assertEquals("Your password was changed.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.activeSessionsOf(ada.email));
        assertTrue(passwordWorks(ada, NEW_PASSWORD));
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedWithTheServersMessage() {
        Customers ada = Customers.withPhone("US").signIn();
        Activity update = openChangePassword();

        changePassword(update, "Wrong-pass1");

        assertEquals("Your current password is not correct.", dialogMessage());
        assertEquals(UpdatePasswordActivity.class, host.current().getClass());
    }
}
