/*
 * Converts Conversation values to and from JSON objects through Gson. The nested GsonTypeAdapter
 * gets one delegate adapter per property from the Gson it is built with. write emits every
 * property under a fixed key. read fills local variables from the matching keys and builds an
 * AutoValue_Conversation from them. Per-property defaults kept on the adapter seed those locals,
 * so a key that is missing or holds JSON null keeps its default. The default setters change state
 * that every later read on the same adapter instance sees, so call them before the adapter is
 * used.
 */
package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

abstract class $AutoValue_Conversation extends $$AutoValue_Conversation {

    /**
     * Forwards all eleven property values unchanged, in declaration order, to the superclass
     * constructor.
     */
    $AutoValue_Conversation(String id, ConversationType type, String groupName, Date lastInteractionUpdatedAt, String lastReadInteractionId, List<MessagingItem> interactionsPrivate, String lastInteractionId, MessagingItem previewInteraction, List<Profile> members, Map<String, Boolean> actions, boolean isMuted) {
        super(id, type, groupName, lastInteractionUpdatedAt, lastReadInteractionId, interactionsPrivate, lastInteractionId, previewInteraction, members, actions, isMuted);
    }

    /**
     * The adapter is built from a Gson instance, so dates, profiles, messaging items and the
     * actions map are handled by whatever adapters that Gson has registered for those types.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<Conversation> {

        /**
         * Holds one delegate adapter per property, fixed at construction; the four String-typed
         * ones are separate fields, each obtained with gson.getAdapter(String.class).
         */
        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<ConversationType> typeAdapter;
        private final TypeAdapter<String> groupNameAdapter;
        private final TypeAdapter<Date> lastInteractionUpdatedAtAdapter;
        private final TypeAdapter<String> lastReadInteractionIdAdapter;
        private final TypeAdapter<List<MessagingItem>> interactionsPrivateAdapter;
        private final TypeAdapter<String> lastInteractionIdAdapter;
        private final TypeAdapter<MessagingItem> previewInteractionAdapter;
        private final TypeAdapter<List<Profile>> membersAdapter;
        private final TypeAdapter<Map<String, Boolean>> actionsAdapter;
        private final TypeAdapter<Boolean> isMutedAdapter;

        /**
         * Holds the fallback values for read, which seeds each local from one of these. All start
         * null and isMuted starts false, so without any setter call an absent key leaves an object
         * property null and isMuted false.
         */
        private String defaultId = null;
        private ConversationType defaultType = null;
        private String defaultGroupName = null;
        private Date defaultLastInteractionUpdatedAt = null;
        private String defaultLastReadInteractionId = null;
        private List<MessagingItem> defaultInteractionsPrivate = null;
        private String defaultLastInteractionId = null;
        private MessagingItem defaultPreviewInteraction = null;
        private List<Profile> defaultMembers = null;
        private Map<String, Boolean> defaultActions = null;
        private boolean defaultIsMuted = false;

        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.typeAdapter = gson.getAdapter(ConversationType.class);
            this.groupNameAdapter = gson.getAdapter(String.class);
            this.lastInteractionUpdatedAtAdapter = gson.getAdapter(Date.class);
            this.lastReadInteractionIdAdapter = gson.getAdapter(String.class);
            // A List of MessagingItem is looked up through a parameterized TypeToken so that Gson
            // knows the element type; the lookup returns a wildcard-typed adapter, which is cast
            // to the field's type.
            this.interactionsPrivateAdapter = (TypeAdapter<List<MessagingItem>>) gson.getAdapter(TypeToken.getParameterized(List.class, MessagingItem.class));
            this.lastInteractionIdAdapter = gson.getAdapter(String.class);
            this.previewInteractionAdapter = gson.getAdapter(MessagingItem.class);
            this.membersAdapter = (TypeAdapter<List<Profile>>) gson.getAdapter(TypeToken.getParameterized(List.class, Profile.class));
            // The actions map uses String keys and Boolean values, resolved through a
            // parameterized token in the same way as the two lists.
            this.actionsAdapter = (TypeAdapter<Map<String, Boolean>>) gson.getAdapter(TypeToken.getParameterized(Map.class, String.class, Boolean.class));
            this.isMutedAdapter = gson.getAdapter(Boolean.class);
        }

        @Override
        public void write(JsonWriter jsonWriter, Conversation object) throws IOException {
            // A null Conversation is written as a JSON null rather than as an empty object,
            // matching the null check at the top of read.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            // Writes all eleven keys on every call, in a fixed order. groupName goes under "name"
            // and interactionsPrivate under "interactions"; read matches these same keys, so a
            // round trip through this adapter keeps both values.
            jsonWriter.beginObject();
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.name("type");
            typeAdapter.write(jsonWriter, object.type());
            jsonWriter.name("name");
            groupNameAdapter.write(jsonWriter, object.groupName());
            jsonWriter.name("lastInteractionUpdatedAt");
            lastInteractionUpdatedAtAdapter.write(jsonWriter, object.lastInteractionUpdatedAt());
            jsonWriter.name("lastReadInteractionId");
            lastReadInteractionIdAdapter.write(jsonWriter, object.lastReadInteractionId());
            jsonWriter.name("interactions");
            interactionsPrivateAdapter.write(jsonWriter, object.interactionsPrivate());
            jsonWriter.name("lastInteractionId");
            lastInteractionIdAdapter.write(jsonWriter, object.lastInteractionId());
            jsonWriter.name("previewInteraction");
            previewInteractionAdapter.write(jsonWriter, object.previewInteraction());
            jsonWriter.name("members");
            membersAdapter.write(jsonWriter, object.members());
            jsonWriter.name("actions");
            actionsAdapter.write(jsonWriter, object.actions());
            jsonWriter.name("isMuted");
            // The primitive isMuted() value is autoboxed to Boolean to fit isMutedAdapter.
            isMutedAdapter.write(jsonWriter, object.isMuted());
            jsonWriter.endObject();
        }

        @Override
        public Conversation read(JsonReader jsonReader) throws IOException {
            // A top-level JSON null yields a null Conversation; nextNull consumes that token so
            // the reader is left positioned after it.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Each local starts from the adapter's default and is overwritten only by a key
            // present in the input. For example, {"id":"c1","name":"g"} gives id "c1" and
            // groupName "g", and every other property keeps its default; isMuted stays false
            // unless setDefaultIsMuted changed it.
            String id = this.defaultId;
            ConversationType type = this.defaultType;
            String groupName = this.defaultGroupName;
            Date lastInteractionUpdatedAt = this.defaultLastInteractionUpdatedAt;
            String lastReadInteractionId = this.defaultLastReadInteractionId;
            List<MessagingItem> interactionsPrivate = this.defaultInteractionsPrivate;
            String lastInteractionId = this.defaultLastInteractionId;
            MessagingItem previewInteraction = this.defaultPreviewInteraction;
            List<Profile> members = this.defaultMembers;
            Map<String, Boolean> actions = this.defaultActions;
            boolean isMuted = this.defaultIsMuted;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // An explicit null value is consumed and ignored, so {"isMuted": null} leaves
                // isMuted at its default instead of unboxing a null; the same applies to every
                // other property.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                // Keys may arrive in any order; if a key appears twice, the value read last is the
                // one kept.
                switch (_name) {
                    case "id":
                        id = idAdapter.read(jsonReader);
                        break;
                    case "type":
                        type = typeAdapter.read(jsonReader);
                        break;
                    case "name":
                        groupName = groupNameAdapter.read(jsonReader);
                        break;
                    case "lastInteractionUpdatedAt":
                        lastInteractionUpdatedAt = lastInteractionUpdatedAtAdapter.read(jsonReader);
                        break;
                    case "lastReadInteractionId":
                        lastReadInteractionId = lastReadInteractionIdAdapter.read(jsonReader);
                        break;
                    case "interactions":
                        interactionsPrivate = interactionsPrivateAdapter.read(jsonReader);
                        break;
                    case "lastInteractionId":
                        lastInteractionId = lastInteractionIdAdapter.read(jsonReader);
                        break;
                    case "previewInteraction":
                        previewInteraction = previewInteractionAdapter.read(jsonReader);
                        break;
                    case "members":
                        members = membersAdapter.read(jsonReader);
                        break;
                    case "actions":
                        actions = actionsAdapter.read(jsonReader);
                        break;
                    case "isMuted":
                        // The Boolean is unboxed here, and it can never be null at this point
                        // because JSON null values were skipped before the switch.
                        isMuted = isMutedAdapter.read(jsonReader);
                        break;
                    // An unrecognised key has its value skipped whole, including any nested object
                    // or array, so extra fields in the input do not break parsing.
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            // Consumes the closing brace, which leaves the reader positioned for whatever follows
            // this object.
            jsonReader.endObject();
            // Builds the result from the collected locals in the same order as this class's
            // constructor parameters; swapping two of the String arguments would compile but mix
            // up ids.
            return new AutoValue_Conversation(id, type, groupName, lastInteractionUpdatedAt, lastReadInteractionId, interactionsPrivate, lastInteractionId, previewInteraction, members, actions, isMuted);
        }

        /**
         * Each setter replaces one default on this adapter and returns the adapter so calls can be
         * chained. The change applies to every later read on this instance and has no effect on
         * objects already read.
         */
        public GsonTypeAdapter setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public GsonTypeAdapter setDefaultType(ConversationType defaultType) {
            this.defaultType = defaultType;
            return this;
        }

        public GsonTypeAdapter setDefaultGroupName(String defaultGroupName) {
            this.defaultGroupName = defaultGroupName;
            return this;
        }

        public GsonTypeAdapter setDefaultLastInteractionUpdatedAt(Date defaultLastInteractionUpdatedAt) {
            this.defaultLastInteractionUpdatedAt = defaultLastInteractionUpdatedAt;
            return this;
        }

        public GsonTypeAdapter setDefaultLastReadInteractionId(String defaultLastReadInteractionId) {
            this.defaultLastReadInteractionId = defaultLastReadInteractionId;
            return this;
        }

        public GsonTypeAdapter setDefaultInteractionsPrivate(List<MessagingItem> defaultInteractionsPrivate) {
            this.defaultInteractionsPrivate = defaultInteractionsPrivate;
            return this;
        }

        public GsonTypeAdapter setDefaultLastInteractionId(String defaultLastInteractionId) {
            this.defaultLastInteractionId = defaultLastInteractionId;
            return this;
        }

        public GsonTypeAdapter setDefaultPreviewInteraction(MessagingItem defaultPreviewInteraction) {
            this.defaultPreviewInteraction = defaultPreviewInteraction;
            return this;
        }

        public GsonTypeAdapter setDefaultMembers(List<Profile> defaultMembers) {
            this.defaultMembers = defaultMembers;
            return this;
        }

        public GsonTypeAdapter setDefaultActions(Map<String, Boolean> defaultActions) {
            this.defaultActions = defaultActions;
            return this;
        }

        public GsonTypeAdapter setDefaultIsMuted(boolean defaultIsMuted) {
            this.defaultIsMuted = defaultIsMuted;
            return this;
        }
    }
}
