/*
 * Carries one non-null Conversation as the payload of a conversation-detail analytics event,
 * giving it value semantics so that equality and hashing depend only on that conversation. The
 * constructor rejects null, which lets equals and hashCode dereference the field without null
 * branches.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.ui.messaging.models.Conversation;

final class AutoValueConversationDetailViewedEvent extends ConversationDetailViewedEvent {
    private final Conversation conversation;

    AutoValueConversationDetailViewedEvent(Conversation conversation) {
        if (conversation == null) {
            throw new NullPointerException("Null conversation");
        }
        this.conversation = conversation;
    }

    @Override
    public Conversation getConversation() {
        return conversation;
    }

    @Override
    public String toString() {
        return "ScreenConversationDetailEvent{"
                + "conversation=" + conversation
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The other object is read through the parent's getter, so any
        // ConversationDetailViewedEvent with an equal conversation counts as equal, whatever its
        // concrete class.
        if (o instanceof ConversationDetailViewedEvent) {
            ConversationDetailViewedEvent that = (ConversationDetailViewedEvent) o;
            return this.conversation.equals(that.getConversation());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.conversation.hashCode();
        return h;
    }
}
