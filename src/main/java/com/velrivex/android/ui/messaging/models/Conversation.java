/*
 * Models one direct or group conversation with its members, interactions, read markers and a map
 * of permitted actions, built from JSON by a Gson type adapter or through the Builder.
 * interactions() exposes the list without nulls, and newestInteraction and oldestInteraction scan
 * it from opposite ends. isUnread compares the last and last-read interaction ids, and the action
 * checks read boolean flags from the actions map using the key constants.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@AutoValue
public abstract class Conversation implements ListItem, Parcelable {

    /**
     * Keys looked up in actions(); each one maps to a permission flag.
     */
    private static final String REQUEST = "request";
    private static final String COMMENT = "comment";
    private static final String SPEND = "spend";
    private static final String MEDIA = "media";
    private static final String INVITE = "invite";

    public abstract Builder toBuilder();

    public static Builder builder() {
        return new $$AutoValue_Conversation.Builder();
    }

    @Override
    public abstract String id();

    public abstract ConversationType type();

    @SerializedName("name")
    public abstract String groupName();

    public abstract Date lastInteractionUpdatedAt();

    abstract String lastInteractionId();

    abstract String lastReadInteractionId();

    public abstract List<Profile> members();

    /**
     * For members A, B and C this returns B and C; with one member or none it returns an empty
     * list.
     */
    public List<Profile> otherMembers() {
        List<Profile> profiles = new ArrayList<Profile>();
        // every member except the first
        for (int i = 1; i < members().size(); i++) {
            profiles.add(members().get(i));
        }
        return profiles;
    }

    abstract Map<String, Boolean> actions();

    @SerializedName("interactions")
    abstract List<MessagingItem> interactionsPrivate();

    public List<MessagingItem> interactions() {
        // When the stored list is null, callers get an immutable empty list and can iterate
        // without a null check.
        if (interactionsPrivate() == null) {
            return Collections.emptyList();
        }
        return interactionsPrivate();
    }

    /**
     * The conversation counts as unread unless both ids are present and equal. For example, last
     * id x with last-read id y gives true, while x with x gives false.
     */
    public boolean isUnread() {
        return (lastReadInteractionId() == null
                || lastInteractionId() == null
                || !lastInteractionId().equals(lastReadInteractionId()));
    }

    public abstract boolean isMuted();

    public abstract MessagingItem previewInteraction();

    /**
     * Returns the first non-null entry from the front of the list, skipping null slots; an empty
     * or all-null list gives null.
     */
    public MessagingItem newestInteraction() {
        for (MessagingItem item : interactions()) {
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * Mirrors newestInteraction but scans from the back: with [a, b, null] it skips the null and
     * returns b.
     */
    public MessagingItem oldestInteraction() {
        for (int i = interactions().size() - 1; i >= 0; i--) {
            MessagingItem item = interactions().get(i);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /**
     * True only when comment, media, request and spend are all allowed; a single missing or false
     * flag makes it false.
     */
    public boolean canInteract() {
        return canComment() && canMedia() && canRequest() &&  canSpend();
    }

    private boolean canComment() {
        // The null check before the final get avoids a NullPointerException when the key is
        // absent, since unboxing a null Boolean throws.
        return (actions() != null && actions().get(COMMENT) != null && actions().get(COMMENT));
    }

    private boolean canMedia() {
        return (actions() != null && actions().get(MEDIA) != null && actions().get(MEDIA));
    }

    private boolean canRequest() {
        return (actions() != null && actions().get(REQUEST) != null && actions().get(REQUEST));
    }

    private boolean canSpend() {
        return (actions() != null && actions().get(SPEND) != null && actions().get(SPEND));
    }

    public boolean canInvite() {
        return (actions() != null && actions().get(INVITE) != null && actions().get(INVITE));
    }

    /**
     * Builds a DIRECT conversation with random UUIDs for its ids, the current date, the given
     * interactions and members, an empty actions map so every action check returns false, and
     * false for isMuted.
     */
    public static Conversation create(List<MessagingItem> interactions, List<Profile> members) {
        String id = UUID.randomUUID().toString();
        String lastInteractionId = UUID.randomUUID().toString();
        ConversationType type = ConversationType.DIRECT;
        return new AutoValue_Conversation(
                id,
                type,
                null,
                new Date(),
                lastInteractionId,
                interactions,
                null,
                null,
                members,
                Collections.<String, Boolean>emptyMap(),
                false);
    }

    /**
     * Fills in DIRECT and not-muted when the JSON leaves out type or isMuted.
     */
    public static TypeAdapter<Conversation> typeAdapter(Gson gson) {
        return new $AutoValue_Conversation.GsonTypeAdapter(gson)
                .setDefaultType(ConversationType.DIRECT)
                .setDefaultIsMuted(false);
    }

    /**
     * A group with one member or none counts as empty; a direct conversation never does.
     */
    public boolean emptyGroup() {
        return ConversationType.GROUP == type() && members().size() <= 1;
    }

    @AutoValue.Builder
    public interface Builder {
        Builder id(String id);
        Builder type(ConversationType type);
        Builder groupName(String name);
        Builder lastInteractionUpdatedAt(Date lastInteractionUpdatedAt);
        Builder lastInteractionId(String lastInteractionId);
        Builder lastReadInteractionId(String lastReadInteractionId);
        Builder members(List<Profile> members);
        Builder actions(Map<String, Boolean> actions);
        Builder previewInteraction(MessagingItem previewInteraction);
        Builder interactionsPrivate(List<MessagingItem> interactions);
        Builder isMuted(boolean isMuted);
        Conversation build();
    }
}
