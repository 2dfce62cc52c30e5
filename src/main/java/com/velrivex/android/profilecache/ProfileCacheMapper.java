/*
 * Converts Profile objects into unmanaged CachedProfile rows ready for Realm. It flattens the
 * avatar and turns nullable Boolean values into plain booleans.
 */
package com.velrivex.android.profilecache;

import com.velrivex.android.api.v4.models.response.story.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProfileCacheMapper {
    public CachedProfile toCachedProfile(Profile profile) {
        // Created with new, so the row stays unmanaged until a Realm copies it in.
        CachedProfile persistedProfile = new CachedProfile();

        persistedProfile.realmSet$contactId(profile.contactId());
        persistedProfile.setPublicId(profile.publicId());
        persistedProfile.realmSet$displayName(profile.displayName());
        persistedProfile.realmSet$displayNameShort(profile.displayNameShort());
        persistedProfile.realmSet$raw(profile.raw());

        Profile.Avatar avatar = profile.avatar();
        // With no avatar, the URL fields stay null and avatarDefault stays false.
        if (avatar != null) {
            // The values avatar.get returns for 80, 160 and 600 are stored as the small, medium
            // and large URLs.
            persistedProfile.realmSet$smallUrl(avatar.get(80));
            persistedProfile.realmSet$mediumUrl(avatar.get(160));
            persistedProfile.realmSet$largeUrl(avatar.get(600));
            Boolean isDefault = avatar.isDefault();
            persistedProfile.realmSet$avatarDefault(isDefault != null ? isDefault : false);
        }

        Boolean hasReferralGift = profile.hasReceivedReferralGift();
        // A null referral flag is stored as false, so this column never holds null.
        persistedProfile.realmSet$referralGiftReceived(hasReferralGift != null ? hasReferralGift : false);
        persistedProfile.realmSet$sender(profile.sender());
        persistedProfile.realmSet$partner(profile.partner());
        persistedProfile.realmSet$countryCode(profile.countryCode());
        // Read from Profile here, and returned as the actions map by CachedProfileMapper.
        persistedProfile.realmSet$canRequest(profile.canRequest());
        persistedProfile.realmSet$canSpend(profile.canSpend());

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
