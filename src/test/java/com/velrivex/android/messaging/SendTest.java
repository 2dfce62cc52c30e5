package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.EditText;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.send.SendActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Send money and request money, the full-screen flow from the home screen's button. */
@RunWith(RobolectricTestRunner.class)
public class SendTest extends AppTestBase {
    /** Signs in, opens "Send money" or "Request money" from the floating button and declines contacts access. */
    static Activity open(AppHost host, String email, boolean request) {
        Customers.of(email).signIn();
        Activity home = host.launch(AppHost.launcherIntent());
        Screens.tap(home.findViewById(R.id.fab));
        if (request) {
            Screens.tap(home, "Request money");
        } else {
            Screens.tap(home.findViewById(R.id.fab));
        }
        Activity send = host.settle();
        assertEquals(SendActivity.class, send.getClass());
        Screens.tap(send, "Not now");
        host.settle();
        return send;
    }

    /** Picks the recipient, enters the amount and the way to pay. */
    static void amountFor(AppHost host, Activity send, String name, String amount, String payWith) {
        Screens.tap(send, name);
        host.settle();
        amount(host, send, amount, payWith);
    }

    /** Enters the amount for the recipient chosen, and the way to pay. */
    static void amount(AppHost host, Activity send, String amount, String payWith) {
        Screens.tapKeys(send, amount);
        Screens.tap(send, "Next");
        host.settle();
        Screens.tapInDialog(payWith);
        host.settle();
    }

    @Test
    public void sendWithANoteAndAPhoto() throws Exception {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity send = open(host, ada, false);

        amountFor(host, send, "Bob Babbage", "12", "Balance $51.00");
        ((EditText) send.findViewById(R.id.spend_bottom_edit_memo_text)).setText("Books");
        Photos.pick(host, send, send.findViewById(R.id.spend_bottom_edit_memo_photo_library));
        Screens.tap(send, "Send");
        host.settle();
        List<String> texts = AppHost.texts(send);
        assertTrue(texts.toString(), texts.contains("You're sending $12.00") && texts.contains("Balance ($51.00)"));
        Screens.tap(send, "Send");

        send = Screens.settleUntilShown(host, "You sent $12.00 to Bob Babbage");
        assertTrue(AppHost.texts(send).toString(), AppHost.texts(send).contains("You sent $12.00 to Bob Babbage"));
        String interactions = server.conversationsOf(ada).get(0).get("interactions");
        assertTrue(interactions, interactions.matches("(?s).*\\nspend Ada: 1200 USD complete"
                + "\\nmedia Ada: http://127\\.0\\.0\\.1:\\d+/uploads/[-0-9a-f]+\\.jpg\\ncomment Ada: Books"));
        assertEquals(3900, server.balanceOf(ada, "USD"));
        assertEquals(6100, server.balanceOf(bob, "USD"));
    }

    @Test
    public void aPhotoPickedAfterOneFailedToUploadIsSent() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity send = open(host, ada, false);

        amountFor(host, send, "Bob Babbage", "12", "Balance $51.00");
        withTheServerDown(() -> Photos.pick(host, send, send.findViewById(R.id.spend_bottom_edit_memo_photo_library)));
        Photos.pick(host, send, send.findViewById(R.id.spend_bottom_edit_memo_photo_library));
        Screens.tap(send, "Send");
        host.settle();
        Screens.tap(send, "Send");

        Screens.settleUntilShown(host, "You sent $12.00 to Bob Babbage");
        String interactions = server.conversationsOf(ada).get(0).get("interactions");
        assertTrue(interactions, interactions.contains("\nmedia Ada: http://127.0.0.1:"));
    }

    @Test
    public void largeSendAsksForTheTextedCode() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(50000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity send = open(host, ada, false);
        amountFor(host, send, "Bob Babbage", "300", "Balance $501.00");
        Screens.tap(send, "Send");
        host.settle();
        Screens.tap(send, "Send");
        host.settle();

        assertTrue(AppHost.texts(send).toString(), AppHost.texts(send).contains("Enter the 6-digit code we texted you."));
        String code = server.lastCodeSentTo(Customers.of(ada).phone);
        Screens.tapKeys(send, code.equals("111111") ? "222222" : "111111");
        host.settle();
        assertTrue(AppHost.texts(send).toString(), AppHost.texts(send).contains("That code didn't work. Check it and try again."));
        assertEquals(50100, server.balanceOf(ada, "USD"));

        Screens.tapKeys(send, code);
        send = Screens.settleUntilShown(host, "You sent $300.00 to Bob Babbage");
        assertTrue(AppHost.texts(send).toString(), AppHost.texts(send).contains("You sent $300.00 to Bob Babbage"));
        assertEquals(20100, server.balanceOf(ada, "USD"));
    }

    @Test
    public void notEnoughMoneyOffersOtherWaysToPay() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity send = open(host, ada, false);

        amountFor(host, send, "Bob Babbage", "20", "Balance $1.00");

        // the balance is found short: the dialog stays, says so and offers to add money
        List<String> dialog = Screens.dialogTexts();
        assertTrue(dialog.toString(), dialog.contains("Your balance is not enough for this payment. Pay with a debit card or add money."));
        assertTrue(dialog.toString(), dialog.contains("Add money"));
        assertEquals(100, server.balanceOf(ada, "USD"));
    }

    @Test
    public void overTheWeeklyLimit() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(50000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity send = open(host, ada, false);
        Screens.tap(send, "Bob Babbage");
        host.settle();
        Screens.tapKeys(send, "600");
        Screens.tap(send, "Next");
        host.settle();
        // 7-day sending limit of a customer who has not given their identity details yet
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("This is over your limit. You can send up to $500.00."));
        assertEquals(50100, server.balanceOf(ada, "USD"));
    }

    @Test
    public void requestWithANote() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity send = open(host, ada, true);

        Screens.tap(send, "Bob Babbage");
        Screens.tap(send, "Next"); // the people asked are chosen
        host.settle();
        Screens.tapKeys(send, "25");
        Screens.tap(send, "Next");
        host.settle();
        ((EditText) send.findViewById(R.id.spend_bottom_edit_memo_text)).setText("Tickets");
        Screens.tap(send, "Request $25.00");

        send = Screens.settleUntilShown(host, "You requested $25.00 from Bob Babbage");
        assertTrue(AppHost.texts(send).toString(), AppHost.texts(send).contains("You requested $25.00 from Bob Babbage"));
        assertTrue(server.conversationsOf(bob).get(0).get("interactions")
                .endsWith("\nrequest_payment Ada: 2500 USD created\ncomment Ada: Tickets"));
    }

    /** The three people in touch most recently become the launcher's shortcuts; one opens a payment to them. */
    @Test
    public void recentPeopleBecomeLauncherShortcuts() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").email;
        for (String name : new String[] {"Bob", "Cy", "Di"}) {
            server.send(Customers.withPhone(name, "Babbage", "US").deposit(100).email, ada, 100, "Hi");
        }
        AppHost host = new AppHost();
        Activity send = open(host, ada, false);

        List<ShortcutInfo> shortcuts = send.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        List<String> labels = new ArrayList<>();
        for (ShortcutInfo shortcut : shortcuts) {
            labels.add(shortcut.getShortLabel().toString());
        }
        assertTrue(labels.toString(), labels.size() == 3 && labels.containsAll(List.of("Bob Babbage", "Cy Babbage", "Di Babbage")));

        String name = shortcuts.get(0).getShortLabel().toString();
        Activity opened = host.launch(shortcuts.get(0).getIntent());
        assertEquals(SendActivity.class, opened.getClass());
        amount(host, opened, "2", "Balance $3.00");
        Screens.tap(opened, "Send");
        host.settle();
        Screens.tap(opened, "Send");
        opened = Screens.settleUntilShown(host, "You sent $2.00 to " + name);
        assertTrue(AppHost.texts(opened).toString(), AppHost.texts(opened).contains("You sent $2.00 to " + name));
    }

    @Test
    public void aSingleRecentPersonBecomesAShortcut() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").email;
        server.send(Customers.withPhone("Bob", "Babbage", "US").deposit(100).email, ada, 100, "Hi");
        Activity send = open(new AppHost(), ada, false);

        List<ShortcutInfo> shortcuts = send.getSystemService(ShortcutManager.class).getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        assertEquals("Bob Babbage", shortcuts.get(0).getShortLabel().toString());
    }
}
