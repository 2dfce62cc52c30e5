package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.fiataccounts.FiatAccountDetailActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivity;
import com.velrivex.android.ui.fiataccounts.UpdateCardExpirationActivity;
import com.velrivex.server.FakeVelrivexServer;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J25: the linked cards and bank accounts (Settings > Cards and banks): details, primary account, nickname, expiry, removal. */
@RunWith(RobolectricTestRunner.class)
public class LinkedAccountsTest {
  static final String MASTERCARD = "5555555555554444";

  @BeforeClass
  public static void startServer() {
    AppHost.server();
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
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.register("US");
    server.addCard(email, Wallets.VISA, "12/30", "123");
    Wallets.signIn(email);
    AppHost host = new AppHost();

    Activity list = Wallets.linkedAccounts(host);
    Wallets.tapText(list, "Visa Credit ••1111");
    Activity detail = host.settle();
    assertEquals(FiatAccountDetailActivity.class, detail.getClass());
    assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("Visa Credit ••1111"));
    detail.findViewById(R.id.delete_view).performClick();
    host.settle();
    Wallets.tapInDialog("Remove");
    host.settle();

    assertEquals(FiatAccountsActivity.class, host.returnToPrevious().getClass());
    assertTrue(server.fiatAccountsOf(email).isEmpty());
    assertTrue(AppHost.texts(list).toString(), !AppHost.texts(list).contains("Visa Credit ••1111"));
  }

  @Test
  public void theStarMakesAnotherAccountThePrimaryOne() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.register("US");
    server.addCard(email, Wallets.VISA, "12/30", "123");
    server.addCard(email, MASTERCARD, "11/29", "456");
    Wallets.signIn(email);
    AppHost host = new AppHost();

    Activity list = Wallets.linkedAccounts(host);
    View row = list.findViewById(R.id.recycler_view);
    View description = null;
    for (View candidate : Wallets.viewsWithText(list, "Mastercard Credit ••4444")) {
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
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.register("US");
    server.addCard(email, Wallets.VISA, "12/30", "123");
    Wallets.signIn(email);
    AppHost host = new AppHost();

    Wallets.tapText(Wallets.linkedAccounts(host), "Visa Credit ••1111");
    Activity detail = host.settle();
    detail.findViewById(R.id.nickname_view).performClick();
    Activity rename = host.settle();
    Wallets.type(rename, R.id.nickname, "Travel card");
    Wallets.menu(rename, R.id.action_done);
    host.settle();

    assertEquals("Travel card", account(email, "Visa Credit ••1111").get("nickname").getAsString());
    assertEquals(detail, host.returnToPrevious());
    assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("Travel card"));
  }

  @Test
  public void aNewExpiryDateIsSavedWithTheSecurityCode() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.register("US");
    server.addCard(email, Wallets.VISA, "12/30", "123");
    Wallets.signIn(email);
    AppHost host = new AppHost();

    Wallets.tapText(Wallets.linkedAccounts(host), "Visa Credit ••1111");
    host.settle().findViewById(R.id.expiration_view).performClick();
    Activity update = host.settle();
    assertEquals(UpdateCardExpirationActivity.class, update.getClass());
    Wallets.type(update, R.id.expiration_date, "0931");
    Wallets.type(update, R.id.cvv_number, "123");
    host.settle();
    Wallets.menu(update, R.id.action_done);
    host.settle();

    assertEquals("092031", account(email, "Visa Credit ••1111").get("expiry").getAsString());
    assertTrue(update.isFinishing());
  }
}
