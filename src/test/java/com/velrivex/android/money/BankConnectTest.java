package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.fiataccounts.AddBankAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J28: connecting a bank by its online-banking login. The app's own part runs against its server (the banks on
 * offer, the sign-in form, the sign-in request); signing in to the bank itself needs an aggregator that cannot be
 * had here, so the server answers with its bank-connection error and the app turns to the account-number form.
 */
@RunWith(RobolectricTestRunner.class)
public class BankConnectTest extends AppTestBase {
  @Test
  public void aBankThatCannotBeReachedLeadsToTheAccountNumberForm() {
    String email = Customers.withPhone("US").signInWithServices().email;

    Activity screen = LinkedAccountsTest.linkNew(host, "US bank account");
    assertEquals(AddBankAccountActivity.class, screen.getClass());
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("Example Credit Union"));
    Screens.tap(screen, "Example National Bank");
    host.settle();
    assertTrue(AppHost.texts(screen).toString(),
        AppHost.texts(screen).contains("Sign in to Example National Bank to link your account."));
    Screens.type(screen, R.id.username, "mia.money");
    Screens.type(screen, R.id.password, "hunter22");
    host.settle();
    Screens.tap(screen, R.id.button);
    host.settle();
    assertTrue(Screens.dialogText(), Screens.dialogText().contains(
        "We can't connect to Example National Bank right now. Add your account with its routing and account numbers."));
    Screens.tapInDialog("OK");
    host.settle();

    assertTrue(screen.findViewById(R.id.add_bank_account_rtn).isShown());
    assertTrue(AppHost.server().fiatAccountsOf(email).isEmpty());
  }
}
