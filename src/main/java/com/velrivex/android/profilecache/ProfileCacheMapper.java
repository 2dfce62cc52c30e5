package com.velrivex.android.profilecache;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProfileCacheMapper {
    public CachedProfile toCachedProfile(Profile profile) {
        CachedProfile persistedProfile = new CachedProfile();

        persistedProfile.b(profile.contactId());
        persistedProfile.setPublicId(profile.publicId());
        persistedProfile.c(profile.displayName());
        persistedProfile.d(profile.displayNameShort());
        persistedProfile.e(profile.raw());

        Profile.Avatar avatar = profile.avatar();
        if (avatar != null) {
            persistedProfile.i(avatar.get(80));
            persistedProfile.j(avatar.get(160));
            persistedProfile.k(avatar.get(600));
            Boolean isDefault = avatar.isDefault();
            persistedProfile.d(isDefault != null ? isDefault : false);
        }

        Boolean hasReferralGift = profile.hasReceivedReferralGift();
        persistedProfile.a(hasReferralGift != null ? hasReferralGift : false);
        persistedProfile.f(profile.sender());
        persistedProfile.g(profile.partner());
        persistedProfile.h(profile.countryCode());
        persistedProfile.c(profile.canRequest());
        persistedProfile.b(profile.canSpend());

        return persistedProfile;
    }

    public List<CachedProfile> toCachedProfiles(Collection<Profile> profiles) {
        List<CachedProfile> result = new ArrayList<>();

        for (Profile profile : profiles) {
            result.add(this.toCachedProfile(profile));
        }

        return result;
    }
}
