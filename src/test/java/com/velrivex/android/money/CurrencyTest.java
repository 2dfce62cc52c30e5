package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The currencies a customer may hold, with rates, and switching the balance to another one. */
@RunWith(RobolectricTestRunner.class)
public class CurrencyTest extends AppTestBase {
  @Test
  public void convertingTheBalanceMakesItTheNewCurrency() {
    String email = Customers.withPhone("CA").email;
    server.deposit(email, server.addCard(email, Customers.VISA, "12/30", "123"), 10000);
    Customers.of(email).signInWithServices();
    Screens.home(host);

    Activity screen = host.launch(new Intent(RuntimeEnvironment.getApplication(), ChangeBaseCurrencyActivity.class));
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("Current currency"));
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("CA$1 = $0.73"));
    Screens.tap(screen, "US Dollars");
    host.settle();
    assertTrue(Screens.dialogText(), Screens.dialogText().contains("100.00"));
    Screens.tapInDialog("Convert");
    host.settle();

    assertEquals(0, server.balanceOf(email, "CAD"));
    assertTrue(server.balanceOf(email, "USD") > 0);
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).toString().contains("Your balance is now in"));
  }
}
