/*
 * Models a messaging item that shows a message with a button and tracks when it was completed. It
 * is parsed from JSON by a Gson type adapter and sorted with weight 999, far above the 0 used by
 * the group items.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcelable;

import com.velrivex.android.ApiHosts;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Date;

@AutoValue
public abstract class Button1Interaction implements MessagingItem, Parcelable {

    @Override
    public int sortWeight() {
        return 999;
    }

    public abstract String senderPublicId();

    @Override
    public abstract String id();

    public abstract String message();

    public abstract String buttonText();

    public abstract String buttonUrl();

    public String buttonUrlCircle2Https() {
        return buttonUrl().replace("circle://", "https://" + ApiHosts.hosts.get(0) + "/");
    }

    public abstract Date completedAt();

    @Override
    public abstract Date createDate();

    public boolean completed() {
        return completedAt() != null;
    }

    public static TypeAdapter<Button1Interaction> typeAdapter(Gson gson) {
        return new $AutoValue_Button1Interaction.GsonTypeAdapter(gson)
                .setDefaultSenderPublicId("");
    }
}
