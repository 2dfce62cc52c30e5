/*
 * Tells DiffUtil how two snapshots of list items differ: entries match by id, and matched entries
 * count as unchanged when they are equal.
 */
package com.velrivex.android.ui.messaging;

import android.support.v7.util.DiffUtil;

import com.velrivex.android.ui.messaging.models.ListItem;

import java.util.List;

/**
 * A {@link DiffUtil.Callback} for conversation list items.
 */
public class ListItemDiffCallback extends DiffUtil.Callback {

    private final List<ListItem> newItems;

    private final List<ListItem> oldItems;

    /**
     * Either list may be null and is then treated as empty.
     */
    public ListItemDiffCallback(List<ListItem> oldItems, List<ListItem> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    // Old list size
    @Override
    public int getOldListSize() {
        return this.oldItems != null ? this.oldItems.size() : 0;
    }

    // New list size
    @Override
    public int getNewListSize() {
        return this.newItems != null ? this.newItems.size() : 0;
    }

    // Same item when the ids match
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil calls this only for positions below the reported sizes, so a null list, whose
        // size is 0, is never indexed.
        ListItem oldItem = this.oldItems.get(oldItemPosition);
        ListItem newItem = this.newItems.get(newItemPosition);
        // Two null entries match, and a null entry against a non-null one never does.
        if (oldItem == null && newItem == null) {
            return true;
        } else {
            return oldItem == null || newItem == null ? false : oldItem.id().equals(newItem.id());
        }
    }

    // Same contents when the items are equal
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ListItem oldItem = this.oldItems.get(oldItemPosition);
        ListItem newItem = this.newItems.get(newItemPosition);
        if (oldItem == null && newItem == null) {
            return true;
        } else {
            // A false result here makes DiffUtil report a change for the row, so ListItem equals
            // decides when a row is redrawn.
            return oldItem == null || newItem == null ? false : oldItem.equals(newItem);
        }
    }
}
