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

        private boolean enabled = false;

        public TextInputTypeAdapter(Gson gson) {
            this.enabledAdapter = gson.a(Boolean.class);
        }


        @Override
        public void write(JsonWriter out, ChipsAdapter.InputItem item) throws IOException {
            if (item == null) {
                out.f();
                return;
            }
            out.d();
            out.a("enabled");
            enabledAdapter.write(out, item.isEnabled());
            out.e();
        }

        @Override
        public ChipsAdapter.InputItem read(JsonReader in) throws IOException {
            if (in.f() == JsonToken.NULL) {
                in.j();
                return null;
            }
            in.c();
            boolean enabled = this.enabled;
            while (in.e()) {
                String _name = in.g();
                JsonToken peeked = in.f();
                if (peeked == JsonToken.NULL) {
                    in.j();
                    continue;
                }
                switch (_name) {
                    case "enabled": {
                        enabled = enabledAdapter.read(in);
                        continue;
                    }
                    default: {
                        in.n();
                    }
                }
            }
            in.d();
            return new TextInputValueImpl(enabled);
        }
    }

}
