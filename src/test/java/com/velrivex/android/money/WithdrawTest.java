package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.exchange.ExchangeAddCardInterstitialActivity;
import com.velrivex.android.ui.exchange.withdraw.WithdrawActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cashing out to a linked debit card; from the MFA minimum on with the code texted to the customer. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends AppTestBase {
  static String customerWithBalance(long subunits) {
    FakeVelrivexServer server = AppHost.server();
    String email = Customers.withPhone("US").email;
    server.deposit(email, server.addCard(email, Customers.VISA_DEBIT, "12/30", "123"), subunits);
    Customers.of(email).signInWithServices();
    return email;
  }

  static Activity cashOut(AppHost host, String amount) {
    Activity screen = Screens.fromDrawer(host, Screens.home(host), R.id.drawer_item_withdraw);
    assertEquals(WithdrawActivity.class, screen.getClass());
    Screens.type(screen, R.id.edit_money_amount, amount);
    host.settle();
    Screens.tap(screen, R.id.button);
    host.settle();
    Screens.tap(screen, R.id.button);
    host.settle();
    return screen;
  }

  @Test
  public void cashingOutAboveTheMfaMinimumTakesTheTextedCode() {
    String email = customerWithBalance(40000);

    Activity screen = cashOut(host, "300");
    String code = server.lastCodeSentTo(Customers.of(email).phone);
    Screens.enterCode(screen, code);
    host.settle();

    assertEquals(10000, server.balanceOf(email, "USD"));
    assertTrue(AppHost.texts(screen).toString(),
        AppHost.texts(screen).contains("$300.00 is on its way to Visa Debit ••5556."));
  }

  @Test
  public void aWrongCodePaysNothingOut() {
    String email = customerWithBalance(40000);

    Activity screen = cashOut(host, "300");
    String code = server.lastCodeSentTo(Customers.of(email).phone);
    Screens.enterCode(screen, code.equals("000000") ? "111111" : "000000");
    host.settle();

    assertEquals(40000, server.balanceOf(email, "USD"));
    assertTrue(AppHost.texts(screen).toString(),
        AppHost.texts(screen).contains("That code didn't work. Check it and try again."));
  }

  @Test
  public void cashingOutMoreThanTheBalanceSaysWhy() {
    String email = customerWithBalance(5000);

    cashOut(host, "100");

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("You don't have enough money for this."));
    assertEquals(5000, server.balanceOf(email, "USD"));
  }

  @Test
  public void aCreditCardCannotBeCashedOutTo() {
    String email = Customers.withPhone("US").email;
    server.deposit(email, server.addCard(email, Customers.VISA, "12/30", "123"), 5000);
    Customers.of(email).signInWithServices();

    Activity screen = Screens.fromDrawer(host, Screens.home(host), R.id.drawer_item_withdraw);

    assertEquals(ExchangeAddCardInterstitialActivity.class, screen.getClass());
  }
}
