/*
 * An immutable AutoValue record linking a Facebook account id to its avatar, with a generated Gson
 * adapter for reading and writing it.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class FacebookIdentity implements Parcelable {

    public abstract String id();
    public abstract Profile.Avatar avatar();

    public static TypeAdapter<FacebookIdentity> typeAdapter(Gson gson) {
        return new $AutoValue_FacebookIdentity.GsonTypeAdapter(gson);
    }
}
