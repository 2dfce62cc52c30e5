package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.exchange.deposit.DepositActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding money to the balance from a linked card (the card issuer's 3-D Secure page is not asked for here). */
@RunWith(RobolectricTestRunner.class)
public class DepositTest extends AppTestBase {
  @Test
  public void addMoneyTopsTheBalanceUpFromTheLinkedCard() {
    String email = Customers.withPhone("US").email;
    server.addCard(email, Customers.VISA, "12/30", "123");
    Customers.of(email).signInWithServices();

    Activity screen = Screens.fromDrawer(host, Screens.home(host), R.id.drawer_item_deposit);
    assertEquals(DepositActivity.class, screen.getClass());
    Screens.type(screen, R.id.edit_money_amount, "25");
    host.settle();
    Screens.tap(screen, R.id.button);
    host.settle();
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("from Visa Credit ••1111"));
    Screens.tap(screen, R.id.button);
    host.settle();

    assertEquals(2500, server.balanceOf(email, "USD"));
    assertTrue(AppHost.texts(screen).toString(),
        AppHost.texts(screen).contains("$25.00 is on its way from Visa Credit ••1111."));
  }

  @Test
  public void overTheLimitTheLimitIsShownAndNothingIsTaken() {
    String email = Customers.withPhone("US").email;
    server.addCard(email, Customers.VISA, "12/30", "123");
    Customers.of(email).signInWithServices();

    Activity screen = Screens.fromDrawer(host, Screens.home(host), R.id.drawer_item_deposit);
    Screens.type(screen, R.id.edit_money_amount, "600");
    host.settle();
    Screens.tap(screen, R.id.button);
    host.settle();

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("This is over your limit. You can send up to $500.00."));
    assertEquals(0, server.balanceOf(email, "USD"));
  }

  @Test
  public void withoutALinkedAccountAddMoneyAsksWhatToLinkFirst() {
    Customers.withPhone("US").signInWithServices();

    Activity screen = Screens.fromDrawer(host, Screens.home(host), R.id.drawer_item_deposit);

    assertEquals(FiatAccountsActivity.class, screen.getClass());
    assertTrue(Screens.dialogText(), Screens.dialogText().contains("US bank account\nDebit card"));
  }
}
