package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.fiataccounts.AddSepaAccountActivity;
import com.velrivex.server.FakeVelrivexServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29: a European bank account added by its IBAN. */
@RunWith(RobolectricTestRunner.class)
public class SepaAccountTest {
  @BeforeClass
  public static void startServer() {
    AppHost.server();
  }

  static Activity sepaForm(AppHost host, String iban) {
    Activity screen = Wallets.linkNew(host, "European bank account (IBAN)");
    assertEquals(AddSepaAccountActivity.class, screen.getClass());
    Wallets.typeKeys(screen, R.id.account, iban);
    Wallets.type(screen, R.id.address, "Unter den Linden 1");
    Wallets.type(screen, R.id.city, "Berlin");
    Wallets.type(screen, R.id.zip, "10117");
    host.settle();
    return screen;
  }

  @Test
  public void anIbanAccountIsLinked() {
    FakeVelrivexServer server = AppHost.server();
    String email = Wallets.signedIn("DE");
    AppHost host = new AppHost();

    Activity screen = sepaForm(host, "DE89370400440532013000");
    Wallets.tap(screen, R.id.toolbar_button);
    host.settle();

    assertEquals("IBAN ••3000", server.fiatAccountsOf(email).get(0).get("description").getAsString());
    Activity list = host.returnToPrevious();
    assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("IBAN ••3000"));
  }

  @Test
  public void anIbanWithAWrongCheckDigitIsRefused() {
    String email = Wallets.signedIn("DE");
    AppHost host = new AppHost();

    Activity screen = sepaForm(host, "DE88370400440532013000");
    Wallets.tap(screen, R.id.toolbar_button);
    host.settle();

    assertTrue(!Wallets.dialogText().isEmpty());
    assertEquals(screen, host.current());
    assertTrue(AppHost.server().fiatAccountsOf(email).isEmpty());
  }
}
