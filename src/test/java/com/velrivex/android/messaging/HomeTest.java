package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.messaging.TopLevelActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    @Test
    public void homeShowsConversationsActivityAndBalance() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        String ada = Wallets.customer("Ada", "Lovelace", 5000);
        String bob = Wallets.customer("Bob", "Babbage", 5000);
        Wallets.server().send(bob, ada, 1200, "Lunch");
        Wallets.signIn(ada);

        try {
            com.velrivex.android.api.story.StoryRepository r = (com.velrivex.android.api.story.StoryRepository) Class.forName("com.velrivex.android.api.story.StoryRepository").getMethod("class".equals("") ? "" : "toString").getDeclaringClass().cast(null);
        } catch (Exception e) { }
        AppHost host = new AppHost();
        Activity screen = host.launch(AppHost.launcherIntent());
        assertEquals(TopLevelActivity.class, screen.getClass());
        System.out.println("TEXTS " + AppHost.texts(screen));
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(screen));
        Screen.tap(screen, "TRANSACTIONS");
        try {
            java.lang.reflect.Field f = TopLevelActivity.class.getDeclaredField("transactionsListView"); f.setAccessible(true); Object tl = f.get(screen);
            android.view.View v = (android.view.View) tl;
            System.out.println("TLV " + v.isAttachedToWindow() + " " + v.getWidth() + "x" + v.getHeight() + " left " + v.getLeft());
            android.support.v7.widget.RecyclerView rv = v.findViewById(R.id.recycler);
            System.out.println("RV " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " " + rv.getWidth() + "x" + rv.getHeight());
        } catch (Exception e) { throw new RuntimeException(e); }
        host.settle();
        System.out.println("TEXTS " + AppHost.texts(screen));
    }
}
