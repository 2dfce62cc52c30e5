package com.velrivex.android.auth;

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

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.ui.WelcomeActivity;
import com.velrivex.android.ui.login.LoginActivity;
import com.velrivex.android.ui.login.LoginMfaActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.verification.EmailVerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Links into the app and the e-mail verification link. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends AppTestBase {
    private Activity open(String link) {
        return host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    @Test
    public void theSignInLinkOpensSignIn() {
        assertEquals(LoginActivity.class, open("https://wallet.example/signin").getClass());
    }

    @Test
    public void aLinkThatNeedsASessionWaitsForTheSignInAndThenOpens() {
        Customers ada = Customers.withPhone("US");
        Activity welcome = open("https://wallet.example/settings");
        assertEquals(WelcomeActivity.class, welcome.getClass());

        tap(welcome, R.id.facebook_maybe_later_button);
        tap(host.settle(), R.id.login_button);
        Activity login = host.settle();
        type(login, R.id.email, ada.email);
        type(login, R.id.password, Customers.PASSWORD);
        host.settle();
        tap(login, R.id.toolbar_button);
        Activity mfa = host.settle();
        assertEquals(LoginMfaActivity.class, mfa.getClass());
        enterCode(mfa, server.lastCodeSentTo(ada.phone));
        host.settle();

        assertEquals(SettingsActivity.class, host.returnToPrevious().getClass());
    }

    @Test
    public void theEmailedLinkVerifiesTheAddressWithoutSigningIn() {
        Customers ada = Customers.registered("US");
        assertFalse(server.customerRecord(ada.email).get("isEmailVerified").getAsBoolean());

        Activity screen = open(server.lastLinkSentTo(ada.email));

        assertEquals(EmailVerificationActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), shows(screen, "Your email address is verified."));
        assertTrue(server.customerRecord(ada.email).get("isEmailVerified").getAsBoolean());
    }

    @Test
    public void aLinkThatIsNotValidSaysTheAddressCouldNotBeVerified() {
        Activity screen = open("https://wallet.example/verify/email/made-up-token");

        assertEquals(EmailVerificationActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), shows(screen, "We couldn't verify your email address."));
    }

    @Test
    public void aLinkToAConversationThatIsNotThereClosesIt() {
        Customers.signedIn("Nat", "Nolink");

        open("circle://conversation/no-such-id");

        assertEquals(TopLevelActivity.class, host.returnToPrevious().getClass());
    }
}
