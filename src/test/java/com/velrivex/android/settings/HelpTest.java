package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.help.HelpActivity;
import com.velrivex.android.ui.help.HelpCreateMessageActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HelpTest extends AppTestBase {
    static Intent help() {
        return new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class);
    }

    @Test
    public void theHelpArticlesAreListedAndOpenOnATap() {
        Customers.signedIn("Ada", "Articles");
        AppHost host = new AppHost();
        Activity screen = host.launch(help());

        ListView articles = screen.findViewById(R.id.help_articles);
        assertEquals(2, articles.getAdapter().getCount());
        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("How do I send money?"));

        articles.performItemClick(null, 0, 0);
        host.settle();

        List<String> article = Screens.dialogTexts();
        assertTrue(article.toString(), article.contains("How do I send money?"));
        assertTrue(article.toString(), article.contains("Tap Pay, choose who to pay, enter the amount and tap Send."));
    }

    @Test
    public void aMessageToSupportBecomesATicketWithTheDeviceDetails() {
        Customers customer = Customers.signedIn("Sue", "Support");
        AppHost host = new AppHost();
        Activity help = host.launch(help());
        help.findViewById(R.id.help_contact_button).performClick();
        Activity screen = host.settle();
        assertEquals(HelpCreateMessageActivity.class, screen.getClass());
        assertFalse(screen.findViewById(R.id.help_message_send).isEnabled());

        ((EditText) screen.findViewById(R.id.help_message_subject)).setText("Card declined");
        assertFalse(screen.findViewById(R.id.help_message_send).isEnabled());
        ((EditText) screen.findViewById(R.id.help_message_body)).setText("My card was declined twice today.");
        host.settle();
        assertTrue(screen.findViewById(R.id.help_message_send).isEnabled());
        screen.findViewById(R.id.help_message_send).performClick();
        host.settle();

        assertTrue(screen.isFinishing());
        assertEquals("Your message was sent. We will answer by email.", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> tickets = AppHost.server().helpTicketsOf(customer.email);
        assertEquals(1, tickets.size());
        Map<String, String> ticket = tickets.get(0);
        assertEquals("Card declined", ticket.get("subject"));
        assertEquals(customer.email, ticket.get("email"));
        assertEquals("Sue Support", ticket.get("name"));
        assertTrue(ticket.get("question"), ticket.get("question").startsWith("My card was declined twice today.\n\n"));
        assertTrue(ticket.get("question"), ticket.get("question").contains("Android: "));
    }

    @Test
    public void theHelpCenterOpensInTheBrowser() {
        Customers.signedIn("Hal", "Center");
        AppHost host = new AppHost();
        Activity screen = host.launch(help());

        screen.findViewById(R.id.help_center_button).performClick();
        host.settle();

        List<Intent> sent = host.intentsToOtherApps();
        assertEquals(1, sent.size());
        Intent browser = sent.get(0);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://help.wallet.example/hc/en", browser.getDataString());
    }
}
