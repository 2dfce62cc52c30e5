package com.velrivex.android.money;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.AdapterView;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.CircleApp;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.sync.SyncService;
import com.velrivex.server.FakeVelrivexServer;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Customers for the money tests: each registered on the server replacement and signed in through the app. */
final class Wallets {
  static final String PASSWORD = "Secret-pass1";
  static final String VISA = "4111111111111111";
  static final String VISA_DEBIT = "4000056655665556";

  private static final AtomicInteger next = new AtomicInteger();
  private static final Map<String, String> phones = new ConcurrentHashMap<>();

  private Wallets() {
  }

  /** A new customer of {@code country} with a confirmed phone number; returns their e-mail address. */
  static String register(String country) {
    return registerAs("money" + next.incrementAndGet() + "-" + System.nanoTime() + "@example.com", country);
  }

  static String registerAs(String email, String country) {
    FakeVelrivexServer server = AppHost.server();
    int n = next.incrementAndGet();
    server.createCustomer(email, PASSWORD, "Mia", "Money", country);
    String phone = String.format("+1415556%04d", n);
    server.verifyPhone(email, phone);
    phones.put(email, phone);
    return email;
  }

  /** Signs the app in as the customer, with the sign-in code texted to them, as AppStartTest does. */
  static void signIn(String email) {
    CustomerRepository customers = CircleApp.getInstance().getAppComponent().getApiHandler();
    assertTrue(customers.signIn(email, PASSWORD, true, null, null).toBlocking().first());
    customers.verifyMfaSignIn().toBlocking().lastOrDefault(null);
    customers.confirmEmail(AppHost.server().lastCodeSentTo(phones.get(email))).toBlocking().lastOrDefault(null);
    if (AclReason.GDPR_ONBOARDING.equals(customers.getCustomer().acl.viewAccount())) {
      // what the GDPR screen sends when the customer agrees (GdprInterstitialActivity)
      customers.agreeToGdprTerms().toBlocking().lastOrDefault(null);
    }
  }

  static String signedIn(String country) {
    String email = register(country);
    signIn(email);
    return email;
  }

  /** The e-mail address of the customer the app is signed in as. */
  static String emailOfCurrentCustomer() {
    return CircleApp.getInstance().getAppComponent().getApiHandler().getCustomer().primaryEmail();
  }

  static String phoneOf(String email) {
    return phones.get(email);
  }

  /** Starts the app from the launcher: a signed-in customer lands on the home screen. */
  static Activity home(AppHost host) {
    // Android creates and binds the SyncService that BaseActivity binds (customer polling ...); Robolectric does not.
    Robolectric.buildService(SyncService.class, SyncService.createIntent(RuntimeEnvironment.getApplication()))
        .create().bind();
    Activity home = host.launch(AppHost.launcherIntent());
    assertEquals(TopLevelActivity.class, home.getClass());
    return home;
  }

  /** Opens the home screen's drawer and taps one of its items; returns the screen that opens. */
  static Activity fromDrawer(AppHost host, Activity home, int item) {
    ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
    host.settle();
    home.findViewById(item).performClick();
    host.settle();
    later(300); // the drawer starts the screen once it has closed
    return host.settle();
  }

  /** Lets the app's clock run on (its delayed work: the drawer's 300 ms, a success screen's delay ...). */
  static void later(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  static void type(Activity activity, int id, String text) {
    ((EditText) activity.findViewById(id)).setText(text);
  }

  /** Types into the field key by key, as a keyboard does (its formatting watchers see each key). */
  static void typeKeys(Activity activity, int id, String text) {
    EditText field = (EditText) activity.findViewById(id);
    for (char c : text.toCharArray()) {
      field.append(String.valueOf(c));
    }
  }

  /** The linked accounts screen as Settings opens it, from the home screen. */
  static Activity linkedAccounts(AppHost host) {
    home(host);
    return host.launch(new android.content.Intent(RuntimeEnvironment.getApplication(),
        com.velrivex.android.ui.fiataccounts.FiatAccountsActivity.class));
  }

  /** From the linked accounts screen without any account: "Link a card or bank account", then the kind. */
  static Activity linkNew(AppHost host, String kind) {
    Activity list = linkedAccounts(host);
    tapText(list, "Link a card or bank account");
    host.settle();
    tapInDialog(kind);
    return host.settle();
  }

  static void tap(Activity activity, int id) {
    View view = activity.findViewById(id);
    assertTrue("not enabled: " + activity.getResources().getResourceEntryName(id), view.isEnabled());
    view.performClick();
  }

  /** Types a code on the MFA screen's keypad, key by key. */
  static void enterCode(Activity activity, String code) {
    int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven,
        R.id.eight, R.id.nine};
    for (char digit : code.toCharArray()) {
      activity.findViewById(keys[digit - '0']).performClick();
    }
  }

  /** Taps the text (its nearest clickable view) on the activity's screen. */
  static void tapText(Activity activity, String text) {
    View view = find(activity.getWindow().getDecorView(), text);
    assertTrue("no \"" + text + "\" in " + AppHost.texts(activity), view != null);
    click(view);
  }

  /** Taps the text (an item of a list, a button ...) in the dialog on top. */
  static void tapInDialog(String text) {
    Dialog dialog = ShadowDialog.getLatestDialog();
    View view = find(dialog.getWindow().getDecorView(), text);
    assertTrue("no \"" + text + "\" in " + dialogText(), view != null);
    click(view);
  }

  /** A tap on the view: its nearest clickable ancestor's click, or the click of the list row it is in. */
  private static void click(View view) {
    while (!view.isClickable() && view.getParent() instanceof View) {
      if (view.getParent() instanceof AdapterView) {
        AdapterView<?> list = (AdapterView<?>) view.getParent();
        int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        return;
      }
      view = (View) view.getParent();
    }
    view.performClick();
  }

  /** Picks the toolbar's menu item (its check mark, star ...). */
  static void menu(Activity activity, int itemId) {
    android.widget.Toolbar toolbar = (android.widget.Toolbar) activity.findViewById(R.id.toolbar);
    assertTrue(toolbar.getMenu().findItem(itemId).isEnabled());
    toolbar.getMenu().performIdentifierAction(itemId, 0);
  }

  /** The visible text views that show exactly {@code text}. */
  static java.util.List<View> viewsWithText(Activity activity, String text) {
    java.util.List<View> found = new java.util.ArrayList<>();
    collectWithText(activity.getWindow().getDecorView(), text, found);
    return found;
  }

  private static void collectWithText(View view, String text, java.util.List<View> found) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
      found.add(view);
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) view;
      for (int i = 0; i < g.getChildCount(); i++) {
        collectWithText(g.getChildAt(i), text, found);
      }
    }
  }

  private static View find(View view, String text) {
    if (view.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
      return view;
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) view;
      for (int i = 0; i < g.getChildCount(); i++) {
        View found = find(g.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The texts of the dialog on top, or "" when none shows. */
  static String dialogText() {
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog == null || !dialog.isShowing()) {
      return "";
    }
    StringBuilder b = new StringBuilder();
    collect(dialog.getWindow().getDecorView(), b);
    return b.toString();
  }

  private static void collect(View view, StringBuilder b) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      b.append(((TextView) view).getText()).append('\n');
    }
    if (view instanceof android.view.ViewGroup) {
      android.view.ViewGroup g = (android.view.ViewGroup) view;
      for (int i = 0; i < g.getChildCount(); i++) {
        collect(g.getChildAt(i), b);
      }
    }
  }
}
