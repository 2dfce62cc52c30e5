/*
 * Immutable pair of a recipient profile and its checked flag, with value equality against any
 * RecipientItem and a matching hash.
 */
package com.velrivex.android.ui.messaging.inline;

import com.velrivex.android.api.v4.models.response.story.Profile;

final class RecipientValue extends InlineRecipientView.RecipientItem {
    private final Profile profile;
    private final boolean checked;

    /**
     * Rejects a null profile, so equals, hashCode and toString can use it directly.
     */
    RecipientValue(Profile profile, boolean checked) {
        if (profile == null) {
            throw new NullPointerException("Null profile");
        }
        this.profile = profile;
        this.checked = checked;
    }

    @Override public Profile getProfile() {
        return profile;
    }

    @Override public boolean isChecked() {
        return checked;
    }

    @Override public String toString() {
        return "Recipient{"
                + "profile=" + profile + ", "
                + "checked=" + checked
                + "}";
    }

    /**
     * Compares with any RecipientItem through its getters. The same profile with a different
     * checked flag is not equal.
     */
    @Override public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof InlineRecipientView.RecipientItem) {
            InlineRecipientView.RecipientItem that = (InlineRecipientView.RecipientItem) o;
            return (this.profile.equals(that.getProfile()))
                    && (this.checked == that.isChecked());
        }
        return false;
    }

    /**
     * Uses the same multiply-by-1000003-then-XOR scheme as the spend state. checked adds 1231 for
     * true and 1237 for false.
     */
    @Override public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= profile.hashCode();
        h *= 1000003;
        h ^= checked ? 1231 : 1237;
        return h;
    }

}
