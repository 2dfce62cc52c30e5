package com.velrivex.android.profilecache;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachedProfileMapper {
    public Profile toProfile(CachedProfile profile) {
        Map<String, Boolean> actions = new HashMap<>();
        actions.put("spend", profile.j());
        actions.put("request", profile.k());

        return Profile.builder()
                .contactId(profile.p_())
                .publicId(profile.a())
                .displayName(profile.c())
                .displayNameShortInternal(profile.d())
                .raw(profile.e())
                .avatar(Profile.Avatar.builder()
                        .smallUrl(profile.l())
                        .mediumUrl(profile.m())
                        .largeUrl(profile.n())
                        .isDefault(profile.o())
                        .build())
                .hasReceivedReferralGift(profile.f())
                .sender(profile.g())
                .partner(profile.h())
                .countryCode(profile.i())
                .actions(actions)
                .build();
    }

    public List<Profile> toProfiles(Collection<CachedProfile> profiles) {
        List<Profile> result = new ArrayList<>();

        for (CachedProfile profile : profiles) {
            result.add(toProfile(profile));
        }

        return result;
    }
}
