package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: linking a debit card: its number (the server tells what the card is), expiry, security code and ZIP code. */
@RunWith(RobolectricTestRunner.class)
public class AddCardTest {
  @BeforeClass
  public static void startServer() {
    AppHost.server();
  }

  static Activity cardNumber(AppHost host, String number) {
    Activity screen = Wallets.linkNew(host, "Debit card");
    assertEquals(AddCardActivity.class, screen.getClass());
    Wallets.typeKeys(screen, R.id.add_card_view_card_number_edit_text, number);
    host.settle();
    return screen;
  }

  @Test
  public void aDebitCardIsLinked() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.signedIn("US");
    AppHost host = new AppHost();

    Activity screen = cardNumber(host, Wallets.VISA_DEBIT);
    Wallets.typeKeys(screen, R.id.add_card_view_expiry_edit_text, "1230");
    Wallets.typeKeys(screen, R.id.add_card_view_cvv_edit_text, "123");
    Wallets.typeKeys(screen, R.id.add_card_view_postal_code_edit_text, "10001");
    host.settle();
    Wallets.tap(screen, R.id.toolbar_button);
    host.settle();
    Wallets.tap(screen, R.id.toolbar_button);
    host.settle();

    assertEquals("Visa Debit ••5556", server.fiatAccountsOf(email).get(0).get("description").getAsString());
    assertEquals("122030", server.fiatAccountsOf(email).get(0).get("expiry").getAsString());
    Activity list = host.returnToPrevious();
    assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("Visa Debit ••5556"));
  }

  @Test
  public void aCardOfAnotherNetworkIsRefused() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.signedIn("US");
    AppHost host = new AppHost();

    Activity screen = cardNumber(host, "378282246310005");

    assertTrue(Wallets.dialogText(), Wallets.dialogText().contains("This card type is not supported."));
    assertTrue(!screen.findViewById(R.id.toolbar_button).isEnabled());
    assertTrue(server.fiatAccountsOf(email).isEmpty());
  }
}
