/*
 * Converts a pickup transaction, made of a sender Profile, a message and a Money amount, to and
 * from a JSON object with Gson. The nested GsonTypeAdapter fetches one adapter per field from the
 * given Gson, so the sender and amount are encoded by whatever adapters that Gson holds for
 * Profile and Money. Reading starts from per-adapter defaults, lets each present, non-null key
 * override its default, and skips unknown keys.
 */
package com.velrivex.android.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_PickupTransaction extends $AutoValue_PickupTransaction {

  AutoValue_PickupTransaction(
      Profile sender,
      String message,
      Money primaryAmount) {
    super(sender, message, primaryAmount);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<PickupTransaction> {

    private final TypeAdapter<Profile> senderAdapter;
    private final TypeAdapter<String> messageAdapter;
    private final TypeAdapter<Money> primaryAmountAdapter;
    private Profile defaultSender = null;
    private String defaultMessage = null;
    private Money defaultPrimaryAmount = null;

    /**
     * The adapters are resolved once here and reused by every read and write.
     */
    public GsonTypeAdapter(Gson gson) {
      this.senderAdapter = gson.getAdapter(Profile.class);
      this.messageAdapter = gson.getAdapter(String.class);
      this.primaryAmountAdapter = gson.getAdapter(Money.class);
    }

    /**
     * Defaults are instance state, so each setter affects every later read through this adapter;
     * each returns this for chaining.
     */
    public GsonTypeAdapter setDefaultSender(Profile defaultSender) {
      this.defaultSender = defaultSender;
      return this;
    }

        public GsonTypeAdapter setDefaultMessage(String defaultMessage) {
      this.defaultMessage = defaultMessage;
      return this;
    }

        public GsonTypeAdapter setDefaultPrimaryAmount(Money defaultPrimaryAmount) {
      this.defaultPrimaryAmount = defaultPrimaryAmount;
      return this;
    }

    @Override
    public void write(JsonWriter jsonWriter, PickupTransaction object) throws IOException {
      // A null transaction is written as JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("sender");
      senderAdapter.write(jsonWriter, object.sender());
      jsonWriter.name("message");
      messageAdapter.write(jsonWriter, object.message());
      jsonWriter.name("primaryAmount");
      primaryAmountAdapter.write(jsonWriter, object.primaryAmount());
      jsonWriter.endObject();
    }

    @Override
    public PickupTransaction read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Missing keys leave these defaults in place. With no defaults set, the JSON object {} reads
      // as a PickupTransaction whose three fields are all null.
      Profile sender = defaultSender;
      String message = defaultMessage;
      Money primaryAmount = defaultPrimaryAmount;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null JSON value is consumed but does not overwrite, so {"message":null} keeps
        // defaultMessage.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "sender": {
            sender = senderAdapter.read(jsonReader);
            break;
          }
          case "message": {
            message = messageAdapter.read(jsonReader);
            break;
          }
          case "primaryAmount": {
            primaryAmount = primaryAmountAdapter.read(jsonReader);
            break;
          }
          default: {
            // Skips the entire value of an unknown key, including nested objects or arrays, so the
            // next nextName call lands on a name.
            jsonReader.skipValue();
          }
        }
      }
      // Consumes the closing brace before returning, leaving the reader positioned after this
      // object.
      jsonReader.endObject();
      return new AutoValue_PickupTransaction(
          sender,
          message,
          primaryAmount);
    }

  }
}
