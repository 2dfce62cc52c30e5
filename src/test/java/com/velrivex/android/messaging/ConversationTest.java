package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.messaging.ConversationActivity;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J13 a conversation: reading it, writing in it, pictures and GIFs, paying and asking inline. */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest {
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void readAndReply() {
        String ada = Wallets.customer("Ada", "Lovelace", 5000);
        String bob = Wallets.customer("Bob", "Babbage", 5000);
        Wallets.server().send(bob, ada, 1200, "Lunch");
        Wallets.signIn(ada);
        AppHost host = new AppHost();
        Activity home = host.launch(AppHost.launcherIntent());

        Screen.tap(home, "Bob Babbage");
        Activity chat = host.settle();
        assertEquals(ConversationActivity.class, chat.getClass());
        System.out.println("TEXTS " + AppHost.texts(chat));
        ((EditText) chat.findViewById(R.id.message_input)).setText("Thanks!");
        host.settle();
        chat.findViewById(R.id.button).performClick();
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(chat));
        System.out.println("SERVER " + Wallets.server().conversationsOf(ada));
    }
}
