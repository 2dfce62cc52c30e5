/*
 * Immutable value holding a member limit, a contact chip and an optional conversation, exposed
 * through the ChipLimitCheck getters with value-based equality and hashing.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.ui.messaging.models.Conversation;

final class ItemAddedValidation extends CreateGroupActivity.ChipLimitCheck {

    /**
     * A boxed Integer, so equals below compares it by value, not by reference.
     */
    private final Integer maxMembers;

    private final ChipsAdapter.ContactChip member;

    private final Conversation conversation;

    /**
     * The limit and chip are required and throw NullPointerException when null. The conversation
     * may be null, and getConversation then returns null.
     */
    ItemAddedValidation(Integer maxMembers, ChipsAdapter.ContactChip member, Conversation conversation) {
        if (maxMembers == null) {
            throw new NullPointerException("Null maxMembers");
        } else {
            this.maxMembers = maxMembers;
            if (member == null) {
                throw new NullPointerException("Null member");
            } else {
                this.member = member;
                this.conversation = conversation;
            }
        }
    }

    @Override
    public Integer getLimit() {
        return this.maxMembers;
    }

    @Override
    public ChipsAdapter.ContactChip getChip() {
        return this.member;
    }

    @Override
    public Conversation getConversation() {
        return this.conversation;
    }

    @Override
    public String toString() {
        return "ItemAddedValidation{maxMembers=" + this.maxMembers + ", member=" + this.member + ", conversation=" + this.conversation + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof CreateGroupActivity.ChipLimitCheck) {
            CreateGroupActivity.ChipLimitCheck that = (CreateGroupActivity.ChipLimitCheck) o;
            // Matches any ChipLimitCheck with an equal limit and chip. Two null conversations
            // count as equal, while null against non-null does not.
            return this.maxMembers.equals(that.getLimit()) &&
                    this.member.equals(that.getChip()) &&
                    (this.conversation == null ? that.getConversation() == null : this.conversation.equals(that.getConversation()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same 1000003 multiply-xor mix over the same fields as equals, with 0 standing
        // in for a null conversation so such values still hash consistently.
        int h = 1;
        h *= 1000003;
        h ^= this.maxMembers.hashCode();
        h *= 1000003;
        h ^= this.member.hashCode();
        h *= 1000003;
        return h ^ (this.conversation == null ? 0 : this.conversation.hashCode());
    }
}
