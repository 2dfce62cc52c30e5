/*
 * Converts cached Realm rows back into immutable Profile objects, one at a time or for a whole
 * collection, reading every column through the realmGet$ accessors.
 */
package com.velrivex.android.profilecache;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachedProfileMapper {
    public Profile toProfile(CachedProfile profile) {
        // The two stored booleans become the actions map. Both keys are always present, with false
        // when the permission was not stored as true.
        Map<String, Boolean> actions = new HashMap<>();
        actions.put("spend", profile.realmGet$canSpend());
        actions.put("request", profile.realmGet$canRequest());

        return Profile.builder()
                .contactId(profile.realmGet$contactId())
                .publicId(profile.realmGet$publicId())
                .displayName(profile.realmGet$displayName())
                .displayNameShortInternal(profile.realmGet$displayNameShort())
                .raw(profile.realmGet$raw())
                .avatar(Profile.Avatar.builder()
                        .smallUrl(profile.realmGet$smallUrl())
                        .mediumUrl(profile.realmGet$mediumUrl())
                        .largeUrl(profile.realmGet$largeUrl())
                        .isDefault(profile.realmGet$avatarDefault())
                        .build())
                .hasReceivedReferralGift(profile.realmGet$referralGiftReceived())
                .sender(profile.realmGet$sender())
                .partner(profile.realmGet$partner())
                .countryCode(profile.realmGet$countryCode())
                .actions(actions)
                .build();
    }

    /**
     * Keeps the collection's iteration order and returns a new list; an empty collection gives an
     * empty list.
     */
    public List<Profile> toProfiles(Collection<CachedProfile> profiles) {
        List<Profile> result = new ArrayList<>();

        for (CachedProfile profile : profiles) {
            result.add(toProfile(profile));
        }

        return result;
    }
}
