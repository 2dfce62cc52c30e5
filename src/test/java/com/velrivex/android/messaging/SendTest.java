package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16 send money, J17 request money (the full-screen flow). */
@RunWith(RobolectricTestRunner.class)
public class SendTest {
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void sendWithANote() {
        String ada = Wallets.customer("Ada", "Lovelace", 5000);
        String bob = Wallets.customer("Bob", "Babbage", 5000);
        Wallets.server().send(bob, ada, 100, "Hi");
        Wallets.signIn(ada);
        AppHost host = new AppHost();
        Activity home = host.launch(AppHost.launcherIntent());
        Screen.tap(home.findViewById(R.id.fab));
        Screen.tap(home.findViewById(R.id.fab));
        Activity send = host.settle();
        System.out.println("ACT " + send.getClass() + " TEXTS " + AppHost.texts(send));
        Screen.tap(send, "Not now");
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(send));
        Screen.tap(send, "Bob Babbage");
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(send));
        Screen.keys(send, "12");
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(send));
        Screen.tap(send, "Next");
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(send));
        System.out.println("DIALOG " + Screen.dialog());
        Screen.tapDialog("Balance $51.00");
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(send));
        ((EditText) send.findViewById(R.id.spend_bottom_edit_memo_text)).setText("Books");
        Screen.tap(send, "Send");
        host.settle();
        System.out.println("ACT " + host.current().getClass() + " TEXTS " + AppHost.texts(host.current()));
        Screen.tap(send, "Send");
        host.settle();
        System.out.println("ACT " + host.current().getClass() + " TEXTS " + AppHost.texts(host.current()));
        System.out.println("SERVER " + Wallets.server().conversationsOf(ada));
    }

    @Test
    public void largeSendAsksForTheTextedCode() {
        String ada = Wallets.customer("Ada", "Lovelace", 50000);
        String bob = Wallets.customer("Bob", "Babbage", 5000);
        Wallets.server().send(bob, ada, 100, "Hi");
        Wallets.signIn(ada);
        AppHost host = new AppHost();
        Activity home = host.launch(AppHost.launcherIntent());
        Screen.tap(home.findViewById(R.id.fab));
        Screen.tap(home.findViewById(R.id.fab));
        Activity send = host.settle();
        Screen.tap(send, "Not now");
        host.settle();
        Screen.tap(send, "Bob Babbage");
        host.settle();
        Screen.keys(send, "300");
        Screen.tap(send, "Next");
        host.settle();
        Screen.tapDialog("Balance $501.00");
        host.settle();
        Screen.tap(send, "Send");
        host.settle();
        Screen.tap(send, "Send");
        host.settle();
        System.out.println("ACT " + host.current().getClass() + " TEXTS " + AppHost.texts(host.current()));
        String code = Wallets.server().lastCodeSentTo(Wallets.phoneOf(ada));
        System.out.println("MSGS " + Wallets.server().messagesTo(Wallets.phoneOf(ada)));
        Screen.keys(send, "111111");
        host.settle();
        System.out.println("ACT " + host.current().getClass() + " TEXTS " + AppHost.texts(host.current()));
        System.out.println("DIALOG " + Screen.dialog());
        Screen.keys(send, code);
        host.settle();
        System.out.println("ACT " + host.current().getClass() + " TEXTS " + AppHost.texts(host.current()));
        System.out.println("SERVER " + Wallets.server().conversationsOf(ada));
    }

    @Test
    public void requestWithANote() {
        String ada = Wallets.customer("Ada", "Lovelace", 0);
        String bob = Wallets.customer("Bob", "Babbage", 5000);
        Wallets.server().send(bob, ada, 100, "Hi");
        Wallets.signIn(ada);
        AppHost host = new AppHost();
        Activity home = host.launch(AppHost.launcherIntent());
        Screen.tap(home.findViewById(R.id.fab));
        Screen.tap(home, "Request money");
        Activity send = host.settle();
        System.out.println("ACT " + send.getClass() + " TEXTS " + AppHost.texts(send));
        Screen.tap(send, "Not now");
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(send));
        Screen.tap(send, "Bob Babbage");
        host.settle();
        Screen.tap(send, "Next");
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(send));
        Screen.keys(send, "25");
        Screen.tap(send, "Next");
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(send));
        ((EditText) send.findViewById(R.id.spend_bottom_edit_memo_text)).setText("Tickets");
        Screen.tap(send, "Request $25.00");
        host.settle();
        System.out.println("ACT " + host.current().getClass() + " TEXTS " + AppHost.texts(host.current()));
        System.out.println("SERVER " + Wallets.server().conversationsOf(ada));
    }
}
