package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.pickup.PickupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Money sent to an e-mail address without an account, picked up through the link e-mailed to it. */
@RunWith(RobolectricTestRunner.class)
public class PickupTest extends AppTestBase {
  static Intent open(String link) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
  }

  @Test
  public void theLinkedMoneyIsPickedUp() {
    String sender = Customers.withPhone("US").email;
    server.deposit(sender, server.addCard(sender, Customers.VISA, "12/30", "123"), 5000);
    String email = "pickup-" + System.nanoTime() + "@example.com";
    server.send(sender, email, 1500, "Lunch");
    String link = server.lastLinkSentTo(email);
    String receiver = Customers.fresh(email).register("Ada", "Lovelace", "US").confirmPhone().email;
    Customers.of(receiver).signInWithServices();

    Activity screen = host.launch(open(link));
    assertEquals(PickupActivity.class, screen.getClass());
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).toString().contains("Lunch"));
    Screens.tap(screen, "Pick up $15.00");
    host.settle();

    assertEquals(1500, server.balanceOf(receiver, "USD"));
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("$15.00 is in your account"));
  }

  @Test
  public void theSenderCannotPickUpTheirOwnMoney() {
    String sender = Customers.withPhone("US").email;
    server.deposit(sender, server.addCard(sender, Customers.VISA, "12/30", "123"), 5000);
    String email = "pickup-" + System.nanoTime() + "@example.com";
    server.send(sender, email, 1500, "Lunch");
    Customers.of(sender).signInWithServices();

    Activity screen = host.launch(open(server.lastLinkSentTo(email)));
    Screens.tap(screen, "Pick up $15.00");
    host.settle();

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("You can't pick up money you sent."));
    assertEquals(3500, server.balanceOf(sender, "USD"));
  }
}
