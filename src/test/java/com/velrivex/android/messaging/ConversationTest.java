package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.OtherDevice;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.ui.messaging.ImageInteractionView;
import com.velrivex.android.ui.story.ImageActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A conversation: reading it, writing in it, pictures, paying and asking inline (GIFs: {@link GifTest}). */
@RunWith(RobolectricTestRunner.class)
public class ConversationTest extends AppTestBase {
    /** Signs {@code email} in, opens the home screen and from it the conversation with {@code name}. */
    static Activity openChat(AppHost host, String email, String name) {
        Customers.of(email).signIn();
        Activity home = host.launch(AppHost.launcherIntent());
        Screens.tap(home, name);
        Activity chat = host.settle();
        assertEquals(ConversationActivity.class, chat.getClass());
        return chat;
    }

    @Test
    public void readReplyAndPayInline() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 1200, "Lunch");
        AppHost host = new AppHost();
        Activity chat = openChat(host, ada, "Bob Babbage");
        List<String> texts = AppHost.texts(chat);
        assertTrue(texts.toString(), texts.contains("Lunch") && texts.contains("Received") && texts.contains("$12.00"));

        ((EditText) chat.findViewById(R.id.message_input)).setText("Thanks!");
        host.settle();
        chat.findViewById(R.id.button).performClick();
        host.settle();
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Thanks!"));

        Screens.tap(chat, "Send");
        Screens.tapKeys(chat, "7");
        chat.findViewById(R.id.inline_spend_view_button).performClick();
        host.settle();
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Send $7 to Bob Babbage"));
        chat.findViewById(R.id.inline_spend_view_button).performClick();
        host.settle();
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Sent") && AppHost.texts(chat).contains("$7.00"));

        Map<String, String> conversation = server.conversationsOf(ada).get(0);
        assertEquals("spend Bob: 1200 USD complete\ncomment Bob: Lunch\ncomment Ada: Thanks!\nspend Ada: 700 USD complete",
                conversation.get("interactions"));
        assertEquals(5500, server.balanceOf(ada, "USD"));
        assertEquals(4500, server.balanceOf(bob, "USD"));
    }

    @Test
    public void requestInline() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity chat = openChat(host, ada, "Bob Babbage");

        Screens.tap(chat, "Request");
        Screens.tapKeys(chat, "25");
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Request from Bob Babbage"));
        chat.findViewById(R.id.inline_spend_view_button).performClick();
        host.settle();

        List<String> texts = AppHost.texts(chat);
        assertTrue(texts.toString(), texts.contains("Requested") && texts.contains("$25.00"));
        assertTrue(server.conversationsOf(bob).get(0).get("interactions").endsWith("request_payment Ada: 2500 USD created"));
    }

    @Test
    public void largePaymentAsksForTheTextedCode() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(50000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity chat = openChat(host, ada, "Bob Babbage");

        Screens.tap(chat, "Send");
        Screens.tapKeys(chat, "300");
        chat.findViewById(R.id.inline_spend_view_button).performClick();
        host.settle();
        chat.findViewById(R.id.inline_spend_view_button).performClick();
        host.settle();
        // nothing moves until the code texted for this payment is entered; a wrong one is refused
        assertEquals(50100, server.balanceOf(ada, "USD"));
        String code = server.lastCodeSentTo(Customers.of(ada).phone);
        Screens.tapKeys(chat, code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1)));
        host.settle();
        assertEquals(50100, server.balanceOf(ada, "USD"));

        Screens.tapKeys(chat, code);
        host.settle();
        assertEquals(20100, server.balanceOf(ada, "USD"));
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("$300.00"));
    }

    @Test
    public void sendPicture() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity chat = openChat(host, ada, "Bob Babbage");

        // a gallery app is installed; the customer picks a photo in it
        Photos.pick(host, chat, chat.findViewById(R.id.photo_library_icon));

        assertTrue(server.conversationsOf(ada).get(0).get("interactions")
                .matches("(?s).*\\nmedia Ada: http://127\\.0\\.0\\.1:\\d+/uploads/[-0-9a-f]+\\.jpg"));
    }

    /** A picture the other person sent opens full screen, and reporting it takes it down. */
    @Test
    public void aPictureFromTheOtherPersonOpensFullScreenAndCanBeReported() throws Exception {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        OtherDevice.signIn(Customers.of(bob)).sendPicture(server.conversationsOf(bob).get(0).get("id"),
                Files.readAllBytes(Photos.photo().toPath()));
        String interactions = server.conversationsOf(ada).get(0).get("interactions");
        String picture = interactions.substring(interactions.lastIndexOf("media Bob: ") + "media Bob: ".length());
        AppHost host = new AppHost();
        Activity chat = openChat(host, ada, "Bob Babbage");

        Screens.tap(Screens.find(chat.getWindow().getDecorView(), ImageInteractionView.class));
        Activity image = host.settle();
        assertEquals(ImageActivity.class, image.getClass());
        Screens.menu(image, R.id.image_activity_report);
        host.settle();

        assertTrue(AppHost.texts(image).toString(), AppHost.texts(image).contains("Thanks, the picture has been reported."));
        assertEquals(404, ((HttpURLConnection) new URL(picture).openConnection()).getResponseCode());
    }
}
