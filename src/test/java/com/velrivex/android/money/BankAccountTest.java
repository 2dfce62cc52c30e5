package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.fiataccounts.AddBankAccountActivity;
import com.velrivex.android.ui.fiataccounts.FiatAccountDetailActivity;
import com.velrivex.android.ui.fiataccounts.VerifyBankAccountActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A US bank account added by routing and account number, confirmed with the two test deposits. */
@RunWith(RobolectricTestRunner.class)
public class BankAccountTest extends AppTestBase {
  static final String ROUTING = "011000015";

  static Activity addBankAccount(AppHost host, String routing) {
    Activity screen = LinkedAccountsTest.linkNew(host, "US bank account");
    assertEquals(AddBankAccountActivity.class, screen.getClass());
    Screens.tap(screen, "My bank is not listed: enter my account details");
    host.settle();
    Screens.type(screen, R.id.add_bank_account_rtn, routing);
    Screens.type(screen, R.id.add_bank_account_number, "000123456789");
    Screens.type(screen, R.id.add_bank_account_name, "Household");
    host.settle();
    Screens.tap(screen, R.id.add_bank_account_submit);
    host.settle();
    return screen;
  }

  static Activity verify(AppHost host, Activity list, String first, String second) {
    Screens.tap(list, "Checking ••6789");
    Activity detail = host.settle();
    assertEquals(FiatAccountDetailActivity.class, detail.getClass());
    detail.findViewById(R.id.verify_account_view).performClick();
    Activity verify = host.settle();
    assertEquals(VerifyBankAccountActivity.class, verify.getClass());
    Screens.type(verify, R.id.first_amount, first);
    Screens.type(verify, R.id.second_amount, second);
    Screens.tap(verify, R.id.button);
    host.settle();
    return verify;
  }

  static String cents(int cents) {
    return String.format("0.%02d", cents);
  }

  @Test
  public void aBankAccountIsLinkedAndConfirmedWithTheTestDeposits() {
    String email = Customers.withPhone("US").signInWithServices().email;

    Activity add = addBankAccount(host, ROUTING);
    Screens.tap(add, R.id.fragment_add_bank_account_success_button);
    Activity list = host.returnToPrevious();
    assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("Pending verification"));
    JsonObject account = server.fiatAccountsOf(email).get(0);
    assertEquals("Household", account.get("nickname").getAsString());
    List<Integer> deposits = server.microDepositsOf(account.get("id").getAsString());
    verify(host, list, cents(deposits.get(0)), cents(deposits.get(1)));

    assertEquals("verified", server.fiatAccountsOf(email).get(0).get("state").getAsString());
    Activity detail = host.returnToPrevious();
    assertEquals(FiatAccountDetailActivity.class, detail.getClass());
    assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("Your bank account is verified."));
  }

  @Test
  public void aWrongRoutingNumberIsRefused() {
    String email = Customers.withPhone("US").signInWithServices().email;

    Activity add = addBankAccount(host, "011000016");

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("routing number"));
    assertTrue(server.fiatAccountsOf(email).isEmpty());
    assertEquals(add, host.current());
  }

  @Test
  public void wrongTestDepositsUseUpTheAttempts() {
    String email = Customers.withPhone("US").signInWithServices().email;

    Screens.tap(addBankAccount(host, ROUTING), R.id.fragment_add_bank_account_success_button);
    Activity list = host.returnToPrevious();
    List<Integer> deposits = server.microDepositsOf(server.fiatAccountsOf(email).get(0).get("id").getAsString());
    String wrong = cents(deposits.get(0) == 99 ? 98 : deposits.get(0) + 1);
    Activity verify = verify(host, list, wrong, cents(deposits.get(1)));

    assertTrue(Screens.dialogText(), Screens.dialogText().contains("These amounts don't match the deposits we sent."));
    assertEquals(2, server.fiatAccountsOf(email).get(0).get("verificationAttemptsRemaining").getAsInt());
    assertEquals(verify, host.current());
  }
}
