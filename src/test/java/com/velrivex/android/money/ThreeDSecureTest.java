package com.velrivex.android.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.fiataccounts.ThreeDSecureActivity;
import com.velrivex.android.ui.fiataccounts.ThreeDSecureInterstitialActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Adding money and linking a card, with a card whose bank asks for 3-D Secure: the bank's page in the app's web view, confirmed or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class ThreeDSecureTest extends AppTestBase {
  static final String CARD = "4000056000003180";

  static HttpURLConnection request(String url, String method) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    connection.setRequestMethod(method);
    return connection;
  }

  /**
   * Does on the bank's page what its web view would (Robolectric's loads no page): reads the page the
   * app opened, submits its form with the {@code button}, and tells the app's WebViewClient the page
   * that form leads to has started. Returns the screen it goes back to (the interstitial, while it waits).
   */
  static Activity answerOnTheBanksPage(AppHost host, String button) throws IOException {
    Activity screen = host.current();
    assertEquals(ThreeDSecureActivity.class, screen.getClass());
    WebView webView = screen.findViewById(R.id.web_view);
    String page = shadowOf(webView).getLastLoadedUrl();
    assertTrue(page, page.startsWith(AppHost.server().url()));
    String html;
    try (InputStream in = request(page, "GET").getInputStream()) {
      html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
    Matcher form = Pattern.compile("action=\"([^\"]+)\"><button type=\"submit\">" + button + "<").matcher(html);
    assertTrue(html, form.find());
    HttpURLConnection submit = request(form.group(1), "POST");
    assertEquals(200, submit.getResponseCode());
    shadowOf(webView).getWebViewClient().onPageStarted(webView, form.group(1), null);
    return host.returnToPrevious();
  }

  @Test
  public void aDepositWaitsForTheBanksPageAndArrivesOnceConfirmed() throws IOException {
    server.requireThreeDSecure(CARD);
    String email = Customers.withPhone("US").email;
    server.addCard(email, CARD, "12/30", "123");
    Customers.of(email).signInWithServices();
    Activity screen = Screens.fromDrawer(host, Screens.home(host), R.id.drawer_item_deposit);
    Screens.type(screen, R.id.edit_money_amount, "25");
    host.settle();
    Screens.tap(screen, R.id.button);
    host.settle();
    Screens.tap(screen, R.id.button);
    host.settle();
    assertEquals(0, server.balanceOf(email, "USD"));

    answerOnTheBanksPage(host, "Confirm");
    screen = host.returnToPrevious(); // the interstitial has seen the deposit through and hands it back

    assertEquals(2500, server.balanceOf(email, "USD"));
    assertTrue(AppHost.texts(screen).toString(),
        AppHost.texts(screen).contains("$25.00 is on its way from Visa Debit ••3180."));
  }

  @Test
  public void addingTheCardIsCancelledOnTheBanksPage() throws IOException {
    server.requireThreeDSecure(CARD);
    String email = Customers.withPhone("US").signInWithServices().email;
    AddCardTest.addCard(host, CARD);
    assertEquals("verifying", server.fiatAccountsOf(email).get(0).get("state").getAsString());

    Activity interstitial = answerOnTheBanksPage(host, "Cancel");

    assertEquals(ThreeDSecureInterstitialActivity.class, interstitial.getClass());
    assertTrue(AppHost.texts(interstitial).toString(),
        AppHost.texts(interstitial).contains("Your bank could not confirm this card."));
    assertEquals("failed", server.fiatAccountsOf(email).get(0).get("state").getAsString());
  }
}
