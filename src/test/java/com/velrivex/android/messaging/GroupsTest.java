package com.velrivex.android.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velrivex.android.AppHost;
import com.velrivex.android.AppTestBase;
import com.velrivex.android.Customers;
import com.velrivex.android.R;
import com.velrivex.android.Screens;
import com.velrivex.android.ui.messaging.ConversationActivity;
import com.velrivex.android.ui.messaging.CreateGroupActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.messaging.groups.detail.GroupDetailActivity;
import com.velrivex.android.ui.messaging.groups.detail.RenameGroupActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starting a conversation or a group and adding people; a group's details. */
@RunWith(RobolectricTestRunner.class)
public class GroupsTest extends AppTestBase {
    /** Signs in and opens "New group" from the home screen's floating button. */
    static Activity newGroup(AppHost host, String email) {
        Customers.of(email).signIn();
        Activity home = host.launch(AppHost.launcherIntent());
        Screens.tap(home.findViewById(R.id.fab));
        Screens.tap(home, "New group");
        Activity create = host.settle();
        assertEquals(CreateGroupActivity.class, create.getClass());
        Screens.tap(create, "Not now"); // no access to the phone's contacts
        host.settle();
        return create;
    }

    @Test
    public void startAGroupFromHome() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        String cyd = Customers.withPhone("Cyd", "Charisse", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity create = newGroup(host, ada);

        Screens.tap(create, "Bob Babbage"); // someone Ada has paid with before
        EditText input = Screens.find(create.findViewById(R.id.recycler_view), EditText.class);
        input.setText(cyd); // someone she has not
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        host.settle();
        assertTrue(AppHost.texts(create).toString(), AppHost.texts(create).contains(cyd));
        Screens.tap(create, "Next");

        Activity chat = Screens.settleUntilShown(host, "You created the group with Bob Babbage and Cyd Charisse");
        assertEquals(ConversationActivity.class, chat.getClass());
        assertTrue(AppHost.texts(chat).toString(),
                AppHost.texts(chat).contains("You created the group with Bob Babbage and Cyd Charisse"));
        Map<String, String> group = server.conversationsOf(ada).get(0);
        assertEquals("true", group.get("group"));
        assertEquals("Ada Lovelace, Bob Babbage, Cyd Charisse", group.get("members"));
    }

    @Test
    public void choosingOnePersonOpensTheirConversation() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        server.send(bob, ada, 100, "Hi");
        AppHost host = new AppHost();
        Activity create = newGroup(host, ada);

        Screens.tap(create, "Bob Babbage");
        Screens.tap(create, "Next");

        Activity chat = Screens.settleUntilShown(host, "You created the group with Bob Babbage and Cyd Charisse");
        assertEquals(ConversationActivity.class, chat.getClass());
        assertTrue(AppHost.texts(chat).toString(), AppHost.texts(chat).contains("Hi"));
        List<Map<String, String>> conversations = server.conversationsOf(ada);
        assertEquals(1, conversations.size());
        assertEquals("false", conversations.get(0).get("group"));
    }

    /** Signs in and opens the details of the group named {@code title} from the home screen. */
    static Activity groupDetails(AppHost host, String email, String title) {
        Customers.of(email).signIn();
        Activity home = host.launch(AppHost.launcherIntent());
        Screens.tap(home, title);
        Activity chat = host.settle();
        assertEquals(ConversationActivity.class, chat.getClass());
        Screens.tap(chat, "Details");
        Activity details = host.settle();
        assertEquals(GroupDetailActivity.class, details.getClass());
        return details;
    }

    @Test
    public void addPeopleToAGroup() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        String cyd = Customers.withPhone("Cyd", "Charisse", "US").deposit(5000).email;
        String dan = Customers.withPhone("Dan", "Dare", "US").deposit(5000).email;
        server.send(dan, ada, 100, "Hi");
        server.startGroup(bob, ada, cyd);
        AppHost host = new AppHost();
        Activity details = groupDetails(host, ada, "Bob Babbage and Cyd Charisse");

        Screens.tap(details, "Add people");
        Activity add = host.settle();
        assertEquals(CreateGroupActivity.class, add.getClass());
        Screens.tap(add, "Not now");
        host.settle();
        assertTrue(AppHost.texts(add).toString(), AppHost.texts(add).contains("Add to group"));
        Screens.tap(add, "Dan Dare");
        Screens.tap(add, "Done");
        host.settle();
        details = host.returnToPrevious();

        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).contains("Dan Dare"));
        Map<String, String> group = server.conversationsOf(ada).get(0);
        assertEquals("Bob Babbage, Ada Lovelace, Cyd Charisse, Dan Dare", group.get("members"));
        assertTrue(group.get("interactions"), group.get("interactions").endsWith("\nmember_add Ada: "));
    }

    @Test
    public void renameMuteAndLeaveAGroup() {
        String ada = Customers.withPhone("Ada", "Lovelace", "US").deposit(5000).email;
        String bob = Customers.withPhone("Bob", "Babbage", "US").deposit(5000).email;
        String cyd = Customers.withPhone("Cyd", "Charisse", "US").deposit(5000).email;
        server.startGroup(bob, ada, cyd);
        AppHost host = new AppHost();
        Activity details = groupDetails(host, ada, "Bob Babbage and Cyd Charisse");

        Screens.tap(details, "Rename group");
        Activity rename = host.settle();
        assertEquals(RenameGroupActivity.class, rename.getClass());
        ((EditText) rename.findViewById(R.id.group_name)).setText("Analytical engines");
        Screens.tap(rename, "Save");
        host.settle();
        details = host.returnToPrevious();
        assertTrue(AppHost.texts(details).toString(), AppHost.texts(details).contains("Analytical engines"));
        assertEquals("Analytical engines", server.conversationsOf(ada).get(0).get("name"));

        Screens.tap(details, "Mute notifications");
        host.settle();
        assertEquals("true", server.conversationsOf(ada).get(0).get("muted"));

        Screens.tap(details, "Leave group");
        assertTrue(Screens.dialogTexts().toString(), Screens.dialogTexts().contains("Leave this group?"));
        Screens.tapInDialog("Leave group");
        Activity home = host.settle();
        assertEquals(TopLevelActivity.class, home.getClass());
        assertTrue(AppHost.texts(home).toString(), !AppHost.texts(home).contains("Analytical engines"));
        Map<String, String> group = server.conversationsOf(ada).get(0);
        assertEquals("true", group.get("left"));
        assertEquals("Bob Babbage, Ada Lovelace (left), Cyd Charisse", group.get("members"));
    }
}
