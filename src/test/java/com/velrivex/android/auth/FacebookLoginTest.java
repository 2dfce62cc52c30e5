package com.velrivex.android.auth;

import static com.velrivex.android.Screens.dialogMessage;
import static com.velrivex.android.Screens.enterCode;
import static com.velrivex.android.Screens.shows;
import static com.velrivex.android.Screens.tap;
import static com.velrivex.android.Screens.tapDialogButton;
import static com.velrivex.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.Customers;
import com.velrivex.android.Facebook;
import com.velrivex.android.R;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.facebook.FacebookSettingsActivity;
import com.velrivex.android.ui.login.LoginActivity;
import com.velrivex.android.ui.login.LoginMfaActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing in with Facebook: Facebook's login screen answers, the server knows the account or says whose it is. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest extends AppTestBase {
    @Test
    public void aCustomerConnectsFacebookWithTheirPasswordAndThenSignsInWithIt() {
        Customers ada = Customers.withPhone("US");
        String token = "facebook-token-of-" + ada.email;
        String facebookId = server.addFacebookAccount(token, "Ada", "Lovelace", ada.email, "US", null);

        // Facebook's account has the address of a customer who has not connected it: the password first
        Activity welcome = host.launch(AppHost.launcherIntent());
        tap(welcome, R.id.continue_with_facebook);
        host.settle();
        Facebook.signIn(host, welcome, token, facebookId);
        host.settle();
        assertTrue(dialogMessage(), dialogMessage().startsWith("You already have an account with " + ada.email));
        tapDialogButton(AlertDialog.BUTTON_POSITIVE);
        Activity login = host.settle();
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(AppHost.texts(login).toString(), AppHost.texts(login).contains(ada.email));
        type(login, R.id.password, Customers.PASSWORD);
        host.settle();
        tap(login, R.id.toolbar_button);
        Activity mfa = host.settle();
        assertEquals(LoginMfaActivity.class, mfa.getClass());
        enterCode(mfa, server.lastCodeSentTo(ada.phone));
        host.settle();
        Activity facebook = host.returnToPrevious();
        assertEquals(FacebookSettingsActivity.class, facebook.getClass());
        assertTrue(AppHost.texts(facebook).toString(), shows(facebook, "Your account is connected to Facebook."));

        // signed out, Facebook alone signs Ada in (this device is trusted since her code)
        CircleApp.getInstance().getAppComponent().getSessionManager().logout(true);
        welcome = host.settle();
        assertEquals(WelcomeActivity.class, welcome.getClass());
        tap(welcome, R.id.continue_with_facebook);
        host.settle();
        Facebook.signIn(host, welcome, token, facebookId);
        assertEquals(TopLevelActivity.class, host.settle().getClass());
    }
}
