package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.fiataccounts.FiatAccountDetailActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivity;
import com.velrivex.android.ui.fiataccounts.UpdateCardExpirationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The linked cards and bank accounts (Settings > Cards and banks): details, primary account, nickname, expiry, removal. */
@RunWith(RobolectricTestRunner.class)
public class LinkedAccountsTest extends AppTestBase {
  static final String MASTERCARD = "5555555555554444";

  /** The linked accounts screen as Settings opens it, from the home screen. */
  static Activity linkedAccounts(AppHost host) {
    Screens.home(host);
    return host.launch(new Intent(RuntimeEnvironment.getApplication(), FiatAccountsActivity.class));
  }

  /** From the linked accounts screen without any account: "Link a card or bank account", then the kind. */
  static Activity linkNew(AppHost host, String kind) {
    Screens.tap(linkedAccounts(host), "Link a card or bank account");
    host.settle();
    Screens.tapInDialog(kind);
    return host.settle();
  }

  static JsonObject account(String email, String description) {
    for (JsonObject account : AppHost.server().fiatAccountsOf(email)) {
      if (description.equals(account.get("description").getAsString())) {
        return account;
      }
    }
    return null;
  }

  @Test
  public void aCardIsShownInDetailAndRemovingItUnlinksIt() {
    String email = Customers.withPhone("US").email;
    server.addCard(email, Customers.VISA, "12/30", "123");
    Customers.of(email).signInWithServices();

    Activity list = linkedAccounts(host);
    Screens.tap(list, "Visa Credit ••1111");
    Activity detail = host.settle();
    assertEquals(FiatAccountDetailActivity.class, detail.getClass());
    assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("Visa Credit ••1111"));
    detail.findViewById(R.id.delete_view).performClick();
    host.settle();
    Screens.tapInDialog("Remove");
    host.settle();

    assertEquals(FiatAccountsActivity.class, host.returnToPrevious().getClass());
    assertTrue(server.fiatAccountsOf(email).isEmpty());
    assertTrue(AppHost.texts(list).toString(), !AppHost.texts(list).contains("Visa Credit ••1111"));
  }

  @Test
  public void theStarMakesAnotherAccountThePrimaryOne() {
    String email = Customers.withPhone("US").email;
    server.addCard(email, Customers.VISA, "12/30", "123");
    server.addCard(email, MASTERCARD, "11/29", "456");
    Customers.of(email).signInWithServices();

    Activity list = linkedAccounts(host);
    View row = list.findViewById(R.id.recycler_view);
    View description = null;
    for (View candidate : Screens.viewsWithText(list, "Mastercard Credit ••4444")) {
      description = candidate;
    }
    while (description.getParent() != row) {
      description = (View) description.getParent();
    }
    description.findViewById(R.id.star).performClick();
    host.settle();

    assertTrue(account(email, "Mastercard Credit ••4444").get("isDefault").getAsBoolean());
    assertTrue(!account(email, "Visa Credit ••1111").get("isDefault").getAsBoolean());
  }

  @Test
  public void aNicknameIsSavedAndShown() {
    String email = Customers.withPhone("US").email;
    server.addCard(email, Customers.VISA, "12/30", "123");
    Customers.of(email).signInWithServices();

    Screens.tap(linkedAccounts(host), "Visa Credit ••1111");
    Activity detail = host.settle();
    detail.findViewById(R.id.nickname_view).performClick();
    Activity rename = host.settle();
    Screens.type(rename, R.id.nickname, "Travel card");
    Screens.menu(rename, R.id.action_done);
    host.settle();

    assertEquals("Travel card", account(email, "Visa Credit ••1111").get("nickname").getAsString());
    assertEquals(detail, host.returnToPrevious());
    assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("Travel card"));
  }

  static Activity updateExpiry(AppHost host, String expiry, String cvv) {
    Screens.tap(linkedAccounts(host), "Visa Credit ••1111");
    host.settle().findViewById(R.id.expiration_view).performClick();
    Activity update = host.settle();
    assertEquals(UpdateCardExpirationActivity.class, update.getClass());
    Screens.type(update, R.id.expiration_date, expiry);
    Screens.type(update, R.id.cvv_number, cvv);
    host.settle();
    Screens.menu(update, R.id.action_done);
    host.settle();
    return update;
  }

  @Test
  public void aWrongSecurityCodeKeepsTheOldExpiryAndCostsATry() {
    String email = Customers.withPhone("US").email;
    server.addCard(email, Customers.VISA, "12/30", "123");
    Customers.of(email).signInWithServices();

    Activity update = updateExpiry(host, "0931", "999");

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("Check the security code."));
    assertEquals(update, host.current());
    JsonObject card = account(email, "Visa Credit ••1111");
    assertEquals("1230", card.get("expiry").getAsString());
    assertEquals(2, card.get("verificationAttemptsRemaining").getAsInt());
  }

  @Test
  public void aNewExpiryDateIsSavedWithTheSecurityCode() {
    String email = Customers.withPhone("US").email;
    server.addCard(email, Customers.VISA, "12/30", "123");
    Customers.of(email).signInWithServices();

    Activity update = updateExpiry(host, "0931", "123");

    assertEquals("092031", account(email, "Visa Credit ••1111").get("expiry").getAsString());
    assertTrue(update.isFinishing());
  }
}
