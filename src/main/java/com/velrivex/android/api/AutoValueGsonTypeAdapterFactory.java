/*
 * Abstract entry point whose create method returns the
 * AutoValueGson_AutoValueGsonTypeAdapterFactory, to hand to Gson.
 */
package com.velrivex.android.api;

/**
 * TypeAdapterFactory for AutoValue classes.
 *
 * @see AutoValueGson_AutoValueGsonTypeAdapterFactory
 */
public abstract class AutoValueGsonTypeAdapterFactory implements com.google.gson.TypeAdapterFactory {

    /**
     * Each call builds a new factory instance.
     */
    public static com.google.gson.TypeAdapterFactory create() {
        return new AutoValueGson_AutoValueGsonTypeAdapterFactory();
    }

}
