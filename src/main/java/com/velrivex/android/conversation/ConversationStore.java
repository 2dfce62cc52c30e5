/*
 * Keeps the latest Conversation in a BehaviorSubject and gathers its interactions in a SortedList
 * ordered by creation date. Each updateConversation call adds the incoming interactions to that
 * list. It then copies the whole sorted list into a new Conversation built from the incoming one
 * and publishes it. getConversation reads the last published value, and observeConversation
 * streams it.
 */
package com.velrivex.android.conversation;

import android.support.v7.util.SortedList;

import com.velrivex.android.ui.messaging.MessagingItem;
import com.velrivex.android.ui.messaging.models.Conversation;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ConversationStore
{
    /**
     * Orders items by creation date and matches them by id. The change notifications are empty
     * because nothing here tracks list positions.
     */
    public static class InteractionDiffCallback extends SortedList.Callback
    {
        @Override
        public void onInserted(int position, int count)
        {
        }

        @Override
        public void onRemoved(int position, int count)
        {
        }

        @Override
        public void onChanged(int position, int count)
        {
        }

        @Override
        public void onMoved(int fromPosition, int toPosition)
        {
        }

        public int compareCreateDate(MessagingItem oldValue, MessagingItem newValue)
        {
            // Sorts in ascending order by the natural order of createDate.
            return oldValue.createDate().compareTo(newValue.createDate());
        }

        public boolean sameContent(MessagingItem oldValue, MessagingItem newValue)
        {
            // Full equality, used by SortedList to decide whether an item matched by id has
            // changed content.
            return oldValue.equals(newValue);
        }

        public boolean sameId(MessagingItem oldValue, MessagingItem newValue)
        {
            // Identity is the id alone, so two versions of one interaction count as the same item.
            return oldValue.id().equals(newValue.id());
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem)
        {
            return sameContent((MessagingItem) oldItem, (MessagingItem) newItem);
        }

        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem)
        {
            return sameId((MessagingItem) oldItem, (MessagingItem) newItem);
        }

        @Override
        public int compare(Object oldValue, Object newValue)
        {
            return compareCreateDate((MessagingItem) oldValue, (MessagingItem) newValue);
        }
    }

    /**
     * Shared by every update and never cleared, so interactions build up across calls instead of
     * being replaced.
     */
    private final SortedList<MessagingItem> sortedInteractions = new SortedList<>(MessagingItem.class, new InteractionDiffCallback());

    /**
     * Starts with no value, so getConversation returns null until the first update.
     */
    private BehaviorSubject<Conversation> subject = BehaviorSubject.create();

    public Conversation getConversation()
    {
        return subject.getValue();
    }

    public Observable<Conversation> observeConversation()
    {
        return subject.asObservable();
    }

    public void updateConversation(Conversation conversation)
    {
        // Merge the new interactions into the list kept sorted by creation date
        sortedInteractions.addAll(conversation.interactions());
        // Copies the current sorted contents into a plain list, so the published conversation does
        // not hold the live SortedList.
        List<MessagingItem> allMessages = new ArrayList<>();
        for (int i = 0; i < sortedInteractions.size(); ++i) {
            allMessages.add(sortedInteractions.get(i));
        }
        // Keeps the incoming conversation's other fields and replaces only its interactions with
        // the merged set. For example, stored A(t1) and C(t3) plus incoming B(t2) publish A, B, C.
        Conversation.Builder builder = conversation.toBuilder()
                .interactionsPrivate(allMessages);
        subject.onNext(builder.build());
    }
}
