package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.promo.EnterPromoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Redeeming a promo code (drawer > Promotions): a running promotion's amount, once per customer. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest extends AppTestBase {
  static Activity redeem(AppHost host, String code) {
    Activity screen = Screens.fromDrawer(host, Screens.home(host), R.id.drawer_item_promotions);
    assertEquals(EnterPromoActivity.class, screen.getClass());
    Screens.type(screen, R.id.enter_promo_code, code);
    host.settle();
    Screens.tap(screen, R.id.enter_promo_button);
    host.settle();
    return screen;
  }

  @Test
  public void aPromoCodeCreditsItsAmount() {
    String code = "SPRING" + System.nanoTime();
    server.createPromotion(code, 500, "USD");
    String email = Customers.withPhone("US").signInWithServices().email;

    redeem(host, code.toLowerCase());

    assertEquals(500, server.balanceOf(email, "USD"));
    assertTrue(Screens.dialogText(), Screens.dialogText().contains("Promo code redeemed\n5.00 USD was added to your balance."));
  }

  @Test
  public void aCodeIsRedeemedOnlyOnce() {
    String code = "ONCE" + System.nanoTime();
    server.createPromotion(code, 500, "USD");
    String email = Customers.withPhone("US").signInWithServices().email;
    redeem(host, code);
    Screens.tapInDialog("OK");
    host.returnToPrevious();

    Activity again = redeem(host, code);

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("You have already redeemed this promo code."));
    assertEquals(again, host.current());
    assertEquals(500, server.balanceOf(email, "USD"));
  }

  @Test
  public void anUnknownCodeIsRefused() {
    String email = Customers.withPhone("US").signInWithServices().email;

    redeem(host, "NOSUCHCODE");

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("This promo code is not valid."));
    assertEquals(0, server.balanceOf(email, "USD"));
  }
}
