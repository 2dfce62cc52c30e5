/*
 * Immutable pickup transaction with an amount, a message and the sender's profile, read from JSON
 * through the Gson type adapter.
 */
package com.velrivex.android.models;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

@AutoValue
public abstract class PickupTransaction {

    public abstract Money primaryAmount();

    public abstract String message();

    public abstract Profile sender();

    public static TypeAdapter<PickupTransaction> typeAdapter(Gson gson) {
        return new AutoValue_PickupTransaction.GsonTypeAdapter(gson);
    }
}
