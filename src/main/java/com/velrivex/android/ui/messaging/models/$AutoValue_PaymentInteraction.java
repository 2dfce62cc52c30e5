/*
 * Converts payment interactions to and from JSON objects with id, createDate, sender, recipient,
 * activityState and primaryAmount keys, through the nested Gson TypeAdapter. The constructor
 * resolves one delegate per field from Gson, and write and read pass every field through its
 * delegate. read starts each field at a default stored on the adapter, overwrites it only with
 * non-null input values, and skips unknown keys. The property state is stored under the JSON key
 * "activityState", so write and read must keep that mapping in step.
 */
package com.velrivex.android.ui.messaging.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

abstract class $AutoValue_PaymentInteraction extends $$AutoValue_PaymentInteraction {

    $AutoValue_PaymentInteraction(
            String id,
            Date createDate,
            Profile sender,
            Profile recipient,
            InteractionState state,
            Money primaryAmount) {
        // Forwards all six values unchanged, in the same order read passes them.
        super(id, createDate, sender, recipient, state, primaryAmount);
    }

    /**
     * Both Profile fields and the state and amount fields are converted by whatever adapters the
     * given Gson supplies for their types.
     */
    public static final class GsonTypeAdapter extends TypeAdapter<PaymentInteraction> {

        private final TypeAdapter<String> idAdapter;
        private final TypeAdapter<Date> createDateAdapter;
        private final TypeAdapter<Profile> senderAdapter;
        /**
         * sender and recipient each get their own delegate for Profile, so both are encoded
         * identically.
         */
        private final TypeAdapter<Profile> recipientAdapter;
        private final TypeAdapter<InteractionState> stateAdapter;
        private final TypeAdapter<Money> primaryAmountAdapter;

        private String defaultId = null;
        private Date defaultCreateDate = null;
        private Profile defaultSender = null;
        private Profile defaultRecipient = null;
        private InteractionState defaultState = null;
        private Money defaultPrimaryAmount = null;

        /**
         * All delegates are fetched once here and reused for every write and read on this
         * instance.
         */
        public GsonTypeAdapter(Gson gson) {
            this.idAdapter = gson.getAdapter(String.class);
            this.createDateAdapter = gson.getAdapter(Date.class);
            this.senderAdapter = gson.getAdapter(Profile.class);
            this.recipientAdapter = gson.getAdapter(Profile.class);
            this.stateAdapter = gson.getAdapter(InteractionState.class);
            this.primaryAmountAdapter = gson.getAdapter(Money.class);
        }

        public GsonTypeAdapter setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public GsonTypeAdapter setDefaultCreateDate(Date defaultCreateDate) {
            this.defaultCreateDate = defaultCreateDate;
            return this;
        }

        public GsonTypeAdapter setDefaultSender(Profile defaultSender) {
            this.defaultSender = defaultSender;
            return this;
        }

        public GsonTypeAdapter setDefaultRecipient(Profile defaultRecipient) {
            this.defaultRecipient = defaultRecipient;
            return this;
        }

        /**
         * Like the other setters, this returns this and changes the state used by every later read
         * that lacks a usable activityState.
         */
        public GsonTypeAdapter setDefaultState(InteractionState defaultState) {
            this.defaultState = defaultState;
            return this;
        }

        public GsonTypeAdapter setDefaultPrimaryAmount(Money defaultPrimaryAmount) {
            this.defaultPrimaryAmount = defaultPrimaryAmount;
            return this;
        }

        @Override
        public void write(JsonWriter jsonWriter, PaymentInteraction object) throws IOException {
            // A null payment becomes JSON null, which read maps back to null.
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("id");
            idAdapter.write(jsonWriter, object.id());
            jsonWriter.name("createDate");
            createDateAdapter.write(jsonWriter, object.createDate());
            jsonWriter.name("sender");
            senderAdapter.write(jsonWriter, object.sender());
            jsonWriter.name("recipient");
            recipientAdapter.write(jsonWriter, object.recipient());
            // The key is "activityState", not "state". A JSON object carrying "state" is skipped
            // on read and keeps defaultState.
            jsonWriter.name("activityState");
            stateAdapter.write(jsonWriter, object.state());
            jsonWriter.name("primaryAmount");
            // The amount object is written wholly by the Money delegate. Its shape does not depend
            // on this class.
            primaryAmountAdapter.write(jsonWriter, object.primaryAmount());
            jsonWriter.endObject();
        }

        @Override
        public PaymentInteraction read(JsonReader jsonReader) throws IOException {
            // Consuming the null token leaves the caller's reader aligned.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String id = this.defaultId;
            Date createDate = this.defaultCreateDate;
            Profile sender = this.defaultSender;
            Profile recipient = this.defaultRecipient;
            InteractionState state = this.defaultState;
            // Any of the six keys missing from the input keeps its default, which is null unless a
            // setter was called.
            Money primaryAmount = this.defaultPrimaryAmount;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Explicit nulls are ignored. For {"recipient":null,"primaryAmount":null},
                // recipient stays defaultRecipient and primaryAmount stays defaultPrimaryAmount.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "id": {
                        id = idAdapter.read(jsonReader);
                        continue;
                    }
                    case "createDate": {
                        createDate = createDateAdapter.read(jsonReader);
                        continue;
                    }
                    case "sender": {
                        sender = senderAdapter.read(jsonReader);
                        continue;
                    }
                    case "recipient": {
                        recipient = recipientAdapter.read(jsonReader);
                        continue;
                    }
                    // For {"activityState":X}, state is whatever the InteractionState delegate
                    // returns for X.
                    case "activityState": {
                        state = stateAdapter.read(jsonReader);
                        continue;
                    }
                    case "primaryAmount": {
                        primaryAmount = primaryAmountAdapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // Unknown keys are skipped with all nested content, so extra fields cannot
                        // derail parsing of later keys.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // The closing brace is consumed first, then the six gathered values go to the
            // constructor without checks here.
            return new AutoValue_PaymentInteraction(id, createDate, sender, recipient, state, primaryAmount);
        }
    }
}
