package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.giphy.GiphyPickerActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pick a GIF: searched in the GIF picker (Giphy's replacement answers), and sent in a conversation. */
@RunWith(RobolectricTestRunner.class)
public class GifTest extends AppTestBase {
    @Test
    public void searchPickAndSendAGif() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        server.addGif("Cat nap", List.of("cats", "sleepy"), Photos.gif());
        String dancing = server.addGif("Dancing cat", List.of("cats", "party"), Photos.gif());
        server.addGif("Dog walk", List.of("dogs"), Photos.gif());
        AppHost host = new AppHost();
        Activity chat = ConversationTest.openChat(host, ada, "Bob Babbage");

        chat.findViewById(R.id.gif_icon).performClick();
        Activity picker = host.settle();
        assertEquals(GiphyPickerActivity.class, picker.getClass());
        RecyclerView gifs = picker.findViewById(R.id.recycler);
        ((EditText) picker.findViewById(R.id.search_text)).setText("zebras");
        host.settle();
        assertTrue(AppHost.texts(picker).toString(), AppHost.texts(picker).contains("No GIFs found"));
        assertEquals(0, gifs.getAdapter().getItemCount());

        ((EditText) picker.findViewById(R.id.search_text)).setText("cats");
        host.settle();
        assertEquals(2, gifs.getAdapter().getItemCount());
        assertTrue(AppHost.texts(picker).toString(), !AppHost.texts(picker).contains("No GIFs found"));
        assertNotNull(((ImageView) gifs.getChildAt(0)).getDrawable()); // the picture Giphy serves
        Screens.tap(gifs.getChildAt(0)); // the newest match: the dancing cat
        assertEquals(chat, host.returnToPrevious());

        assertTrue(server.conversationsOf(bob).get(0).get("interactions")
                .endsWith("\nmedia Ada: https://giphy.com/gifs/" + dancing));
    }

    /** With a GIF: the Send screen's GIF button (shown as the remote configuration allows) and no upload. */
    @Test
    public void payWithAGif() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        String pizza = server.addGif("Pizza time", List.of("pizza", "food"), Photos.gif());
        AppHost host = new AppHost();
        Activity send = SendTest.open(host, ada, false);
        SendTest.amountFor(host, send, "Bob Babbage", "12", "Balance $51.00");

        assertEquals(View.VISIBLE, send.findViewById(R.id.spend_bottom_edit_memo_giphy).getVisibility());
        Screens.tap(send, R.id.spend_bottom_edit_memo_giphy);
        Activity picker = host.settle();
        ((EditText) picker.findViewById(R.id.search_text)).setText("pizza");
        host.settle();
        Screens.tap(((RecyclerView) picker.findViewById(R.id.recycler)).getChildAt(0));
        assertEquals(send, host.returnToPrevious());
        Screens.tap(send, "Send");
        host.settle();
        Screens.tap(send, "Send");

        send = Screens.settleUntilShown(host, "You sent $12.00 to Bob Babbage");
        assertTrue(AppHost.texts(send).toString(), AppHost.texts(send).contains("You sent $12.00 to Bob Babbage"));
        assertTrue(server.conversationsOf(bob).get(0).get("interactions")
                .endsWith("\nspend Ada: 1200 USD complete\nmedia Ada: https://giphy.com/gifs/" + pizza));
        assertEquals(6100, server.balanceOf(bob, "USD"));
    }
}
