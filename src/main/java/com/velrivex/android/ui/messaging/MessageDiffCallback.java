/*
 * Lets DiffUtil compare an old and a new list of MessagingItem to work out the changes between
 * them. A null list counts as empty. Items match by id() and count as unchanged only when equals()
 * holds, and two null entries count as matching.
 */
package com.velrivex.android.ui.messaging;

import java.util.List;

public class MessageDiffCallback extends android.support.v7.util.DiffUtil.Callback {

    private final List<MessagingItem> oldItems;
    private final List<MessagingItem> newItems;

    public MessageDiffCallback(List<MessagingItem> oldItems, List<MessagingItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    // Size of the old list
    @Override
    public int getOldListSize() {
        // Reporting 0 for a null list means DiffUtil asks for no position in it, so the get calls
        // below never see that list.
        return oldItems != null ? oldItems.size() : 0;
    }

    // Size of the new list
    @Override
    public int getNewListSize() {
        return newItems != null ? newItems.size() : 0;
    }

    // Whether both positions hold the same item
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        final MessagingItem oldItem = oldItems.get(oldItemPosition);
        final MessagingItem newItem = newItems.get(newItemPosition);
        if (oldItem == null && newItem == null) {
            return true;
        } else if (oldItem == null || newItem == null) {
            return false;
        }
        // Matching by id lets an edited message with the same id but new text count as one item;
        // areContentsTheSame then returns false, and DiffUtil reports a change instead of a
        // removal plus an insertion.
        return oldItem.id().equals(newItem.id());
    }

    // Whether both positions hold equal contents
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        final MessagingItem oldItem = oldItems.get(oldItemPosition);
        final MessagingItem newItem = newItems.get(newItemPosition);
        if (oldItem == null && newItem == null) {
            return true;
        } else if (oldItem == null || newItem == null) {
            return false;
        } else {
            // This relies on the equals of the MessagingItem implementation covering the fields
            // that are shown.
            return oldItem.equals(newItem);
        }
    }

}
