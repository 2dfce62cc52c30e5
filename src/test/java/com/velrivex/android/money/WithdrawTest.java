package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.exchange.ExchangeAddCardInterstitialActivity;
import com.velrivex.android.ui.exchange.withdraw.WithdrawActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J23: cashing out to a linked debit card; from the MFA minimum on with the code texted to the customer. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
  @BeforeClass
  public static void startServer() {
    AppHost.server();
  }

  static String customerWithBalance(long subunits) {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.register("US");
    server.deposit(email, server.addCard(email, Wallets.VISA_DEBIT, "12/30", "123"), subunits);
    Wallets.signIn(email);
    return email;
  }

  static Activity cashOut(AppHost host, String amount) {
    Activity screen = Wallets.fromDrawer(host, Wallets.home(host), R.id.drawer_item_withdraw);
    assertEquals(WithdrawActivity.class, screen.getClass());
    Wallets.type(screen, R.id.edit_money_amount, amount);
    host.settle();
    Wallets.tap(screen, R.id.button);
    host.settle();
    Wallets.tap(screen, R.id.button);
    host.settle();
    return screen;
  }

  @Test
  public void cashingOutAboveTheMfaMinimumTakesTheTextedCode() {
    FakeVelrivexServer server = AppHost.server();
    String email = customerWithBalance(40000);
    AppHost host = new AppHost();

    Activity screen = cashOut(host, "300");
    String code = server.lastCodeSentTo(Wallets.phoneOf(email));
    Wallets.enterCode(screen, code);
    host.settle();

    assertEquals(10000, server.balanceOf(email, "USD"));
    assertTrue(AppHost.texts(screen).toString(),
        AppHost.texts(screen).contains("$300.00 is on its way to Visa Debit ••5556."));
  }

  @Test
  public void aWrongCodePaysNothingOut() {
    FakeVelrivexServer server = AppHost.server();
    String email = customerWithBalance(40000);
    AppHost host = new AppHost();

    Activity screen = cashOut(host, "300");
    String code = server.lastCodeSentTo(Wallets.phoneOf(email));
    Wallets.enterCode(screen, code.equals("000000") ? "111111" : "000000");
    host.settle();

    assertEquals(40000, server.balanceOf(email, "USD"));
    assertTrue(AppHost.texts(screen).toString(),
        AppHost.texts(screen).contains("That code didn't work. Check it and try again."));
  }

  @Test
  public void cashingOutMoreThanTheBalanceSaysWhy() {
    FakeVelrivexServer server = AppHost.server();
    String email = customerWithBalance(5000);
    AppHost host = new AppHost();

    cashOut(host, "100");

    assertTrue(Wallets.dialogText(), Wallets.dialogText().contains("You don't have enough money for this."));
    assertEquals(5000, server.balanceOf(email, "USD"));
  }

  @Test
  public void aCreditCardCannotBeCashedOutTo() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.register("US");
    server.deposit(email, server.addCard(email, Wallets.VISA, "12/30", "123"), 5000);
    Wallets.signIn(email);
    AppHost host = new AppHost();

    Activity screen = Wallets.fromDrawer(host, Wallets.home(host), R.id.drawer_item_withdraw);

    assertEquals(ExchangeAddCardInterstitialActivity.class, screen.getClass());
  }
}
