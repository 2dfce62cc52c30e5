/*
 * Reports a viewed conversation detail screen as an analytics event. Each time getProperties runs
 * it derives two properties from the wrapped Conversation: a type label and a list of identifiers
 * for the other members.
 */
package com.velrivex.android.analytics.events;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.models.Conversation;
import com.google.auto.value.AutoValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AutoValue
public abstract class ConversationDetailViewedEvent implements AnalyticsEvent {

    public static ConversationDetailViewedEvent create(Conversation conversation) {
        return new AutoValueConversationDetailViewedEvent(conversation);
    }

    @Override public String getDescription() {
        return null;
    }

    @Override public EventName getEventName() {
        return EventName.SCREEN_VIEWED_CONVERSATION_DETAIL;
    }

    public abstract Conversation getConversation();

    public String getConversationType() {
        // Only DIRECT and GROUP get a label. Any other type falls through to null, and a null type
        // would make the switch throw a NullPointerException.
        switch (getConversation().type()) {
            case DIRECT: return "direct";
            case GROUP: return "group";
        }
        return null;
    }

    /**
     * Uses publicId when present, otherwise displayName, and skips profiles that have neither. For
     * members (id a), (no id, name Bo) and (neither), the result is [a, Bo], in the order of
     * otherMembers.
     */
    public List<String> getConversationMembers() {
        List<String> otherMembers = new ArrayList<>();
        for (Profile profile : getConversation().otherMembers()) {
            String name = profile.publicId();
            if (name != null) {
                otherMembers.add(name);
            } else {
                name = profile.displayName();
                if (name != null) otherMembers.add(name);
            }
        }
        return otherMembers;
    }

    @Override public Map<String, Object> getProperties() {
        Map<String, Object> properties = new HashMap<>();

        String conversationType = getConversationType();
        // A null type leaves the key out instead of mapping it to null, while the member list is
        // always put, even when it is empty.
        if (conversationType != null) {
            properties.put("conversationType", conversationType);
        }

        properties.put("conversationMembers", getConversationMembers());
        return properties;
    }
}
