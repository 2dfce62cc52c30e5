/*
 * Converts contact chips to and from JSON with Gson, as a flat object with seven keys. The
 * abstract ContactValue class only forwards its constructor arguments to Chip in the same order.
 * The nested adapter writes each chip field through a per-field Gson adapter. When reading, it
 * collects keys in whatever order they arrive and then builds a ContactValueImpl. Missing keys,
 * JSON nulls and unknown keys never fail a read; the matching value stays at its default of null,
 * or the key is skipped.
 */
package com.velrivex.android.ui.messaging;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

abstract class ContactValue extends Chip {

    ContactValue(String name, String publicId, String contactId, Profile.Avatar avatar,
                 String avatarUrl, String email, String phone) {
        super(name, publicId, contactId, avatar, avatarUrl, email, phone);
    }

    /**
     * TypeAdapter for serializing and deserializing type: {@code ChipsAdapter.ContactChip}.
     */
    public static final class ContactTypeAdapter extends TypeAdapter<ChipsAdapter.ContactChip> {
        /**
         * Each JSON key has its own Gson adapter, resolved once in the constructor so that write
         * and read do no type lookup per call. The avatar uses the adapter for Profile.Avatar and
         * the rest use the String adapter.
         */
        private final TypeAdapter<String> displayNameAdapter;
        private final TypeAdapter<String> publicIdAdapter;
        private final TypeAdapter<String> contactIdAdapter;
        private final TypeAdapter<Profile.Avatar> avatarAdapter;
        private final TypeAdapter<String> avatarUrlAdapter;
        private final TypeAdapter<String> emailAdapter;
        private final TypeAdapter<String> phoneAdapter;

        /**
         * These are the defaults copied into locals at the start of each read. Every one is null
         * and none is ever reassigned, so a key absent from the JSON yields null in the built
         * chip.
         */
        private String displayName = null;
        private String publicId = null;
        private String contactId = null;
        private Profile.Avatar avatar = null;
        private String avatarUrl = null;
        private String email = null;
        private String phone = null;

        public ContactTypeAdapter(Gson gson) {
            this.displayNameAdapter = gson.getAdapter(String.class);
            this.publicIdAdapter = gson.getAdapter(String.class);
            this.contactIdAdapter = gson.getAdapter(String.class);
            this.avatarAdapter = gson.getAdapter(Profile.Avatar.class);
            this.avatarUrlAdapter = gson.getAdapter(String.class);
            this.emailAdapter = gson.getAdapter(String.class);
            this.phoneAdapter = gson.getAdapter(String.class);
        }

        @Override
        public void write(JsonWriter out, ChipsAdapter.ContactChip contact) throws IOException {
            // A null chip becomes a JSON null, which read turns back into null.
            if (contact == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("displayName");
            displayNameAdapter.write(out, contact.getName());
            out.name("publicId");
            publicIdAdapter.write(out, contact.getPublicId());
            // The chip's user id is stored under the "contactId" key, and read passes that key's
            // value as the third constructor argument.
            out.name("contactId");
            contactIdAdapter.write(out, contact.getUserId());
            out.name("avatar");
            avatarAdapter.write(out, contact.getAvatar());
            out.name("avatarUrl");
            avatarUrlAdapter.write(out, contact.getAvatarUrl());
            out.name("email");
            emailAdapter.write(out, contact.getEmail());
            out.name("phone");
            phoneAdapter.write(out, contact.getPhone());
            out.endObject();
        }

        @Override
        public ChipsAdapter.ContactChip read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            in.beginObject();
            // Parsed values go into locals, not the fields, so one adapter instance carries no
            // state from one read to the next.
            String displayName = this.displayName;
            String publicId = this.publicId;
            String contactId = this.contactId;
            Profile.Avatar avatar = this.avatar;
            String avatarUrl = this.avatarUrl;
            String email = this.email;
            String phone = this.phone;
            while (in.hasNext()) {
                String _name = in.nextName();
                JsonToken peeked = in.peek();
                // A JSON null is consumed here and the key keeps its default, so the field
                // adapters never see a null token. For example, {"email":"a","phone":null} gives
                // email "a" and phone null.
                if (peeked == JsonToken.NULL) {
                    in.nextNull();
                    continue;
                }
                switch (_name) {
                    case "displayName": {
                        displayName = displayNameAdapter.read(in);
                        continue;
                    }
                    case "publicId": {
                        publicId = publicIdAdapter.read(in);
                        continue;
                    }
                    case "contactId": {
                        contactId = contactIdAdapter.read(in);
                        continue;
                    }
                    case "avatar": {
                        avatar = avatarAdapter.read(in);
                        continue;
                    }
                    case "avatarUrl": {
                        avatarUrl = avatarUrlAdapter.read(in);
                        continue;
                    }
                    case "email": {
                        email = emailAdapter.read(in);
                        continue;
                    }
                    case "phone": {
                        phone = phoneAdapter.read(in);
                        continue;
                    }
                    // A key other than the seven above is skipped together with its whole value,
                    // nested objects included, so it does not break parsing.
                    default: {
                        in.skipValue();
                    }
                }
            }
            // endObject must follow the loop so the reader is left after the closing brace, ready
            // for whatever is read next.
            in.endObject();
            return new ContactValueImpl(displayName, publicId, contactId, avatar, avatarUrl, email, phone);
        }
    }
}
