/*
 * Models the item that records a group's creation, holding an id, a sender and a create date, with
 * sort weight 0. Gson parses it from JSON through the type adapter, and AutoValue supplies the
 * implementation.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Date;

@AutoValue
public abstract class CreateGroupInteraction implements MessagingItem, Parcelable {

    @Override
    public int sortWeight() {
        return 0;
    }

    @Override
    public abstract String id();

    @Override
    public abstract Profile sender();

    @Override
    public abstract Date createDate();

    public static TypeAdapter<CreateGroupInteraction> typeAdapter(Gson gson) {
        return new $AutoValue_CreateGroupInteraction.GsonTypeAdapter(gson);
    }
}
