package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.promo.EnterPromoActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J43: redeeming a promo code (drawer > Promotions): a running promotion's amount, once per customer. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
  @BeforeClass
  public static void startServer() {
    AppHost.server();
  }

  static Activity redeem(AppHost host, String code) {
    Activity screen = Wallets.fromDrawer(host, Wallets.home(host), R.id.drawer_item_promotions);
    assertEquals(EnterPromoActivity.class, screen.getClass());
    Wallets.type(screen, R.id.enter_promo_code, code);
    host.settle();
    Wallets.tap(screen, R.id.enter_promo_button);
    host.settle();
    return screen;
  }

  @Test
  public void aPromoCodeCreditsItsAmount() {
    FakeVelrivexServer server = AppHost.server();
    String code = "SPRING" + System.nanoTime();
    server.createPromotion(code, 500, "USD");
    String email = Wallets.signedIn("US");
    AppHost host = new AppHost();

    redeem(host, code.toLowerCase());

    assertEquals(500, server.balanceOf(email, "USD"));
    assertTrue(Wallets.dialogText(), Wallets.dialogText().contains("Promo code redeemed\n5.00 USD was added to your balance."));
  }

  @Test
  public void aCodeIsRedeemedOnlyOnce() {
    FakeVelrivexServer server = AppHost.server();
    String code = "ONCE" + System.nanoTime();
    server.createPromotion(code, 500, "USD");
    String email = Wallets.signedIn("US");
    AppHost host = new AppHost();
    redeem(host, code);
    Wallets.tapInDialog("OK");
    host.returnToPrevious();

    Activity again = redeem(host, code);

    assertTrue(Wallets.dialogText(), Wallets.dialogText().contains("You have already redeemed this promo code."));
    assertEquals(again, host.current());
    assertEquals(500, server.balanceOf(email, "USD"));
  }

  @Test
  public void anUnknownCodeIsRefused() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.signedIn("US");
    AppHost host = new AppHost();

    redeem(host, "NOSUCHCODE");

    assertTrue(Wallets.dialogText(), Wallets.dialogText().contains("This promo code is not valid."));
    assertEquals(0, server.balanceOf(email, "USD"));
  }
}
