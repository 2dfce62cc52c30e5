/*
 * Immutable help article holding an id, body and title, readable from JSON with the Gson adapter
 * and parcelable.
 */
package com.velrivex.android.models;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.UUID;

@AutoValue
public abstract class HelpArticle implements Parcelable {

    public abstract String id();

    public abstract String body();

    public abstract String title();

    public static TypeAdapter<HelpArticle> typeAdapter(Gson gson) {
        return new $AutoValue_HelpArticle.GsonTypeAdapter(gson);
    }

    public static HelpArticle create(String body, String title) {
        // Gives each article a fresh random UUID. Two articles created with the same body and
        // title still differ in id, so they are not equal under the generated `equals`.
        return new AutoValue_HelpArticle(UUID.randomUUID().toString(), body, title);
    }
}
