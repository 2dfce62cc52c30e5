/*
 * Models the item that records members added to a group: its id, create date, sender and the list
 * of added profiles. It is parsed from JSON through a Gson type adapter, and create() builds a
 * fixed sample instance.
 */
package com.velrivex.android.ui.messaging.models;

import android.os.Parcelable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.ui.messaging.MessagingItem;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@AutoValue
public abstract class GroupAddMemberInteraction implements MessagingItem, Parcelable {

    @Override
    public int sortWeight() {
        return 0;
    }

    @Override
    public abstract String id();

    @Override
    public abstract Date createDate();

    @Override
    public abstract Profile sender();

    public abstract List<Profile> addedMembers();

    /**
     * Returns fresh sample data on every call: a random UUID id, the current date, a sender
     * profile and three added profiles, each set only through its display name.
     */
    public static GroupAddMemberInteraction create() {
        String uuid = UUID.randomUUID().toString();
        Profile justinBieber = Profile.builder().displayName("Justin Bieber").build();
        Profile justinTimberlake = Profile.builder().displayName("Justin Timberlake").build();
        Profile sender = Profile.builder().displayName("Alex Sample").build();
        Profile justinTrudeau = Profile.builder().displayName("Justin Trudeau").build();

        // The order of insertion here sets the order of addedMembers, and the parcel round trip
        // keeps that order.
        List<Profile> profiles = new ArrayList<Profile>();
        profiles.add(justinBieber);
        profiles.add(justinTimberlake);
        profiles.add(justinTrudeau);

        return new AutoValue_GroupAddMemberInteraction(uuid, new Date(), sender, profiles);
    }

    public static TypeAdapter<GroupAddMemberInteraction> typeAdapter(Gson gson) {
        return new $AutoValue_GroupAddMemberInteraction.GsonTypeAdapter(gson);
    }
}
