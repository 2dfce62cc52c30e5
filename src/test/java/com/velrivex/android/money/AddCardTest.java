package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.fiataccounts.card.AddCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Linking a debit card: its number (the server tells what the card is), expiry, security code and ZIP code. */
@RunWith(RobolectricTestRunner.class)
public class AddCardTest extends AppTestBase {
  static Activity cardNumber(AppHost host, String number) {
    Activity screen = LinkedAccountsTest.linkNew(host, "Debit card");
    assertEquals(AddCardActivity.class, screen.getClass());
    Screens.typeKeys(screen, R.id.add_card_view_card_number_edit_text, number);
    host.settle();
    return screen;
  }

  /** Types the card's number and details and sends them (expiry 12/30, security code 123, postal code 10001). */
  static void addCard(AppHost host, String number) {
    Activity screen = cardNumber(host, number);
    Screens.typeKeys(screen, R.id.add_card_view_expiry_edit_text, "1230");
    Screens.typeKeys(screen, R.id.add_card_view_cvv_edit_text, "123");
    Screens.typeKeys(screen, R.id.add_card_view_postal_code_edit_text, "10001");
    host.settle();
    Screens.tap(screen, R.id.toolbar_button);
    host.settle();
    Screens.tap(screen, R.id.toolbar_button);
    host.settle();
  }

  @Test
  public void aDebitCardIsLinked() {
    String email = Customers.withPhone("US").signInWithServices().email;

    addCard(host, Customers.VISA_DEBIT);

    assertEquals("Visa Debit ••5556", server.fiatAccountsOf(email).get(0).get("description").getAsString());
    assertEquals("122030", server.fiatAccountsOf(email).get(0).get("expiry").getAsString());
    Activity list = host.returnToPrevious();
    assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("Visa Debit ••5556"));
  }

  @Test
  public void aCardOfAnotherNetworkIsRefused() {
    String email = Customers.withPhone("US").signInWithServices().email;

    Activity screen = cardNumber(host, "378282246310005");

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("This card type is not supported."));
    assertTrue(!screen.findViewById(R.id.toolbar_button).isEnabled());
    assertTrue(server.fiatAccountsOf(email).isEmpty());
  }
}
