package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velrivex.android.AppHost;
import com.velrivex.android.ui.pickup.PickupActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J44: money sent to an e-mail address without an account, picked up through the link e-mailed to it. */
@RunWith(RobolectricTestRunner.class)
public class PickupTest {
  @BeforeClass
  public static void startServer() {
    AppHost.server();
  }

  static Intent open(String link) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
  }

  @Test
  public void theLinkedMoneyIsPickedUp() {
    FakeVelrivexServer server = AppHost.server();
    String sender = Wallets.register("US");
    server.deposit(sender, server.addCard(sender, Wallets.VISA, "12/30", "123"), 5000);
    String email = "pickup-" + System.nanoTime() + "@example.com";
    server.send(sender, email, 1500, "Lunch");
    String link = server.lastLinkSentTo(email);
    String receiver = Wallets.registerAs(email, "US");
    Wallets.signIn(receiver);
    AppHost host = new AppHost();

    org.robolectric.shadows.ShadowLog.stream = System.out;
    Activity screen = host.launch(open(link));
    System.out.println("PICKUP " + link + " " + screen + " " + host.intentsToOtherApps() + " customer=" + com.velrivex.android.CircleApp.getInstance().getAppComponent().getApiHandler().getCustomer());
    screen = host.settle();
    System.out.println("PICKUP2 " + screen);
    assertEquals(PickupActivity.class, screen.getClass());
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).toString().contains("Lunch"));
    Wallets.tapText(screen, "Pick up $15.00");
    host.settle();

    assertEquals(1500, server.balanceOf(receiver, "USD"));
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("$15.00 is in your account"));
  }

  @Test
  public void theSenderCannotPickUpTheirOwnMoney() {
    FakeVelrivexServer server = AppHost.server();
    String sender = Wallets.register("US");
    server.deposit(sender, server.addCard(sender, Wallets.VISA, "12/30", "123"), 5000);
    String email = "pickup-" + System.nanoTime() + "@example.com";
    server.send(sender, email, 1500, "Lunch");
    Wallets.signIn(sender);
    AppHost host = new AppHost();

    Activity screen = host.launch(open(server.lastLinkSentTo(email)));
    Wallets.tapText(screen, "Pick up $15.00");
    host.settle();

    assertTrue(Wallets.dialogText(), Wallets.dialogText().contains("You can't pick up money you sent."));
    assertEquals(3500, server.balanceOf(sender, "USD"));
  }
}
