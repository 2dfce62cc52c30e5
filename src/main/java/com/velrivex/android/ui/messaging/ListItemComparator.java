/*
 * Orders conversation-list items: story items first, then conversations from most recently updated
 * to oldest. Rating items are placed by the unread state of the conversation they are compared
 * with.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.ui.messaging.models.Conversation;
import com.velrivex.android.ui.messaging.models.ListItem;
import com.velrivex.android.ui.messaging.models.RatingItem;
import com.velrivex.android.ui.story.StoryListItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Compares two {@link ListItem}s of the conversation list.
 */
public class ListItemComparator implements Comparator {

    @Override
    public int compare(Object first, Object second) {
        // This is a raw Comparator, so any argument that is not a ListItem throws
        // ClassCastException here.
        return this.compareItems((ListItem) first, (ListItem) second);
    }

    public static List<ListItem> sortItems(List<ListItem> items) {
        // Sorts the given list in place and returns the same instance.
        Collections.sort(items, new ListItemComparator());
        return items;
    }

    public int compareItems(ListItem first, ListItem second) {
        if (first instanceof StoryListItem && second instanceof StoryListItem) {
            return 0;
        } else if (first instanceof StoryListItem) {
            return -1;
        } else if (second instanceof StoryListItem) {
            return 1;
        } else if (first instanceof Conversation && second instanceof Conversation) {
            // The arguments are swapped for descending order. If first was updated later, the
            // second's time compares lower, the result is negative and first sorts ahead.
            return ((Conversation) second).lastInteractionUpdatedAt().compareTo(((Conversation) first).lastInteractionUpdatedAt());
        } else if (first instanceof RatingItem && second instanceof Conversation) {
            // A rating item goes after an unread conversation and before a read one. The next
            // branch mirrors this with the arguments reversed.
            return ((Conversation) second).isUnread() ? 1 : -1;
        } else if (second instanceof RatingItem && first instanceof Conversation) {
            return ((Conversation) first).isUnread() ? -1 : 1;
        } else {
            return -1;
        }
    }

}
