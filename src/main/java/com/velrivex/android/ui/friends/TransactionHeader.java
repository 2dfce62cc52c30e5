/*
 * Immutable header item for the transactions list that holds one non-null Profile, which drives
 * its equality, hash and string form.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.api.v4.models.response.story.Profile;

final class TransactionHeader extends FriendDetailTransactionsView.HeaderItem {

    private final Profile profile;

    TransactionHeader(Profile profile) {
        if (profile == null) {
            throw new NullPointerException("Null profile");
        }
        this.profile = profile;
    }

    @Override
    public Profile getProfile() {
        return profile;
    }

    @Override
    public String toString() {
        return "TransactionHeader{profile=" + profile + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality spans every HeaderItem with an equal profile, so two headers built from equal
        // profiles compare equal.
        if (o instanceof FriendDetailTransactionsView.HeaderItem) {
            FriendDetailTransactionsView.HeaderItem that = (FriendDetailTransactionsView.HeaderItem) o;
            return profile.equals(that.getProfile());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // XORs the profile hash with a fixed constant; equal profiles give equal hashes, matching
        // equals.
        return profile.hashCode() ^ 0xf4243;
    }
}
