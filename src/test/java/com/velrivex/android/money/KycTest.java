package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.kyc.KycActivity;
import com.velrivex.android.ui.kyc.KycAdditionalView;
import com.velrivex.android.ui.settings.limits.LimitsSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The limits (Settings > Limits) and raising them with the identity check's wizard. */
@RunWith(RobolectricTestRunner.class)
public class KycTest extends AppTestBase {
  static void next(AppHost host, Activity kyc) {
    host.settle();
    Screens.tap(kyc, R.id.next_button);
    host.settle();
  }

  /** Types the birthday's digits on the birthday page's keypad, in the order the page shows them. */
  static void birthday(Activity kyc, String digits) {
    kyc.findViewById(R.id.kyc_birthday_view_dob1).requestFocus();
    View keypad = kyc.findViewById(R.id.kyc_birthday_digits);
    for (char digit : digits.toCharArray()) {
      Screens.tap(keypad.findViewWithTag(String.valueOf(digit)));
    }
  }

  /** Opens the limits over the home screen, taps "Increase limits" and starts the wizard. */
  static Activity open(AppHost host) {
    Screens.home(host);
    Activity limits = host.launch(new Intent(RuntimeEnvironment.getApplication(), LimitsSettingsActivity.class)
        .putExtra("kyc_source_screen", "settings"));
    Screens.tap(limits, R.id.limits_increase_button);
    Screens.tap(host.settle(), R.id.button);
    return host.settle();
  }

  @Test
  public void aDayItsMonthDoesNotHaveIsNoBirthday() {
    Customers.withPhone("US").signInWithServices();
    Activity kyc = open(host);
    next(host, kyc);
    Screens.type(kyc, R.id.kyc_address_view_address1, "1 Main St");
    Screens.type(kyc, R.id.kyc_address_view_city, "Springfield");
    Screens.type(kyc, R.id.kyc_address_view_postal_code, "62701");
    next(host, kyc);

    birthday(kyc, "04311990");
    host.settle();

    assertFalse(kyc.findViewById(R.id.next_button).isEnabled());
  }

  @Test
  public void aCountryWhoseRequirementsCannotBeLoadedShowsTheError() {
    Customers.withPhone("US").signInWithServices();
    Activity kyc = open(host);

    withTheServerDown(() -> {
      Screens.tap(kyc, "Albania");
      host.settle();
      assertTrue(Screens.dialogText(), Screens.dialogText().contains("The request timed out. Please try again."));
    });
    assertTheAppDidNotCrash();
  }

  @Test
  public void aCountryPickedAfterItsFieldsCouldNotBeLoadedAsksForItsOwn() {
    Customers.withPhone("US").signInWithServices();
    Activity kyc = open(host);
    int port = server.port();
    // the network drops just as the wizard adds the page of Albania's own fields, before the page loads them
    ((ViewGroup) kyc.findViewById(R.id.view_flipper)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
      @Override public void onChildViewAdded(View parent, View child) {
        if (child instanceof KycAdditionalView) {
          server.stop();
        }
      }

      @Override public void onChildViewRemoved(View parent, View child) {
      }
    });
    Screens.tap(kyc, "Albania");
    host.settle();
    startTheServerAgain(port);

    Screens.tap(kyc, "Algeria");
    host.settle();

    assertEquals(View.GONE, kyc.findViewById(R.id.kyc_additional_view_tax_id_container).getVisibility());
    assertTheAppDidNotCrash();
  }

  @Test
  public void theAddressGivenBeforeIsSentAsItIs() {
    String email = Customers.withPhone("GB").signInWithServices().email;
    CircleApp.getInstance().getAppComponent().getApiHandler()
        .updateAddress("Ada", "Lovelace", "1 High St", "London", "N1 9GU", "GB").toBlocking().lastOrDefault(null);
    Activity kyc = open(host);
    next(host, kyc);
    next(host, kyc);
    birthday(kyc, "15041990");
    next(host, kyc);
    next(host, kyc);

    assertTheAppDidNotCrash();
    assertEquals("1990-04-15", AppHost.server().customerRecord(email).getAsJsonObject("pii").get("dob").getAsString());
    assertEquals("1 High St", AppHost.server().customerRecord(email).getAsJsonObject("pii").get("address1").getAsString());
  }

  @Test
  public void theIdentityCheckRaisesTheLimits() {
    String email = Customers.withPhone("US").signInWithServices().email;
    Screens.home(host);

    Activity limits = host.launch(new Intent(RuntimeEnvironment.getApplication(), LimitsSettingsActivity.class)
        .putExtra("kyc_source_screen", "settings"));
    assertTrue(AppHost.texts(limits).toString(), AppHost.texts(limits).contains("$0.00 of $500.00 used"));
    Screens.tap(limits, R.id.limits_increase_button);
    Screens.tap(host.settle(), R.id.button);
    Activity kyc = host.settle();
    assertEquals(KycActivity.class, kyc.getClass());
    assertTrue(AppHost.texts(kyc).toString(), AppHost.texts(kyc).contains("Where do you live?"));
    next(host, kyc);
    Screens.type(kyc, R.id.kyc_address_view_address1, "1 Main St");
    Screens.type(kyc, R.id.kyc_address_view_city, "Springfield");
    Screens.type(kyc, R.id.kyc_address_view_postal_code, "62701");
    next(host, kyc);
    birthday(kyc, "04151990");
    host.settle();
    next(host, kyc);
    Screens.type(kyc, R.id.kyc_ssn_view_ssn4, "1234");
    next(host, kyc);
    assertTrue(AppHost.texts(kyc).toString(), AppHost.texts(kyc).contains("Is your information correct?"));
    next(host, kyc);

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("Your limit is now $3,000.00."));
    assertEquals("1234", AppHost.server().customerRecord(email).getAsJsonObject("pii").get("ssn4").getAsString());
    assertEquals("1990-04-15", AppHost.server().customerRecord(email).getAsJsonObject("pii").get("dob").getAsString());
    Screens.tapInDialog("OK");
    host.settle();
    host.returnToPrevious();
    assertEquals(limits, host.returnToPrevious());
    assertTrue(AppHost.texts(limits).toString(), AppHost.texts(limits).contains("$0.00 of $3,000.00 used"));
  }
}
