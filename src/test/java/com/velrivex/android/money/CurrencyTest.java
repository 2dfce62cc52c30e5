package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velrivex.android.AppHost;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J24: the currencies a customer may hold, with rates, and switching the balance to another one. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest {
  @BeforeClass
  public static void startServer() {
    AppHost.server();
  }

  @Test
  public void convertingTheBalanceMakesItTheNewCurrency() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.register("CA");
    server.deposit(email, server.addCard(email, Wallets.VISA, "12/30", "123"), 10000);
    Wallets.signIn(email);
    AppHost host = new AppHost();
    Wallets.home(host);

    Activity screen = host.launch(new Intent(RuntimeEnvironment.getApplication(), ChangeBaseCurrencyActivity.class));
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("Current currency"));
    Wallets.tapText(screen, "US Dollars");
    host.settle();
    assertTrue(Wallets.dialogText(), Wallets.dialogText().contains("100.00"));
    Wallets.tapInDialog("Convert");
    host.settle();

    assertEquals(0, server.balanceOf(email, "CAD"));
    assertTrue(server.balanceOf(email, "USD") > 0);
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).toString().contains("Your balance is now in"));
  }
}
