/*
 * Immutable Gson-read settings holding one MfaSetting under min(), which carries a spend and a
 * withdrawal Money amount. Neither class defines a factory or builder, so in this code they are
 * obtained through their type adapters; both are Parcelable for passing between Android
 * components.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;

import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class MfaSettings implements Parcelable
{
    public static TypeAdapter<MfaSettings> typeAdapter(Gson gson)
    {
        return new $AutoValue_MfaSettings.GsonTypeAdapter(gson);
    }

    abstract public MfaSetting min();

    @AutoValue
    public abstract static class MfaSetting implements Parcelable
    {
        public static TypeAdapter<MfaSetting> typeAdapter(Gson gson)
        {
            return new $AutoValue_MfaSettings_MfaSetting.GsonTypeAdapter(gson);
        }

        abstract public Money spend();

        abstract public Money withdrawal();
    }
}
