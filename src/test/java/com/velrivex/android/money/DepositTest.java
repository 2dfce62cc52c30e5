package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.exchange.deposit.DepositActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J22: adding money to the balance from a linked card (the card issuer's 3-D Secure page is not asked for here). */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {
  @BeforeClass
  public static void startServer() {
    AppHost.server();
  }

  @Test
  public void addMoneyTopsTheBalanceUpFromTheLinkedCard() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.register("US");
    server.addCard(email, Wallets.VISA, "12/30", "123");
    Wallets.signIn(email);
    AppHost host = new AppHost();

    Activity screen = Wallets.fromDrawer(host, Wallets.home(host), R.id.drawer_item_deposit);
    assertEquals(DepositActivity.class, screen.getClass());
    Wallets.type(screen, R.id.edit_money_amount, "25");
    host.settle();
    Wallets.tap(screen, R.id.button);
    host.settle();
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("from Visa Credit ••1111"));
    Wallets.tap(screen, R.id.button);
    host.settle();

    assertEquals(2500, server.balanceOf(email, "USD"));
    assertTrue(AppHost.texts(screen).toString(),
        AppHost.texts(screen).contains("$25.00 is on its way from Visa Credit ••1111."));
  }

  @Test
  public void overTheLimitTheLimitIsShownAndNothingIsTaken() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.register("US");
    server.addCard(email, Wallets.VISA, "12/30", "123");
    Wallets.signIn(email);
    AppHost host = new AppHost();

    Activity screen = Wallets.fromDrawer(host, Wallets.home(host), R.id.drawer_item_deposit);
    Wallets.type(screen, R.id.edit_money_amount, "600");
    host.settle();
    Wallets.tap(screen, R.id.button);
    host.settle();

    assertTrue(Wallets.dialogText(), Wallets.dialogText().contains("This is over your limit. You can send up to $500.00."));
    assertEquals(0, server.balanceOf(email, "USD"));
  }

  @Test
  public void withoutALinkedAccountAddMoneyAsksWhatToLinkFirst() {
    String email = Wallets.signedIn("US");
    AppHost host = new AppHost();

    Activity screen = Wallets.fromDrawer(host, Wallets.home(host), R.id.drawer_item_deposit);

    assertEquals(FiatAccountsActivity.class, screen.getClass());
    assertTrue(Wallets.dialogText(), Wallets.dialogText().contains("US bank account\nDebit card"));
  }
}
