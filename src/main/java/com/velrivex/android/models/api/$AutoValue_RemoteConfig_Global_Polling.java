/*
 * Maps a Polling value to and from a JSON object of three integer intervals:
 * customer_interval_millis, conversation_list_interval_millis and
 * conversation_show_interval_millis. The abstract class passes the three values to its superclass.
 * Its nested GsonTypeAdapter writes them in that fixed order and reads them in any order. Each
 * read starts every interval at a per-adapter default, 0 unless a setDefault method was called
 * first, and overwrites it only with a non-null JSON value under the matching name.
 */
package com.velrivex.android.models.api;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class $AutoValue_RemoteConfig_Global_Polling extends $$AutoValue_RemoteConfig_Global_Polling {

  $AutoValue_RemoteConfig_Global_Polling(
      int customerIntervalMillis,
      int conversationListIntervalMillis,
      int conversationShowIntervalMillis) {
    super(customerIntervalMillis, conversationListIntervalMillis, conversationShowIntervalMillis);
  }

  public static final class GsonTypeAdapter extends TypeAdapter<RemoteConfig.Global.Polling> {
    private final TypeAdapter<Integer> customerIntervalMillisAdapter;
    private final TypeAdapter<Integer> conversationListIntervalMillisAdapter;
    private final TypeAdapter<Integer> conversationShowIntervalMillisAdapter;
    /**
     * These defaults apply when a key is missing or null. With the initial values, a missing key
     * yields 0 rather than an error, so a caller cannot tell an absent interval from an explicit
     * 0.
     */
    private int defaultCustomerIntervalMillis = 0;
    private int defaultConversationListIntervalMillis = 0;
    private int defaultConversationShowIntervalMillis = 0;

    public GsonTypeAdapter(Gson gson) {
      this.customerIntervalMillisAdapter = gson.getAdapter(Integer.class);
      this.conversationListIntervalMillisAdapter = gson.getAdapter(Integer.class);
      this.conversationShowIntervalMillisAdapter = gson.getAdapter(Integer.class);
    }

    @Override
    public void write(JsonWriter jsonWriter, RemoteConfig.Global.Polling object)
        throws IOException {
      // A null Polling becomes a JSON null, and read turns a JSON null back into a null Polling.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("customer_interval_millis");
      customerIntervalMillisAdapter.write(jsonWriter, object.customerIntervalMillis());
      jsonWriter.name("conversation_list_interval_millis");
      conversationListIntervalMillisAdapter.write(jsonWriter, object.conversationListIntervalMillis());
      jsonWriter.name("conversation_show_interval_millis");
      conversationShowIntervalMillisAdapter.write(jsonWriter, object.conversationShowIntervalMillis());
      jsonWriter.endObject();
    }

    @Override
    public RemoteConfig.Global.Polling read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      int customerIntervalMillis = defaultCustomerIntervalMillis;
      int conversationListIntervalMillis = defaultConversationListIntervalMillis;
      int conversationShowIntervalMillis = defaultConversationShowIntervalMillis;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are consumed and ignored. For example, {"customer_interval_millis": null}
        // keeps the default rather than failing when unboxed into an int.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "customer_interval_millis": {
            // The Integer result is unboxed into the int. A number outside the int range makes the
            // Integer adapter throw.
            customerIntervalMillis = customerIntervalMillisAdapter.read(jsonReader);
            break;
          }
          case "conversation_list_interval_millis": {
            conversationListIntervalMillis = conversationListIntervalMillisAdapter.read(jsonReader);
            break;
          }
          case "conversation_show_interval_millis": {
            conversationShowIntervalMillis = conversationShowIntervalMillisAdapter.read(jsonReader);
            break;
          }
          // Any other name is skipped with its value, so unknown keys leave all three intervals
          // unchanged.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_RemoteConfig_Global_Polling(customerIntervalMillis, conversationListIntervalMillis, conversationShowIntervalMillis);
    }

    /**
     * Setters return the adapter for chaining and affect only reads started after the call.
     */
    public GsonTypeAdapter setDefaultCustomerIntervalMillis(int customerIntervalMillis) {
      this.defaultCustomerIntervalMillis = customerIntervalMillis;
      return this;
    }

    public GsonTypeAdapter setDefaultConversationListIntervalMillis(
        int conversationListIntervalMillis) {
      this.defaultConversationListIntervalMillis = conversationListIntervalMillis;
      return this;
    }

    public GsonTypeAdapter setDefaultConversationShowIntervalMillis(
        int conversationShowIntervalMillis) {
      this.defaultConversationShowIntervalMillis = conversationShowIntervalMillis;
      return this;
    }
  }
}
