package com.velrivex.android.auth;

import static com.velrivex.android.Screens.dialogMessage;
import static com.velrivex.android.Screens.enterCode;
import static com.velrivex.android.Screens.navigateUp;
import static com.velrivex.android.Screens.shows;
import static com.velrivex.android.Screens.tap;
import static com.velrivex.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.login.LoginActivity;
import com.velrivex.android.ui.login.LoginMfaActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing in: e-mail and password, then the code texted to the phone or from an authenticator app. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {
    /** Welcome, "Maybe later", "Sign in". */
    static Activity openSignIn(AppHost host) {
        Activity welcome = host.launch(AppHost.launcherIntent());
        assertEquals(WelcomeActivity.class, welcome.getClass());
        tap(welcome, R.id.facebook_maybe_later_button);
        tap(host.settle(), R.id.login_button);
        return host.settle();
    }

    static Activity signIn(AppHost host, String email, String password) {
        Activity login = openSignIn(host);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.email, email);
        type(login, R.id.password, password);
        host.settle();
        tap(login, R.id.toolbar_button);
        return host.settle();
    }

    @Test
    public void signingInWithEmailAndPasswordAsksForTheCodeTextedToThePhone() {
        Customers ada = Customers.withPhone("US");
        int texts = server.messagesTo(ada.phone).size();

        Activity screen = signIn(host, ada.email, Customers.PASSWORD);

        assertEquals(LoginMfaActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), shows(screen, "Enter the 6-digit code we texted you."));
        assertEquals(texts + 1, server.messagesTo(ada.phone).size());
    }

    @Test
    public void theTextedCodeOpensTheAccountAndThisDeviceIsTrustedAfterwards() {
        Customers ada = Customers.withPhone("US");
        Activity mfa = signIn(host, ada.email, Customers.PASSWORD);

        enterCode(mfa, server.lastCodeSentTo(ada.phone));
        host.settle();

        assertEquals(TopLevelActivity.class, host.returnToPrevious().getClass());

        CircleApp.getInstance().getAppComponent().getSessionManager().logout(true);
        assertEquals(WelcomeActivity.class, host.settle().getClass());
        int texts = server.messagesTo(ada.phone).size();
        assertEquals(TopLevelActivity.class, signIn(host, ada.email, Customers.PASSWORD).getClass());
        assertEquals(texts, server.messagesTo(ada.phone).size());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        Customers ada = Customers.withPhone("US");
        int sessions = server.activeSessionsOf(ada.email);

        Activity screen = signIn(host, ada.email, "Wrong-pass1");

        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals("The e-mail address or password is incorrect.", dialogMessage());
        assertEquals(sessions, server.activeSessionsOf(ada.email));
    }

    @Test
    public void signInNeedsAnAddressOrPhoneNumberAndAPassword() {
        Activity login = openSignIn(host);

        type(login, R.id.email, "ada.example.com");
        type(login, R.id.password, "Secret-pass1");
        host.settle();
        assertFalse(login.findViewById(R.id.toolbar_button).isEnabled());
        type(login, R.id.email, "ada@example.com");
        host.settle();
        assertTrue(login.findViewById(R.id.toolbar_button).isEnabled());
        type(login, R.id.password, "");
        host.settle();
        assertFalse(login.findViewById(R.id.toolbar_button).isEnabled());

        navigateUp(login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneStillWorks() {
        Customers ada = Customers.withPhone("US");
        Activity mfa = signIn(host, ada.email, Customers.PASSWORD);
        String code = server.lastCodeSentTo(ada.phone);

        enterCode(mfa, code.equals("111111") ? "222222" : "111111");
        host.settle();

        assertEquals(LoginMfaActivity.class, host.current().getClass());
        assertTrue(shows(mfa, "That code didn't work."));
        enterCode(mfa, code);
        host.settle();
        assertEquals(TopLevelActivity.class, host.returnToPrevious().getClass());
    }

    @Test
    public void resendTextsANewCodeThatReplacesTheFirst() {
        Customers ada = Customers.withPhone("US");
        Activity mfa = signIn(host, ada.email, Customers.PASSWORD);
        String first = server.lastCodeSentTo(ada.phone);
        int texts = server.messagesTo(ada.phone).size();

        tap(mfa, R.id.fallback_button);
        host.settle();

        assertEquals(texts + 1, server.messagesTo(ada.phone).size());
        String second = server.lastCodeSentTo(ada.phone);
        if (!second.equals(first)) {
            enterCode(mfa, first);
            host.settle();
            assertEquals(LoginMfaActivity.class, host.current().getClass());
        }
        enterCode(mfa, second);
        host.settle();
        assertEquals(TopLevelActivity.class, host.returnToPrevious().getClass());
    }

    @Test
    public void leavingTheCodeScreenEndsTheUnconfirmedSignIn() {
        Customers ada = Customers.withPhone("US");
        int sessions = server.activeSessionsOf(ada.email);
        Activity mfa = signIn(host, ada.email, Customers.PASSWORD);
        assertEquals(sessions + 1, server.activeSessionsOf(ada.email));

        mfa.onBackPressed();

        assertEquals(LoginActivity.class, host.returnToPrevious().getClass());
        assertEquals(sessions, server.activeSessionsOf(ada.email));
    }

    @Test
    public void anAuthenticatorCustomerCanHaveTheCodeTextedInstead() {
        Customers ada = Customers.withPhone("US");
        server.useAuthenticatorApp(ada.email);
        Activity mfa = signIn(host, ada.email, Customers.PASSWORD);
        assertEquals(LoginMfaActivity.class, mfa.getClass());
        assertTrue(AppHost.texts(mfa).toString(), shows(mfa, "Enter the 6-digit code from your authenticator app."));

        String code = server.authenticatorCodeOf(ada.email);
        enterCode(mfa, code.equals("111111") ? "222222" : "111111");
        host.settle();
        assertTrue(AppHost.texts(mfa).toString(), shows(mfa, "That code didn't work."));

        tap(mfa, R.id.fallback_button);
        host.settle();
        assertTrue(AppHost.texts(mfa).toString(), shows(mfa, "Enter the 6-digit code we texted you."));
        enterCode(mfa, server.lastCodeSentTo(ada.phone));
        host.settle();

        Activity home = host.returnToPrevious();
        assertEquals(TopLevelActivity.class, home.getClass());
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        host.settle();
        assertTrue(AppHost.texts(home).toString(), AppHost.texts(home).contains("Ada Lovelace"));
    }
}
