/*
 * Reads and writes input items as a JSON object that holds only the enabled flag. The abstract
 * class just passes the flag on to TextInputItem. Writing emits {"enabled": value}, or a JSON null
 * for a null item. Reading builds an InlineFlagParcel from the parsed flag.
 */
package com.velrivex.android.ui.messaging;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class TextInputValue extends TextInputItem {

    TextInputValue(boolean enabled) {
        super(enabled);
    }

    /**
     * TypeAdapter for serializing and deserializing type: {@code ChipsAdapter.InputItem}.
     */
    public static final class TextInputTypeAdapter extends TypeAdapter<ChipsAdapter.InputItem> {
        private final TypeAdapter<Boolean> enabledAdapter;

        /**
         * This is the default for reads and is never reassigned, so a missing "enabled" key gives
         * false.
         */
        private boolean enabled = false;

        public TextInputTypeAdapter(Gson gson) {
            this.enabledAdapter = gson.getAdapter(Boolean.class);
        }


        @Override
        public void write(JsonWriter out, ChipsAdapter.InputItem item) throws IOException {
            if (item == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("enabled");
            enabledAdapter.write(out, item.isEnabled());
            out.endObject();
        }

        @Override
        public ChipsAdapter.InputItem read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            boolean enabled = this.enabled;
            while (in.hasNext()) {
                String _name = in.nextName();
                JsonToken peeked = in.peek();
                // A null or missing "enabled" value leaves the default, and other keys are
                // skipped. For example, {"enabled":null,"x":3} reads as a disabled item.
                if (peeked == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (_name) {
                    case "enabled": {
                        // The Boolean from the adapter is unboxed here. A null token cannot reach
                        // this line because nulls are consumed above.
                        enabled = enabledAdapter.read(in);
                        continue;
                    }
                    default: {
                        in.skipValue();
                    }
                }
            }
            in.endObject();
            return new InlineFlagParcel(enabled);
        }
    }

}
