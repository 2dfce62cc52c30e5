package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.idv.IdvActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An identity document asked for by the operator, through the link the app is sent. The app's own steps
 * run here (the instructions, the kinds of ID the server accepts, the photo step for the chosen one); the
 * camera (and Jumio's scanner) is hardware and an outside service: there is none, and the app says so.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityDocumentTest extends AppTestBase {
  @Test
  public void theLinkLeadsToThePhotoOfTheChosenKindOfId() {
    String email = Customers.withPhone("US").email;
    server.requireIdentityDocument(email);
    Customers.of(email).signInWithServices();
    Screens.home(host);
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

    Activity idv = host.launch(new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://wallet.example/identity-verification-photo-upload")));
    assertEquals(IdvActivity.class, idv.getClass());
    assertTrue(AppHost.texts(idv).toString(),
        AppHost.texts(idv).contains("Take a photo of your photo ID to verify your identity."));
    Screens.tap(idv, R.id.button);
    host.settle();
    assertTrue(AppHost.texts(idv).toString(), AppHost.texts(idv).containsAll(
        java.util.Arrays.asList("United States", "Passport", "Identity card", "Driving licence")));
    Screens.tap(idv, "Passport");
    host.settle();

    assertTrue(AppHost.texts(idv).toString(), AppHost.texts(idv).contains("Photo of the front of your ID"));
    assertTrue(Screens.dialogText(), Screens.dialogText().contains("The camera could not be started."));
  }

  @Test
  public void withoutARequestTheLinkStaysOnTheHomeScreen() {
    Customers.withPhone("US").signInWithServices();
    Screens.home(host);

    Activity screen = host.launch(new Intent(Intent.ACTION_VIEW,
        Uri.parse("https://wallet.example/identity-verification-photo-upload")));

    assertEquals(com.velrivex.android.ui.messaging.TopLevelActivity.class, screen.getClass());
  }
}
