/*
 * Converts Profile values to and from JSON objects through Gson, with the nested Avatar and the
 * string-to-Boolean actions map handled by adapters looked up from the same Gson instance. The
 * abstract class only forwards its eleven constructor arguments to its superclass, and the nested
 * GsonTypeAdapter does the conversion. Writing emits every property under a fixed key. Reading
 * starts from per-adapter default values, overwrites each one whose key arrives with a non-null
 * value, then builds an AutoValue_Profile. Defaults are mutable adapter state set through chaining
 * setters, so they must be set before read is called to take effect.
 */
package com.velrivex.android.api.v4.models.response.story;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

abstract class $AutoValue_Profile extends $$AutoValue_Profile {

    /**
     * Passes all eleven values to the superclass unchanged and in the same order; most are
     * Strings, so a swapped pair would still compile and silently mix up properties.
     */
    $AutoValue_Profile(String contactId, String publicId, String displayName,
                       String displayNameShortInternal, String raw, Avatar avatar,
                       Boolean hasReceivedReferralGift, String sender, String partner,
                       String countryCode, Map<String, Boolean> actions) {
        super(contactId, publicId, displayName, displayNameShortInternal, raw, avatar,
                hasReceivedReferralGift, sender, partner, countryCode, actions);
    }

    /**
     * Holds one sub-adapter and one default per Profile property; the instance is not tied to any
     * particular Profile and can be reused for many reads and writes.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<Profile> {
        /**
         * Starting values that read uses for properties whose key is missing or null; all begin as
         * null, so an adapter with no setters called yields null for every absent property.
         */
        private String defaultContactId = null;
        private String defaultPublicId = null;
        private String defaultDisplayName = null;
        private String defaultDisplayNameShortInternal = null;
        private String defaultRaw = null;
        private Avatar defaultAvatar = null;
        private Boolean defaultHasReceivedReferralGift = null;
        private String defaultSender = null;
        private String defaultPartner = null;
        private String defaultCountryCode = null;
        private Map<String, Boolean> defaultActions = null;

        /**
         * Sub-adapters are resolved once in the constructor and reused by every read and write;
         * each String property has its own field even though all come from the same String lookup.
         */
        private final TypeAdapter<String> contactIdAdapter;
        private final TypeAdapter<String> publicIdAdapter;
        private final TypeAdapter<String> displayNameAdapter;
        private final TypeAdapter<String> displayNameShortInternalAdapter;
        private final TypeAdapter<String> rawAdapter;
        private final TypeAdapter<Avatar> avatarAdapter;
        private final TypeAdapter<Boolean> hasReceivedReferralGiftAdapter;
        private final TypeAdapter<String> senderAdapter;
        private final TypeAdapter<String> partnerAdapter;
        private final TypeAdapter<String> countryCodeAdapter;
        private final TypeAdapter<Map<String, Boolean>> actionsAdapter;

        public GsonTypeAdapter(Gson gson) {
            this.contactIdAdapter = gson.getAdapter(String.class);
            this.publicIdAdapter = gson.getAdapter(String.class);
            this.displayNameAdapter = gson.getAdapter(String.class);
            this.displayNameShortInternalAdapter = gson.getAdapter(String.class);
            this.rawAdapter = gson.getAdapter(String.class);
            this.avatarAdapter = gson.getAdapter(Avatar.class);
            this.hasReceivedReferralGiftAdapter = gson.getAdapter(Boolean.class);
            this.senderAdapter = gson.getAdapter(String.class);
            this.partnerAdapter = gson.getAdapter(String.class);
            this.countryCodeAdapter = gson.getAdapter(String.class);
            // getParameterized returns TypeToken<?>, so the unchecked cast is needed to get an
            // adapter typed for Map<String, Boolean>, letting Gson read and write actions as a map
            // with Boolean values.
            @SuppressWarnings("unchecked")
            TypeToken<Map<String, Boolean>> typeToken = (TypeToken<Map<String, Boolean>>)
                    TypeToken.getParameterized(Map.class, String.class, Boolean.class);
            this.actionsAdapter = gson.getAdapter(typeToken);
        }

        @SuppressWarnings("rawtypes")
        @Override public void write(JsonWriter jsonWriter, Profile object) throws IOException {
            // A null Profile is written as JSON null rather than an empty object, matching the
            // null check at the start of read.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Keys are written in a fixed order, and two differ from the property names:
            // displayNameShortInternal is written as displayNameShort and countryCode as country;
            // read expects the same keys, so both sides must change together.
            jsonWriter.beginObject();
            jsonWriter.name("contactId");
            // Each property is written even when null; the sub-adapter emits a JSON null, and
            // JsonWriter's serializeNulls setting decides whether that name and null appear in the
            // output.
            contactIdAdapter.write(jsonWriter, object.contactId());
            jsonWriter.name("publicId");
            publicIdAdapter.write(jsonWriter, object.publicId());
            jsonWriter.name("displayName");
            displayNameAdapter.write(jsonWriter, object.displayName());
            jsonWriter.name("displayNameShort");
            displayNameShortInternalAdapter.write(jsonWriter, object.displayNameShortInternal());
            jsonWriter.name("raw");
            rawAdapter.write(jsonWriter, object.raw());
            jsonWriter.name("avatar");
            avatarAdapter.write(jsonWriter, object.avatar());
            jsonWriter.name("hasReceivedReferralGift");
            hasReceivedReferralGiftAdapter.write(jsonWriter, object.hasReceivedReferralGift());
            jsonWriter.name("sender");
            senderAdapter.write(jsonWriter, object.sender());
            jsonWriter.name("partner");
            partnerAdapter.write(jsonWriter, object.partner());
            jsonWriter.name("country");
            countryCodeAdapter.write(jsonWriter, object.countryCode());
            jsonWriter.name("actions");
            actionsAdapter.write(jsonWriter, object.actions());
            jsonWriter.endObject();
        }

        @Override public Profile read(JsonReader jsonReader) throws IOException {
            // A JSON null is consumed and returned as null without opening an object.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Each local starts from the current default, so an absent key leaves that default in
            // the result; with setDefaultCountryCode("US") and input {"displayName":"A"}, the
            // result has countryCode "US" and displayName "A".
            String contactId = this.defaultContactId;
            String publicId = this.defaultPublicId;
            String displayName = this.defaultDisplayName;
            String displayNameShortInternal = this.defaultDisplayNameShortInternal;
            String raw = this.defaultRaw;
            Avatar avatar = this.defaultAvatar;
            Boolean hasReceivedReferralGift = this.defaultHasReceivedReferralGift;
            String sender = this.defaultSender;
            String partner = this.defaultPartner;
            String countryCode = this.defaultCountryCode;
            Map<String, Boolean> actions = this.defaultActions;
            // Members are handled in input order; a key that appears twice is read twice and the
            // later value wins.
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit JSON null is consumed and skipped, so it keeps the default instead
                // of clearing it: {"raw":null} with a default raw of "x" still yields raw "x".
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "contactId": {
                        contactId = contactIdAdapter.read(jsonReader);
                        break;
                    }
                    case "publicId": {
                        publicId = publicIdAdapter.read(jsonReader);
                        break;
                    }
                    case "displayName": {
                        displayName = displayNameAdapter.read(jsonReader);
                        break;
                    }
                    case "displayNameShort": {
                        displayNameShortInternal = displayNameShortInternalAdapter.read(jsonReader);
                        break;
                    }
                    case "raw": {
                        raw = rawAdapter.read(jsonReader);
                        break;
                    }
                    case "avatar": {
                        avatar = avatarAdapter.read(jsonReader);
                        break;
                    }
                    case "hasReceivedReferralGift": {
                        hasReceivedReferralGift = hasReceivedReferralGiftAdapter.read(jsonReader);
                        break;
                    }
                    case "sender": {
                        sender = senderAdapter.read(jsonReader);
                        break;
                    }
                    case "partner": {
                        partner = partnerAdapter.read(jsonReader);
                        break;
                    }
                    case "country": {
                        countryCode = countryCodeAdapter.read(jsonReader);
                        break;
                    }
                    case "actions": {
                        actions = actionsAdapter.read(jsonReader);
                        break;
                    }
                    // Unrecognised keys have their whole value skipped, nested objects and arrays
                    // included, so extra fields don't disturb the rest of the parse.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            // Closing the object after the loop leaves the reader positioned after this profile
            // for whatever is read next.
            jsonReader.endObject();
            // Adding a property means updating the constructor, write, read's switch, the defaults
            // and this call together, keeping the argument order in step with the constructor.
            return new AutoValue_Profile(contactId, publicId, displayName, displayNameShortInternal,
                    raw, avatar, hasReceivedReferralGift, sender, partner, countryCode, actions);
        }

        /**
         * Each setter replaces one default and returns this so calls can be chained; defaults are
         * copied into read's locals at the start of each call, so a change affects only later
         * reads.
         */
        public GsonTypeAdapter setDefaultContactId(String defaultContactId) {
            this.defaultContactId = defaultContactId;
            return this;
        }

        public GsonTypeAdapter setDefaultPublicId(String defaultPublicId) {
            this.defaultPublicId = defaultPublicId;
            return this;
        }

        public GsonTypeAdapter setDefaultDisplayName(String defaultDisplayName) {
            this.defaultDisplayName = defaultDisplayName;
            return this;
        }

        public GsonTypeAdapter setDefaultDisplayNameShortInternal(
                String defaultDisplayNameShortInternal) {
            this.defaultDisplayNameShortInternal = defaultDisplayNameShortInternal;
            return this;
        }

        public GsonTypeAdapter setDefaultRaw(String defaultRaw) {
            this.defaultRaw = defaultRaw;
            return this;
        }

        /**
         * The stored Avatar is passed as is to every Profile read without a non-null avatar value.
         */
        public GsonTypeAdapter setDefaultAvatar(Avatar defaultAvatar) {
            this.defaultAvatar = defaultAvatar;
            return this;
        }

        public GsonTypeAdapter setDefaultHasReceivedReferralGift(Boolean defaultHasReceivedReferralGift) {
            this.defaultHasReceivedReferralGift = defaultHasReceivedReferralGift;
            return this;
        }

        public GsonTypeAdapter setDefaultSender(String defaultSender) {
            this.defaultSender = defaultSender;
            return this;
        }

        public GsonTypeAdapter setDefaultPartner(String defaultPartner) {
            this.defaultPartner = defaultPartner;
            return this;
        }

        public GsonTypeAdapter setDefaultCountryCode(String defaultCountryCode) {
            this.defaultCountryCode = defaultCountryCode;
            return this;
        }

        /**
         * The same map reference is passed to the constructor for every read that lacks a non-null
         * actions value.
         */
        public GsonTypeAdapter setDefaultActions(Map<String, Boolean> defaultActions) {
            this.defaultActions = defaultActions;
            return this;
        }
    }
}
