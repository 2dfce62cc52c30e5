/*
 * Models a story profile that Gson reads from JSON and that is handed around as a Parcelable,
 * built through AutoValue builders. Beyond the raw fields, it derives display text: a short name,
 * and a name joined with the raw value. It also derives spend and request permissions from an
 * actions map, and picks an avatar URL for a requested pixel size. Callers copy values with
 * toBuilder, since the built objects have no setters.
 */
package com.velrivex.android.api.v4.models.response.story;

import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

@AutoValue
public abstract class Profile implements Parcelable {
    public static Builder builder() {
        return new $$AutoValue_Profile.Builder();
    }

    public static Profile nullProfile() {
        return Profile.builder().actions(Collections.<String, Boolean>emptyMap()).displayName("").sender("").build();
    }

    /**
     * Only the "spend" and "request" keys are read. A missing map or key counts as permitted.
     */
    abstract Map<String, Boolean> actions();

    @Nullable
    public abstract Avatar avatar();

    @Nullable
    public abstract String contactId();

    @Nullable
    @SerializedName("country")
    public abstract String countryCode();

    public abstract String displayName();

    @Nullable
    @SerializedName("displayNameShort")
    abstract String displayNameShortInternal();

    @Nullable
    public abstract Boolean hasReceivedReferralGift();

    /**
     * Falls back only on null, so an empty short name is returned as it is.
     */
    @Nullable
    public String displayNameShort() {
        if (displayNameShortInternal() != null) {
            return displayNameShortInternal();
        }
        return displayName();
    }

    @Nullable
    public abstract String partner();

    @Nullable
    public abstract String publicId();

    @Nullable
    public abstract String raw();

    @Nullable
    public String displayNameWithRaw() {
        if (TextUtils.isEmpty(raw())) {
            return displayName();
        }

        if (raw().toLowerCase().equals(displayName().toLowerCase())) {
            return displayName();
        }

        return displayName() + "\n" + raw();
    }

    /**
     * A stored false is the only way to get false here; null map or null entry gives true.
     */
    public boolean canSpend() {
        Map<String, Boolean> actions = actions();
        if (actions == null) {
            return true;
        }
        Boolean canSpend = actions.get("spend");

        if (canSpend == null) {
            return true;
        }

        return canSpend;
    }

    public boolean canRequest() {
        Map<String, Boolean> actions = actions();
        if (actions == null) {
            return true;
        }
        Boolean result = actions.get("request");

        if (result == null) {
            return true;
        }

        return result;
    }

    /**
     * False as soon as either action is explicitly disabled in the map.
     */
    public boolean canInteract() {
        return canSpend() && canRequest();
    }

    public abstract Builder toBuilder();

    public static TypeAdapter<Profile> typeAdapter(Gson gson) {
        return new $AutoValue_Profile.GsonTypeAdapter(gson);
    }

    public abstract String sender();

    @AutoValue.Builder
    public interface Builder {
        Builder actions(Map<String, Boolean> map);

        Builder contactId(String contactId);

        Builder displayName(String displayName);

        Builder displayNameShortInternal(String displayNameShort);

        Builder hasReceivedReferralGift(Boolean hasReceivedReferralGift);

        Builder avatar(Avatar avatar);

        Builder partner(String partner);

        Builder publicId(String publicId);

        Builder raw(String raw);

        Builder countryCode(String countryCode);

        Builder sender(String sender);

        Profile build();
    }

    @AutoValue
    public abstract static class Avatar implements Parcelable, Serializable {
        public static Builder builder() {
            return new $$AutoValue_Profile_Avatar.Builder();
        }

        @Nullable
        @SerializedName("isDefault")
        public abstract Boolean isDefault();

        @Nullable
        public abstract String id();

        /**
         * The JSON keys "80", "160" and "600" fill the three size slots.
         */
        @Nullable
        @SerializedName("80")
        abstract String smallUrl();

        @Nullable
        @SerializedName("160")
        abstract String mediumUrl();

        @Nullable
        @SerializedName("600")
        abstract String largeUrl();

        /**
         * Picks the slot for the size bucket (up to 80, up to 160, above 160), then falls back
         * toward the nearest other slot. For example, size 120 with only the "600" slot set
         * returns that URL. Gives null only when all three slots are null.
         */
        @Nullable
        public String get(int size) {
            String res = "";

            if (size <= 80) {
                if (smallUrl() != null) {
                    res = smallUrl();
                } else if (mediumUrl() != null) {
                    res = mediumUrl();
                } else if (largeUrl() != null) {
                    res = largeUrl();
                } else {
                    return null;
                }
            } else if (size <= 160) {
                if (mediumUrl() != null) {
                    res = mediumUrl();
                } else if (largeUrl() != null) {
                    res = largeUrl();
                } else if (smallUrl() != null) {
                    res = smallUrl();
                } else {
                    return null;
                }
            } else {
                if (largeUrl() != null) {
                    res = largeUrl();
                } else if (mediumUrl() != null) {
                    res = mediumUrl();
                } else if (smallUrl() != null) {
                    res = smallUrl();
                } else {
                    return null;
                }
            }

            // Rewrites "default=mm" and "d=mm" to "default=404" and "d=404" in whichever URL was
            // chosen. The first replace leaves no "d=mm" behind for the second to hit twice.
            return res.replace("default=mm", "default=404").replace("d=mm", "d=404");
        }

        /**
         * True only for a non-null, non-empty id; isDefault is not consulted.
         */
        public boolean reportable(){
            return !TextUtils.isEmpty(this.id());
        }

        public static TypeAdapter<Avatar> typeAdapter(Gson gson) {
            return new $AutoValue_Profile_Avatar.GsonTypeAdapter(gson);
        }

        @AutoValue.Builder
        public interface Builder {
            Builder isDefault(Boolean isDefault);

            Builder id(String id);

            Builder smallUrl(String smallUrl);

            Builder mediumUrl(String mediumUrl);

            Builder largeUrl(String largeUrl);

            Avatar build();
        }
    }
}
