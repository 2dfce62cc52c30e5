package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.exchange.deposit.DepositActivity;
import com.velrivex.android.ui.fiataccounts.AddBankAccountActivity;
import com.velrivex.android.ui.fiataccounts.ConnectableBankReauthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Connecting a bank by its online-banking sign-in: the bank's security step, the account chosen among those
 * behind the sign-in, and connecting a linked account again once its bank wants the sign-in again.
 */
@RunWith(RobolectricTestRunner.class)
public class BankConnectTest extends AppTestBase {
  /** Signs in to the bank on the screen's sign-in form (and its PIN, where the bank asks for one). */
  static void signIn(Activity screen, String username, String password, String pin) {
    Screens.type(screen, R.id.username, username);
    Screens.type(screen, R.id.password, password);
    if (pin != null) {
      Screens.type(screen, R.id.pin, pin);
    }
    AppHost.runMainLooper();
    Screens.tap(screen, R.id.button);
  }

  /** Types the answers into the fields of the bank's security step, in order, and goes on. */
  static void answer(Activity screen, String... answers) {
    ViewGroup challenges = screen.findViewById(R.id.challenges);
    int next = 0;
    for (int i = 0; i < challenges.getChildCount(); i++) {
      if (challenges.getChildAt(i) instanceof EditText) {
        ((EditText) challenges.getChildAt(i)).setText(answers[next++]);
      }
    }
    Screens.tap(screen, R.id.button);
  }

  @Test
  public void aBankIsConnectedThroughItsSecurityQuestionsAndMoneyIsAddedFromTheChosenAccount() {
    String email = Customers.withPhone("US").email;
    server.openOnlineBanking("example_national", "mia.money", "hunter22", null);
    server.askSecurityQuestions("example_national", "mia.money",
        "What was the name of your first pet?", "Rex", "In which city were you born?", "Tulsa");
    server.addAccountAtBank("example_national", "mia.money", "Everyday Checking", BankAccountTest.ROUTING,
        "000123456789", 125000);
    server.addAccountAtBank("example_national", "mia.money", "Savings", BankAccountTest.ROUTING, "000987654321", 0);
    Customers.of(email).signInWithServices();

    Activity screen = LinkedAccountsTest.linkNew(host, "US bank account");
    assertEquals(AddBankAccountActivity.class, screen.getClass());
    Screens.tap(screen, "Example National Bank");
    host.settle();
    signIn(screen, "mia.money", "hunter22", null);
    host.settle();
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("In which city were you born?"));
    answer(screen, "Rex", "Dallas");
    host.settle();
    assertTrue(Screens.dialogText(), Screens.dialogText().contains("One of your answers is not right."));
    Screens.tapInDialog("OK");
    answer(screen, "rex", "Tulsa");
    host.settle();
    assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("1250.00 available"));
    Screens.tap(screen, "Everyday Checking (…6789)");
    host.settle();
    Activity list = host.returnToPrevious();
    assertTrue(AppHost.texts(list).toString(), AppHost.texts(list).contains("Everyday Checking ••6789"));

    Activity deposit = Screens.fromDrawer(host, Screens.home(host), R.id.drawer_item_deposit);
    assertEquals(DepositActivity.class, deposit.getClass());
    Screens.type(deposit, R.id.edit_money_amount, "40");
    host.settle();
    Screens.tap(deposit, R.id.button);
    host.settle();
    assertTrue(AppHost.texts(deposit).toString(), AppHost.texts(deposit).contains("from Everyday Checking ••6789"));
    Screens.tap(deposit, R.id.button);
    host.settle();
    assertEquals(4000, server.balanceOf(email, "USD"));
  }

  @Test
  public void aMarkedAccountIsReconnectedWithTheSignInAndTheCodeSentToTheChosenPhone() {
    Customers customer = Customers.withPhone("US");
    server.openOnlineBanking("example_cu", "40417", "hunter22", "2468");
    server.sendSecurityCodes("example_cu", "40417", customer.phone, customer.email);
    server.addAccountAtBank("example_cu", "40417", "Share Draft", BankAccountTest.ROUTING, "000555501234", 80000);
    String id = server.linkAccountAtBank(customer.email, "example_cu", "40417", "000555501234");
    server.requireBankSignInAgain(customer.email, id);
    customer.signInWithServices();

    Screens.tap(LinkedAccountsTest.linkedAccounts(host), "Reconnect");
    host.settle().findViewById(R.id.reconnect_view).performClick();
    Activity reconnect = host.settle();
    assertEquals(ConnectableBankReauthActivity.class, reconnect.getClass());
    signIn(reconnect, "40417", "hunter22", "2468");
    host.settle();
    Screens.tap(reconnect, customer.phone);
    Screens.tap(reconnect, R.id.button);
    host.settle();
    assertTrue(AppHost.texts(reconnect).toString(),
        AppHost.texts(reconnect).contains("Example Credit Union sent a code to " + customer.phone + ". Enter it here."));
    answer(reconnect, server.lastCodeSentTo(customer.phone));
    host.settle();

    assertFalse(host.returnToPrevious().findViewById(R.id.reconnect_group).isShown());
    assertFalse(LinkedAccountsTest.account(customer.email, "Share Draft ••1234").getAsJsonObject("actions")
        .get("canReconnectPlaid").getAsBoolean());
  }
}
