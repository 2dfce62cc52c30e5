package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.fiataccounts.AddUKBankActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A UK bank account added by sort code and account number. The postcode's addresses would come from an
 * address database the server replacement does not have: the lookup is off, so the app lets the address be typed.
 */
@RunWith(RobolectricTestRunner.class)
public class UkBankAccountTest extends AppTestBase {
  /** Account number and sort code, the postcode (its lookup closes itself), then the address typed in. */
  static Activity addUkAccount(AppHost host, String sortCode) {
    Activity screen = LinkedAccountsTest.linkNew(host, "UK bank account");
    assertEquals(AddUKBankActivity.class, screen.getClass());
    Screens.typeKeys(screen, R.id.account, "31926819");
    Screens.typeKeys(screen, R.id.routing, sortCode);
    Screens.type(screen, R.id.add_uk_bank_address_group_postal_zip, "SW1A 1AA");
    host.settle();
    Screens.tap(screen, R.id.toolbar_button);
    host.settle();
    assertEquals(screen, host.returnToPrevious());
    Screens.type(screen, R.id.address, "1 Horse Guards Road");
    Screens.type(screen, R.id.city, "London");
    Screens.type(screen, R.id.zip, "SW1A 2HQ");
    host.settle();
    Screens.tap(screen, R.id.toolbar_button);
    host.settle();
    return screen;
  }

  @Test
  public void aUkAccountIsLinkedWithTheAddressTypedAfterThePostcode() {
    String email = Customers.withPhone("GB").signInWithServices().email;

    addUkAccount(host, "601613");

    assertEquals("60-16-13 ••6819", server.fiatAccountsOf(email).get(0).get("description").getAsString());
    Activity list = host.returnToPrevious();
    assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("60-16-13 ••6819"));
  }

  @Test
  public void aShortSortCodeIsRefused() {
    String email = Customers.withPhone("GB").signInWithServices().email;

    Activity screen = addUkAccount(host, "6016");

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("Check the sort code."));
    assertEquals(screen, host.current());
    assertTrue(server.fiatAccountsOf(email).isEmpty());
  }
}
