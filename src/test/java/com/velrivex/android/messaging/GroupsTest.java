package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velrivex.android.AppHost;
import com.velrivex.android.R;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.ui.messaging.CreateGroupActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.messaging.groups.detail.GroupDetailActivity;
import com.velrivex.android.ui.messaging.groups.detail.RenameGroupActivity;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14 starting a conversation or a group and adding people; J15 a group's details. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest {
    @BeforeClass
    public static void startServer() {
        AppHost.server();
    }

    /** Signs in and opens "New group" from the home screen's floating button. */
    static Activity newGroup(AppHost host, String email) {
        Wallets.signIn(email);
        Activity home = host.launch(AppHost.launcherIntent());
        Screen.tap(home.findViewById(R.id.fab));
        Screen.tap(home, "New group");
        Activity create = host.settle();
        assertEquals(CreateGroupActivity.class, create.getClass());
        Screen.tap(create, "Not now"); // no access to the phone's contacts
        host.settle();
        return create;
    }

    @Test
    public void startAGroupFromHome() {
        String ada = Wallets.customer("Ada", "Lovelace", 5000);
        String bob = Wallets.customer("Bob", "Babbage", 5000);
        String cyd = Wallets.customer("Cyd", "Charisse", 5000);
        Wallets.server().send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity create = newGroup(host, ada);

        Screen.tap(create, "Bob Babbage"); // someone Ada has paid with before
        EditText input = Screen.editText(create.findViewById(R.id.recycler_view));
        input.setText(cyd); // someone she has not
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
        assertTrue(AppHost.texts(create).toString(), AppHost.texts(create).contains(cyd));
        Screen.tap(create, "Next");

        Activity chat = Screen.settleUntilShown(host, "You created the group with Bob Babbage and Cyd Charisse");
        assertEquals(ConversationActivity.class, chat.getClass());
        assertTrue(AppHost.texts(chat).toString(),
                AppHost.texts(chat).contains("You created the group with Bob Babbage and Cyd Charisse"));
        Map<String, String> group = Wallets.server().conversationsOf(ada).get(0);
        assertEquals("true", group.get("group"));
        assertEquals("Ada Lovelace, Bob Babbage, Cyd Charisse", group.get("members"));
    }

    @Test
    public void choosingOnePersonOpensTheirConversation() {
        String ada = Wallets.customer("Ada", "Lovelace", 5000);
        String bob = Wallets.customer("Bob", "Babbage", 5000);
        Wallets.server().send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity create = newGroup(host, ada);

        Screen.tap(create, "Bob Babbage");
        Screen.tap(create, "Next");

        Activity chat = Screen.settleUntilShown(host, "You created the group with Bob Babbage and Cyd Charisse");
        assertEquals(ConversationActivity.class, chat.getClass());
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Hi"));
        List<Map<String, String>> conversations = Wallets.server().conversationsOf(ada);
        assertEquals(1, conversations.size());
        assertEquals("false", conversations.get(0).get("group"));
    }

    /** Signs in and opens the details of the group named {@code title} from the home screen. */
    static Activity groupDetails(AppHost host, String email, String title) {
        Wallets.signIn(email);
        Activity home = host.launch(AppHost.launcherIntent());
        Screen.tap(home, title);
        Activity chat = host.settle();
        assertEquals(ConversationActivity.class, chat.getClass());
        Screen.tap(chat, "Details");
        Activity details = host.settle();
        assertEquals(GroupDetailActivity.class, details.getClass());
        return details;
    }

    @Test
    public void addPeopleToAGroup() {
        String ada = Wallets.customer("Ada", "Lovelace", 5000);
        String bob = Wallets.customer("Bob", "Babbage", 5000);
        String cyd = Wallets.customer("Cyd", "Charisse", 5000);
        String dan = Wallets.customer("Dan", "Dare", 5000);
        Wallets.server().send(dan, ada, 100, "Hi");
        Wallets.server().startGroup(bob, ada, cyd);
        AppHost host = new AppHost();
        Activity details = groupDetails(host, ada, "Bob Babbage and Cyd Charisse");

        Screen.tap(details, "Add people");
        Activity add = host.settle();
        assertEquals(CreateGroupActivity.class, add.getClass());
        Screen.tap(add, "Not now");
        host.settle();
        assertTrue(AppHost.texts(add).toString(), AppHost.texts(add).contains("Add to group"));
        Screen.tap(add, "Dan Dare");
        Screen.tap(add, "Done");
        host.settle();
        details = host.returnToPrevious();

        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).contains("Dan Dare"));
        Map<String, String> group = Wallets.server().conversationsOf(ada).get(0);
        assertEquals("Bob Babbage, Ada Lovelace, Cyd Charisse, Dan Dare", group.get("members"));
        assertTrue(group.get("interactions"), group.get("interactions").endsWith("\nmember_add Ada: "));
    }

    @Test
    public void renameMuteAndLeaveAGroup() {
        String ada = Wallets.customer("Ada", "Lovelace", 5000);
        String bob = Wallets.customer("Bob", "Babbage", 5000);
        String cyd = Wallets.customer("Cyd", "Charisse", 5000);
        Wallets.server().startGroup(bob, ada, cyd);
        AppHost host = new AppHost();
        Activity details = groupDetails(host, ada, "Bob Babbage and Cyd Charisse");

        Screen.tap(details, "Rename group");
        Activity rename = host.settle();
        assertEquals(RenameGroupActivity.class, rename.getClass());
        ((EditText) rename.findViewById(R.id.group_name)).setText("Analytical engines");
        Screen.tap(rename, "Save");
        host.settle();
        details = host.returnToPrevious();
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).contains("Analytical engines"));
        assertEquals("Analytical engines", Wallets.server().conversationsOf(ada).get(0).get("name"));

        Screen.tap(details, "Mute notifications");
        host.settle();
        assertEquals("true", Wallets.server().conversationsOf(ada).get(0).get("muted"));

        Screen.tap(details, "Leave group");
        assertTrue(Screen.dialog().toString(), Screen.dialog().contains("Leave this group?"));
        Screen.tapDialog("Leave group");
        Activity home = host.settle();
        assertEquals(TopLevelActivity.class, home.getClass());
        assertTrue(AppHost.texts(home).toString(), !AppHost.texts(home).contains("Analytical engines"));
        Map<String, String> group = Wallets.server().conversationsOf(ada).get(0);
        assertEquals("true", group.get("left"));
        assertEquals("Bob Babbage, Ada Lovelace (left), Cyd Charisse", group.get("members"));
    }
}
