package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.exchange.deposit.DepositActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

    Activity home0 = Wallets.home(host);
    Activity screen = Wallets.fromDrawer(host, home0, R.id.drawer_item_deposit);
    assertEquals(DepositActivity.class, screen.getClass());
    System.out.println("SCREEN " + screen + " " + AppHost.texts(screen));
    Wallets.type(screen, R.id.edit_money_amount, "25");
    host.settle();
    Wallets.tap(screen, R.id.button);
    host.settle();
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("$25.00"));
    Wallets.tap(screen, R.id.button);
    host.settle();

    assertEquals(2500, server.balanceOf(email, "USD"));
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("$25.00 is on its way from Visa Credit ••1111."));
  }
}
