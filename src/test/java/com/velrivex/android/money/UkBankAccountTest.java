package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.fiataccounts.AddUKBankActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J30: a UK bank account added by sort code and account number. The postcode's addresses would come from an
 * address database the server replacement does not have: the lookup is off, so the app lets the address be typed.
 */
@RunWith(RobolectricTestRunner.class)
public class UkBankAccountTest {
  @BeforeClass
  public static void startServer() {
    AppHost.server();
  }

  @Test
  public void aUkAccountIsLinkedWithTheAddressTypedAfterThePostcode() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.signedIn("GB");
    AppHost host = new AppHost();

    Activity screen = Wallets.linkNew(host, "UK bank account");
    assertEquals(AddUKBankActivity.class, screen.getClass());
    Wallets.typeKeys(screen, R.id.account, "31926819");
    Wallets.typeKeys(screen, R.id.routing, "601613");
    Wallets.type(screen, R.id.add_uk_bank_address_group_postal_zip, "SW1A 1AA");
    host.settle();
    Wallets.tap(screen, R.id.toolbar_button);
    host.settle();
    assertEquals(screen, host.returnToPrevious()); // the lookup closes itself: addresses are typed
    Wallets.type(screen, R.id.address, "1 Horse Guards Road");
    Wallets.type(screen, R.id.city, "London");
    Wallets.type(screen, R.id.zip, "SW1A 2HQ");
    host.settle();
    Wallets.tap(screen, R.id.toolbar_button);
    host.settle();

    assertEquals("60-16-13 ••6819", server.fiatAccountsOf(email).get(0).get("description").getAsString());
    Activity list = host.returnToPrevious();
    assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("60-16-13 ••6819"));
  }

  @Test
  public void aShortSortCodeCannotBeSent() {
    Wallets.signedIn("GB");
    AppHost host = new AppHost();

    Activity screen = Wallets.linkNew(host, "UK bank account");
    Wallets.typeKeys(screen, R.id.account, "31926819");
    Wallets.typeKeys(screen, R.id.routing, "6016");
    Wallets.type(screen, R.id.add_uk_bank_address_group_postal_zip, "SW1A 1AA");
    host.settle();

    assertTrue(!screen.findViewById(R.id.toolbar_button).isEnabled());
  }
}
