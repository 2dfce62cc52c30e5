package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.fiataccounts.AddBankAccountActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J28: connecting a bank by its online-banking login. The app's own part runs against its server (the banks on
 * offer, the sign-in form, the sign-in request); signing in to the bank itself needs an aggregator that cannot be
 * had here, so the server answers with its bank-connection error and the app turns to the account-number form.
 */
@RunWith(RobolectricTestRunner.class)
public class BankConnectTest {
  @BeforeClass
  public static void startServer() {
    AppHost.server();
  }

  @Test
  public void aBankThatCannotBeReachedLeadsToTheAccountNumberForm() {
    String email = Wallets.signedIn("US");
    AppHost host = new AppHost();

    Activity screen = Wallets.linkNew(host, "US bank account");
    assertEquals(AddBankAccountActivity.class, screen.getClass());
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("Example Credit Union"));
    Wallets.tapText(screen, "Example National Bank");
    host.settle();
    assertTrue(AppHost.texts(screen).toString(),
        AppHost.texts(screen).contains("Sign in to Example National Bank to link your account."));
    Wallets.type(screen, R.id.username, "mia.money");
    Wallets.type(screen, R.id.password, "hunter22");
    host.settle();
    Wallets.tap(screen, R.id.button);
    host.settle();
    assertTrue(Wallets.dialogText(), Wallets.dialogText().contains(
        "We can't connect to Example National Bank right now. Add your account with its routing and account numbers."));
    Wallets.tapInDialog("OK");
    host.settle();

    assertTrue(screen.findViewById(R.id.add_bank_account_rtn).isShown());
    assertTrue(AppHost.server().fiatAccountsOf(email).isEmpty());
  }
}
