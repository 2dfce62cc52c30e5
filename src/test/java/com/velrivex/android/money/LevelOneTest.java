package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.CircleApp;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.verification.level1.L1Activity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Level-1 identity fields. The operator holds the account until the customer gives them (ACL viewAccount
 * DOB_REQUIRED); the app then opens the form for the fields the customer's country asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelOneTest extends AppTestBase {
  static Activity heldAccount(AppHost host) {
    FakeVelrivexServer server = AppHost.server();
    String email = Customers.withPhone("US").email;
    server.restrict(email, "viewAccount", "DOB_REQUIRED");
    Customers.of(email).signInWithServices();
    Activity form = host.launch(AppHost.launcherIntent());
    assertEquals(L1Activity.class, form.getClass());
    return form;
  }

  static void fill(AppHost host, Activity form, int birthYear) {
    Screens.type(form, R.id.address1, "1 Main St");
    Screens.type(form, R.id.city, "Springfield");
    Screens.type(form, R.id.postal_code, "62701");
    Screens.type(form, R.id.ssn4, "1234");
    form.findViewById(R.id.dob).performClick();
    host.settle();
    ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.daily_datepicker)).updateDate(birthYear, 3, 15);
    Screens.tapInDialog("OK");
    host.settle();
    Screens.tap(form, R.id.toolbar_button);
  }

  @Test
  public void theIdentityFieldsOpenTheAccount() {
    Activity form = heldAccount(host);
    String email = CircleApp.getInstance().getAppComponent().getApiHandler().getCustomer().primaryEmail();

    fill(host, form, 1990);

    assertEquals(TopLevelActivity.class, host.settle().getClass());
    JsonObject pii = AppHost.server().customerRecord(email).getAsJsonObject("pii");
    assertEquals("1234", pii.get("ssn4").getAsString());
    assertEquals("1 Main St", pii.get("address1").getAsString());
  }

  @Test
  public void aCountryPickedAfterItsFieldsCouldNotBeLoadedAsksForItsOwn() {
    Activity form = heldAccount(host);
    Spinner country = form.findViewById(R.id.country);
    L1Activity.CountryAdapter countries = (L1Activity.CountryAdapter) country.getAdapter();
    withTheServerDown(() -> {
      country.setSelection(countries.indexOfCountryCode("AL"));
      host.settle();
    });

    country.setSelection(countries.indexOfCountryCode("US"));
    host.settle();

    assertEquals(View.VISIBLE, form.findViewById(R.id.ssn4_label).getVisibility());
    assertTheAppDidNotCrash();
  }

  @Test
  public void aMinorIsRefused() {
    Activity form = heldAccount(host);

    fill(host, form, java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 16);
    host.settle();

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("You must be 18 or older to hold an account."));
    assertEquals(form, host.current());
  }
}
