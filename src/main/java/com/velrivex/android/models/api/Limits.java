/*
 * Groups four Limit values, one each for balanceless, deposit, spend and withdrawal, read through
 * Gson or built by create.
 */
package com.velrivex.android.models.api;

import android.os.Parcelable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.Serializable;

@AutoValue
public abstract class Limits implements Parcelable, Serializable
{
    /**
     * The parameters arrive as balanceless, spend, deposit, withdrawal, but AutoValue's
     * constructor follows accessor order, so deposit and spend swap places in the call and each
     * value still reaches its own accessor.
     */
    public static Limits create(Limit balanceless, Limit spend, Limit deposit, Limit withdrawal)
    {
        return new AutoValue_Limits(balanceless, deposit, spend, withdrawal);
    }

    public static TypeAdapter<Limits> typeAdapter(Gson gson)
    {
        return new $AutoValue_Limits.GsonTypeAdapter(gson);
    }

    abstract public Limit balanceless();

    abstract public Limit deposit();

    abstract public Limit spend();

    abstract public Limit withdrawal();
}
