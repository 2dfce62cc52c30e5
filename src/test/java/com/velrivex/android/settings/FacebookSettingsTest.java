package com.velrivex.android.settings;

import static com.velrivex.android.Screens.enterCode;
import static com.velrivex.android.Screens.settleUntilShown;
import static com.velrivex.android.Screens.shows;
import static com.velrivex.android.Screens.tap;
import static com.velrivex.android.Screens.tapDialogButton;
import static com.velrivex.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.Customers;
import com.velrivex.android.Facebook;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.ui.facebook.FacebookSettingsActivity;
import com.velrivex.android.ui.friends.Friends2Activity;
import com.velrivex.android.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Facebook in the settings (J40): disconnecting it (a password first), connecting it, friends from Facebook. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSettingsTest extends AppTestBase {
    @Test
    public void aFacebookCustomerSetsAPasswordDisconnectsFacebookAndConnectsItAgainWithTheirFriends() {
        Customers finn = Customers.withPhone("Finn", "Friend", "US");
        String finnToken = "facebook-token-of-" + finn.email;
        server.addFacebookAccount(finnToken, "Finn", "Friend", finn.email, "US");
        server.linkFacebook(finn.email, finnToken);
        Customers fay = Customers.fresh();
        String token = "facebook-token-of-" + fay.email;
        String facebookId = server.addFacebookAccount(token, "Fay", "Facebook", fay.email, "US", finnToken);
        // Fay signs up with Facebook, as the welcome screen does with Facebook's answer, and adds her phone
        CustomerRepository customers = CircleApp.getInstance().getAppComponent().getApiHandler();
        customers.loginWithFacebook(token).toBlocking().first();
        server.verifyPhone(fay.email, fay.phone);
        customers.refresh().toBlocking().lastOrDefault(null);

        Activity settings = host.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        tap(settings, R.id.settings_facebook);
        Activity facebook = host.settle();
        assertEquals(FacebookSettingsActivity.class, facebook.getClass());
        assertTrue(AppHost.texts(facebook).toString(), shows(facebook, "You sign in with Facebook. Set a password"));
        tap(facebook, "Set a password");
        host.settle();
        assertTrue(AppHost.texts(facebook).toString(), shows(facebook, "We emailed you a link to set your password."));

        // the e-mailed link sets the password and leads back to the Facebook settings (as on a device, the
        // services the screens bind bring the customer's record with it)
        withBoundServices(() -> {
            Activity reset = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(server.lastLinkSentTo(fay.email))));
            type(reset, R.id.password, "Fays-new-pass1");
            type(reset, R.id.password2, "Fays-new-pass1");
            host.settle();
            tap(reset, R.id.button_reset_password);
            host.settle();
            enterCode(reset, server.lastCodeSentTo(fay.phone));
            host.settle();
        });
        facebook = host.current();
        assertEquals(FacebookSettingsActivity.class, facebook.getClass());
        tap(facebook, "Disconnect Facebook");
        tapDialogButton(AlertDialog.BUTTON_POSITIVE);
        host.settle();
        Facebook.signIn(host, facebook, token, facebookId);
        host.settle();
        assertTrue(AppHost.texts(facebook).toString(), shows(facebook, "Connect Facebook"));

        tap(facebook, "Connect Facebook");
        host.settle();
        Facebook.signIn(host, facebook, token, facebookId);
        host.settle();
        assertTrue(AppHost.texts(facebook).toString(), shows(facebook, "Your account is connected to Facebook."));

        // the friends from Facebook (fetched a few seconds after connecting) are on the friends screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        host.launch(new Intent(RuntimeEnvironment.getApplication(), Friends2Activity.class));
        Activity friends = settleUntilShown(host, "Finn Friend");
        assertTrue(AppHost.texts(friends).toString(), AppHost.texts(friends).contains("Finn Friend"));
    }
}
