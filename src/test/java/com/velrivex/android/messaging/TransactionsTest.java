package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.transactions.TransactionDetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The transaction history (open ones first) and a transaction's details. */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest extends AppTestBase {
    @Test
    public void historyAndDetails() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 1200, "Lunch");
        server.request(bob, ada, 300, "Coffee");
        Customers.of(ada).signIn();
        AppHost host = new AppHost();
        Activity home = host.launch(AppHost.launcherIntent());
        Screens.tap(home, "TRANSACTIONS");
        host.settle();

        // the open request first, under its own header, then the day's finished ones, newest first
        List<String> texts = AppHost.texts(home);
        int running = texts.indexOf("Running");
        int requested = texts.indexOf("Requested by Bob Babbage");
        int today = texts.indexOf("Today");
        int received = texts.indexOf("Received from Bob Babbage");
        int added = texts.indexOf("Money added");
        assertTrue(texts.toString(), running >= 0 && running < requested && requested < today && today < received && received < added);

        Screens.tap(home, "Received from Bob Babbage");
        Activity detail = host.settle();
        assertEquals(TransactionDetailActivity.class, detail.getClass());
        texts = AppHost.texts(detail);
        assertTrue(texts.toString(), texts.contains("Completed") && texts.contains("$12.00"));
        assertEquals("Bob Babbage", texts.get(texts.indexOf("From") + 1));
        assertEquals("Lunch", texts.get(texts.indexOf("Message") + 1));
    }
}
