package com.velrivex.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.friends.FriendDetailActivity;
import com.velrivex.android.ui.friends.FriendsActivity;
import com.velrivex.android.ui.friends.Friends2Activity;
import com.velrivex.android.ui.friends.FriendsContactPermissionsActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.server.FakeVelrivexServer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FriendsTest extends AppTestBase {
    /** Answers the system's contacts permission dialog of the screen. */
    static void answerContactsPermission(Activity screen, boolean allow) {
        if (allow) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        screen.onRequestPermissionsResult(FriendsContactPermissionsActivity.Companion.getContactsRequestCode(),
                new String[] {Manifest.permission.READ_CONTACTS},
                new int[] {allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    static List<String> allValues(Map<String, List<String>> contacts) {
        List<String> values = new ArrayList<>();
        for (List<String> v : contacts.values()) {
            values.addAll(v);
        }
        return values;
    }

    @Test
    public void allowingContactsUploadsThemAndListsTheFriendsAmongThem() {
        FakeVelrivexServer server = AppHost.server();
        Customers friend = Customers.withPhone("Fran", "Friend", "US");
        Customers me = Customers.signedIn("Milo", "Member");
        DeviceContacts.install();
        DeviceContacts.addPhone("11", "Fran Friend", "+1 " + friend.phone.substring(2, 5) + "-"
                + friend.phone.substring(5, 8) + "-" + friend.phone.substring(8));
        DeviceContacts.addEmail("12", "Nora Nobody", "nora.nobody@example.com");
        AppHost host = new AppHost();

        Activity screen = host.launch(new Intent(RuntimeEnvironment.getApplication(),
                FriendsContactPermissionsActivity.class));
        screen.findViewById(R.id.positive).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS,
                shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        answerContactsPermission(screen, true);
        host.settle();
        screen = host.runStartedServices();
        for (int i = 0; i < 5 && server.uploadedContactsOf(me.email).isEmpty(); i++) {
            screen = host.settle();
        }

        List<String> uploaded = allValues(server.uploadedContactsOf(me.email));
        assertTrue(uploaded.toString(), uploaded.contains(friend.phone));
        assertTrue(uploaded.toString(), uploaded.contains("nora.nobody@example.com"));
        assertEquals(Friends2Activity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("Fran Friend"));
    }

    @Test
    public void decliningContactsUploadsNothing() {
        Customers me = Customers.signedIn("Dana", "Decline");
        DeviceContacts.install();
        DeviceContacts.addEmail("21", "Nora Nobody", "nora.nobody@example.com");
        AppHost host = new AppHost();

        Activity screen = host.launch(new Intent(RuntimeEnvironment.getApplication(),
                FriendsContactPermissionsActivity.class));
        screen.findViewById(R.id.positive).performClick();
        answerContactsPermission(screen, false);
        host.runStartedServices();

        assertTrue(AppHost.server().uploadedContactsOf(me.email).isEmpty());
        assertEquals(FriendsContactPermissionsActivity.class, host.current().getClass());
    }

    @Test
    public void aFriendsLinkShowsTheFriendAndLeadsToTheirConversation() {
        Customers friend = Customers.withPhone("Gus", "Good", "US");
        Customers.signedIn("Hugo", "Host");
        String publicId = AppHost.server().customerRecord(friend.email).getAsJsonObject("profile")
                .get("publicId").getAsString();
        AppHost host = new AppHost();

        Activity screen = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("circle://friends/" + publicId)));

        assertEquals(FriendDetailActivity.class, screen.getClass());
        android.support.v7.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals("Gus Good", toolbar.getTitle().toString());
        toolbar.getMenu().performIdentifierAction(R.id.friend_detail_activity_conversation, 0);
        screen = host.settle();
        assertEquals("com.velrivex.android.ui.messaging.ConversationActivity", screen.getClass().getName());
    }

    @Test
    public void aFriendsLinkToSomeoneUnknownOpensHome() {
        Customers.signedIn("Ike", "Idle");

        Activity screen = new AppHost().launch(new Intent(Intent.ACTION_VIEW, Uri.parse("circle://friends/no-such-friend")));

        assertEquals(TopLevelActivity.class, screen.getClass());
    }

    @Test
    public void theDrawersFriendsItemOpensTheFriendsScreen() {
        Customers.signedIn("Flo", "Drawer");

        Activity screen = Screens.fromDrawer(host, Screens.home(host), R.id.drawer_item_friends);

        assertEquals(FriendsActivity.class, screen.getClass());
        assertTrue(AppHost.texts(screen).toString(), AppHost.texts(screen).contains("Friends"));
    }
}
