package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.transactions.TransactionDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Acting on a request or a payment: pay, decline, remind, cancel a request, cancel a payment not picked up. */
@RunWith(RobolectricTestRunner.class)
public class RequestActionsTest extends AppTestBase {
    @Test
    public void payARequestFromTheConversation() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        String request = server.request(bob, ada, 1500, "Tickets");
        AppHost host = new AppHost();
        Activity chat = ConversationTest.openChat(host, ada, "Bob Babbage");
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Requested from you"));

        Screens.tap(chat, "Pay");
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Send $15.00 to Bob Babbage"));
        chat.findViewById(R.id.inline_spend_view_button).performClick();
        chat = Screens.settleUntilShown(host, "You paid");

        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("You paid"));
        assertEquals("complete", server.activityState(request));
        assertEquals(3500, server.balanceOf(ada, "USD"));
        assertEquals(6500, server.balanceOf(bob, "USD"));
    }

    @Test
    public void declineARequest() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        String request = server.request(bob, ada, 1500, "Tickets");
        AppHost host = new AppHost();
        Activity chat = ConversationTest.openChat(host, ada, "Bob Babbage");

        Screens.tap(chat, "Decline");
        chat = Screens.settleUntilShown(host, "You declined");

        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("You declined"));
        assertEquals("denied", server.activityState(request));
        assertEquals(5000, server.balanceOf(ada, "USD"));
    }

    @Test
    public void remindOnceThenCancelOwnRequest() throws InterruptedException {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        String request = server.request(ada, bob, 1500, "Tickets");
        AppHost host = new AppHost();
        Activity chat = ConversationTest.openChat(host, ada, "Bob Babbage");
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Remind"));

        Screens.tap(chat, "Remind");
        host.settle();
        List<String> toBob = server.messagesTo(bob);
        assertEquals("Ada Lovelace reminds you of their request: Ada Lovelace asked you for 15.00 USD.",
                toBob.get(toBob.size() - 1));
        // a reminder can go once a day: the conversation's next poll (every 3 s) takes the button away
        Thread.sleep(3000);
        host.settle();
        assertTrue(AppHost.texts(chat).toString(), !AppHost.texts(chat).contains("Remind"));

        Screens.tap(chat, "Cancel");
        chat = Screens.settleUntilShown(host, "Canceled");
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Canceled"));
        assertEquals("canceled", server.activityState(request));
    }

    @Test
    public void cancelAPaymentNobodyPickedUp() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String stranger = "nobody." + System.nanoTime() + "@elsewhere.example.com";
        String payment = server.send(ada, stranger, 700, "Welcome");
        Customers.of(ada).signIn();
        AppHost host = new AppHost();
        Activity home = host.launch(AppHost.launcherIntent());
        Screens.tap(home, "TRANSACTIONS");
        host.settle();

        Screens.tap(home, "Waiting for " + stranger + " to pick up");
        Activity detail = host.settle();
        assertEquals(TransactionDetailActivity.class, detail.getClass());
        assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("Pending"));
        Screens.tap(detail, "Cancel");
        detail = Screens.settleUntilShown(host, "Payment canceled");

        assertTrue(AppHost.texts(detail).toString(), AppHost.texts(detail).contains("Canceled"));
        assertEquals("canceled", server.activityState(payment));
        assertEquals(5000, server.balanceOf(ada, "USD"));
    }
}
