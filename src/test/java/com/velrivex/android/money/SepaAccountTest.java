package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.fiataccounts.AddSepaAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A European bank account added by its IBAN. */
@RunWith(RobolectricTestRunner.class)
public class SepaAccountTest extends AppTestBase {
  static Activity sepaForm(AppHost host, String iban) {
    Activity screen = LinkedAccountsTest.linkNew(host, "European bank account (IBAN)");
    assertEquals(AddSepaAccountActivity.class, screen.getClass());
    Screens.typeKeys(screen, R.id.account, iban);
    Screens.type(screen, R.id.address, "Unter den Linden 1");
    Screens.type(screen, R.id.city, "Berlin");
    Screens.type(screen, R.id.zip, "10117");
    host.settle();
    return screen;
  }

  @Test
  public void anIbanAccountIsLinked() {
    String email = Customers.withPhone("DE").signInWithServices().email;

    Activity screen = sepaForm(host, "DE89370400440532013000");
    Screens.tap(screen, R.id.toolbar_button);
    host.settle();

    assertEquals("IBAN ••3000", server.fiatAccountsOf(email).get(0).get("description").getAsString());
    Activity list = host.returnToPrevious();
    assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("IBAN ••3000"));
  }

  @Test
  public void anIbanWithAWrongCheckDigitIsRefused() {
    String email = Customers.withPhone("DE").signInWithServices().email;

    Activity screen = sepaForm(host, "DE88370400440532013000");
    Screens.tap(screen, R.id.toolbar_button);
    host.settle();

    assertTrue(!Screens.dialogText().isEmpty());
    assertEquals(screen, host.current());
    assertTrue(AppHost.server().fiatAccountsOf(email).isEmpty());
  }
}
