package com.velrivex.android.settings;

import static com.velrivex.android.Screens.enterCode;
import static com.velrivex.android.Screens.settleUntilShown;
import static com.velrivex.android.Screens.shows;
import static com.velrivex.android.Screens.tap;
import static com.velrivex.android.Screens.tapDialogButton;
import static com.velrivex.android.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.Customers;
import com.velrivex.android.Facebook;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.messaging.Photos;
import com.velrivex.android.ui.facebook.FacebookSettingsActivity;
import com.velrivex.android.ui.friends.Friends2Activity;
import com.velrivex.android.ui.settings.SettingsActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Facebook in the settings: disconnecting it (a password first), connecting it, friends from Facebook, its photo as the avatar. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSettingsTest extends AppTestBase {
    @Test
    public void aFacebookAccountConnectedToAnotherCustomerIsRefused() {
        Customers finn = Customers.withPhone("Finn", "Friend", "US");
        String finnToken = "facebook-token-of-" + finn.email;
        String finnId = server.addFacebookAccount(finnToken, "Finn", "Friend", finn.email, "US", null);
        server.linkFacebook(finn.email, finnToken);
        Customers.signedIn("Cora", "Connect");

        Activity settings = host.launch(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        tap(settings, R.id.settings_facebook);
        Activity facebook = host.settle();
        tap(facebook, "Connect Facebook");
        host.settle();
        Facebook.signIn(host, facebook, finnToken, finnId);
        host.settle();

        assertTrue(Screens.dialogText(), Screens.dialogText().contains("connected to another account"));
        assertTrue(AppHost.texts(facebook).toString(), shows(facebook, "Connect Facebook"));
        assertTheAppDidNotCrash();
    }

    @Test
    public void aFacebookCustomerSetsAPasswordDisconnectsFacebookAndConnectsItAgainWithTheirFriends() throws IOException {
        Customers finn = Customers.withPhone("Finn", "Friend", "US");
        String finnToken = "facebook-token-of-" + finn.email;
        server.addFacebookAccount(finnToken, "Finn", "Friend", finn.email, "US", null);
        server.linkFacebook(finn.email, finnToken);
        Customers fay = Customers.fresh();
        String token = "facebook-token-of-" + fay.email;
        byte[] photo = Files.readAllBytes(Photos.photo().toPath());
        String facebookId = server.addFacebookAccount(token, "Fay", "Facebook", fay.email, "US", photo, finnToken);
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

        // her Facebook photo becomes her avatar: its URL answers the picture Facebook has, and it is shown
        Activity editor = ProfileTest.openEditor(host);
        ((android.widget.Toolbar) editor.findViewById(R.id.toolbar_secondary)).getMenu()
                .performIdentifierAction(R.id.action_change_avatar, 0);
        host.settle();
        Screens.tapInDialog("Use Facebook photo");
        host.settle();
        String url = server.customerRecord(fay.email).getAsJsonObject("avatar").get("600").getAsString();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
        Drawable shown = ((ImageView) editor.findViewById(R.id.main_backdrop)).getDrawable();
        assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable);
    }
}
