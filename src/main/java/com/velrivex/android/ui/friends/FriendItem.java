/*
 * Immutable list item that wraps one Profile for the friends adapter and rejects a null profile
 * when it is built.
 */
package com.velrivex.android.ui.friends;

import com.velrivex.android.api.v4.models.response.story.Profile;

final class FriendItem extends FriendsAdapter.ProfileItem {

    private final Profile profile;

    FriendItem(Profile profile) {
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
        return "FriendItem{profile=" + profile + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ProfileItem whose profile is equal counts as equal, not just another FriendItem.
        if (o instanceof FriendsAdapter.ProfileItem) {
            FriendsAdapter.ProfileItem that = (FriendsAdapter.ProfileItem) o;
            return profile.equals(that.getProfile());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes the profile hash with a fixed constant, so two items wrapping equal profiles get
        // the same hash, as equals requires.
        return profile.hashCode() ^ 0xf4243;
    }
}
