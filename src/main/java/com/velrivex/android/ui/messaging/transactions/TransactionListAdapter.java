/*
 * Flattens a list of stories into one RecyclerView list that interleaves DateSeparatorItem rows
 * with Story rows, and maps each row to one of two layouts and holders. setItems rebuilds the
 * whole list, while appendItems keeps the current rows and adds new stories after them. Both use
 * the same separator rule: a story gets a separator unless a pending section already exists and it
 * is pending, or an earlier non-pending story falls on the same day. Both methods only replace the
 * items field and send no change notification themselves.
 */
package com.velrivex.android.ui.messaging.transactions;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivex.android.R;
import com.velrivex.android.api.v4.models.response.story.StatefulStory;
import com.velrivex.android.api.v4.models.response.story.Story;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This is the adapter for the transaction list RecyclerView.
 * It handles both the single transaction list item and the date separator item between transactions.
 */

public class TransactionListAdapter extends RecyclerView.Adapter<ItemViewHolder> {

  /**
   * Rows in display order; each is a DateSeparatorItem or a Story, as getItemViewType requires,
   * and the list is replaced whole by setItems or appendItems.
   */
  List<Object> items;

    public TransactionListAdapter(List<Story> items) {
        setItems(items);
    }

    /**
     * Type 0 is a separator and type 1 a story; onCreateViewHolder relies on the same two numbers,
     * so they must change together. Any other object in items throws here.
     */
    @Override public int getItemViewType(int position) {
        Object item = items.get(position);

        if (item instanceof DateSeparatorItem) {
            return 0;
        } else if (item instanceof Story) {
            return 1;
        } else {
            throw new IllegalArgumentException("Unknown item view type: " + item.toString());
        }
    }

    /**
     * Each view type gets its own layout, inflated without attaching so RecyclerView can add it
     * itself; an unknown type throws.
     */
    @Override public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_list_header_view, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_list_item_view, parent, false);
            return new TransactionViewHolder(view);
        }

        throw new IllegalArgumentException("Unknown item view type: " + viewType);
    }

    /**
     * The holder was created for this position's view type, so each bind implementation receives
     * the kind of item it expects.
     */
    @Override public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    /**
     * Builds the new rows in a local list and assigns the field only once the list is complete.
     */
    public void setItems(List<Story> newItems) {
        List<Object> items = new ArrayList<>();
        // Becomes true once a separator for a pending story is added; later pending stories then
        // get none.
        boolean isPendingSectionCreated = false;

        for (Story currStory : newItems) {
            boolean isStoryPending = StatefulStory.SimpleState.PENDING == currStory.getSimpleState();
            boolean shouldAddNewSections = true;
            Date currStoryDate = currStory.createDate();
            // Truncates the story's date to midnight in the default time zone, so equality of two
            // such calendars means the same day.
            Calendar month1 = Calendar.getInstance();
            month1.setTime(currStoryDate);
            month1.set(Calendar.MILLISECOND, 0);
            month1.set(Calendar.SECOND, 0);
            month1.set(Calendar.MINUTE, 0);
            month1.set(Calendar.HOUR_OF_DAY, 0);

            // Scans every row built so far, skipping separators. Example: two non-pending stories
            // from one day, then a pending one from a later day, yield separator, story, story,
            // pending separator, story; the second story finds the first on its day, and the third
            // finds no same-day match and no pending section yet.
            for (Object item : items) {
                if (item instanceof Story) {
                    // Once a pending section exists, a pending story never gets another separator,
                    // whatever its day.
                    if (isPendingSectionCreated && isStoryPending) {
                        shouldAddNewSections = false;
                        break;
                    }
                    boolean isPendingSection = (StatefulStory.SimpleState.PENDING == ((Story) item).getSimpleState());
                    Date itemCreateDate = ((Story) item).createDate();
                    Calendar month2 = Calendar.getInstance();
                    month2.setTime(itemCreateDate);
                    month2.set(Calendar.MILLISECOND, 0);
                    month2.set(Calendar.SECOND, 0);
                    month2.set(Calendar.MINUTE, 0);
                    month2.set(Calendar.HOUR_OF_DAY, 0);
                    // Only an earlier non-pending story on the same day suppresses the separator;
                    // a pending one on that day does not.
                    if (month1.equals(month2) && !isPendingSection) {
                        shouldAddNewSections = false;
                    }
                }
            }


            if (shouldAddNewSections) {
                // The separator carries the story's own untruncated date and its pending flag.
                DateSeparatorItem dateSeparatorItem = DateSeparatorItem.create(isStoryPending, currStory.createDate());
                items.add(dateSeparatorItem);
                if (isStoryPending) {
                    isPendingSectionCreated = true;
                }
            }
            items.add(currStory);
        }
        this.items = items;
    }

    /**
     * Adds stories after the current rows, leaving existing separators in place, and applies the
     * setItems rule against old and new rows together.
     */
    public void appendItems(List<Story> newItems) {
        List<Object> allNewItems = new ArrayList<>(items);

      // Derived from the existing stories, not the separators: any pending story already listed
      // means no further pending separator is added.
      boolean isPendingSectionCreated = false;
        for (Object item : items) {
            if (item instanceof Story && StatefulStory.SimpleState.PENDING == ((Story) item).getSimpleState()) {
                isPendingSectionCreated = true;
            }
        }

        for (Story currStory : newItems) {
          boolean isStoryPending = StatefulStory.SimpleState.PENDING == currStory.getSimpleState();
            boolean shouldAddNewSections = true;
            Date currStoryDate = currStory.createDate();
            Calendar month1 = Calendar.getInstance();
            month1.setTime(currStoryDate);
            month1.set(Calendar.MILLISECOND, 0);
            month1.set(Calendar.SECOND, 0);
            month1.set(Calendar.MINUTE, 0);
            month1.set(Calendar.HOUR_OF_DAY, 0);

            // This list grows as stories are added, so each new story is matched against the old
            // rows and the new ones added before it.
            for (Object item : allNewItems) {
                if (item instanceof Story) {
                    if (isPendingSectionCreated && isStoryPending) {
                        shouldAddNewSections = false;
                        break;
                    }
                    boolean isPendingSection = (StatefulStory.SimpleState.PENDING == ((Story) item).getSimpleState());
                    Date itemCreateDate = ((Story) item).createDate();
                    Calendar month2 = Calendar.getInstance();
                    month2.setTime(itemCreateDate);
                    month2.set(Calendar.MILLISECOND, 0);
                    month2.set(Calendar.SECOND, 0);
                    month2.set(Calendar.MINUTE, 0);
                    month2.set(Calendar.HOUR_OF_DAY, 0);
                    if (month1.equals(month2) && !isPendingSection) {
                        shouldAddNewSections = false;
                    }
                }
            }


            if (shouldAddNewSections) {
                DateSeparatorItem dateSeparatorItem = DateSeparatorItem.create(isStoryPending, currStory.createDate());
                allNewItems.add(dateSeparatorItem);
                if (isStoryPending) {
                    isPendingSectionCreated = true;
                }
            }
            allNewItems.add(currStory);
        }
        items = allNewItems;
    }

}
