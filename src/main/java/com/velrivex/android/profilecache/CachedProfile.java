/*
 * Realm model that stores one profile in the local database, keyed by publicId. Fields are read
 * and written through the realmGet$ and realmSet$ accessors of the proxy interface. On a managed
 * object, Realm's generated proxy subclass overrides these accessors, while on an unmanaged object
 * they simply touch the fields. ProfileCacheMapper fills it from a Profile, and
 * CachedProfileMapper turns it back.
 */
package com.velrivex.android.profilecache;

import io.realm.internal.RealmObjectProxy;
import io.realm.CachedProfileRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class CachedProfile extends RealmObject implements CachedProfileRealmProxyInterface {
    public String contactId;
    /**
     * Primary key: copyToRealmOrUpdate replaces the row with the same publicId instead of adding a
     * second one.
     */
    @PrimaryKey
    public String publicId;
    public String displayName;
    public String displayNameShort;
    /**
     * Copied unchanged from Profile.raw() and handed back as raw on the way out.
     */
    public String raw;
    /**
     * The three avatar URLs and avatarDefault are stored as flat columns rather than as a nested
     * Avatar object.
     */
    public String smallUrl;
    public String mediumUrl;
    public String largeUrl;
    public boolean avatarDefault;
    public boolean referralGiftReceived;
    public String sender;
    public String partner;
    public String countryCode;
    /**
     * The two permission flags. CachedProfileMapper turns them into an actions map under the keys
     * spend and request.
     */
    public boolean canSpend;
    public boolean canRequest;

    /**
     * Realm proxies subclass this model, so this constructor also runs for them. The check lets
     * only a proxy inject its object context and leaves plain instances built with new untouched.
     */
    public CachedProfile() {
        // Let a Realm proxy set up its object context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$contactId() {
        return contactId;
    }

    @Override
    public void realmSet$contactId(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public String realmGet$publicId() {
        return publicId;
    }

    /**
     * The primary key is set through this plain setter rather than a realmSet$ override.
     * ProfileCacheMapper calls it on unmanaged objects before they are copied into Realm.
     */
    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    @Override
    public String realmGet$displayName() {
        return displayName;
    }

    @Override
    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String realmGet$displayNameShort() {
        return displayNameShort;
    }

    @Override
    public void realmSet$displayNameShort(String displayNameShort) {
        this.displayNameShort = displayNameShort;
    }

    @Override
    public String realmGet$raw() {
        return raw;
    }

    @Override
    public void realmSet$raw(String raw) {
        this.raw = raw;
    }

    @Override
    public String realmGet$smallUrl() {
        return smallUrl;
    }

    @Override
    public void realmSet$smallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    @Override
    public String realmGet$mediumUrl() {
        return mediumUrl;
    }

    @Override
    public void realmSet$mediumUrl(String mediumUrl) {
        this.mediumUrl = mediumUrl;
    }

    @Override
    public String realmGet$largeUrl() {
        return largeUrl;
    }

    @Override
    public void realmSet$largeUrl(String largeUrl) {
        this.largeUrl = largeUrl;
    }

    @Override
    public boolean realmGet$avatarDefault() {
        return avatarDefault;
    }

    @Override
    public void realmSet$avatarDefault(boolean avatarDefault) {
        this.avatarDefault = avatarDefault;
    }

    @Override
    public boolean realmGet$referralGiftReceived() {
        return referralGiftReceived;
    }

    @Override
    public void realmSet$referralGiftReceived(boolean referralGiftReceived) {
        this.referralGiftReceived = referralGiftReceived;
    }

    @Override
    public String realmGet$sender() {
        return sender;
    }

    @Override
    public void realmSet$sender(String sender) {
        this.sender = sender;
    }

    @Override
    public String realmGet$partner() {
        return partner;
    }

    @Override
    public void realmSet$partner(String partner) {
        this.partner = partner;
    }

    @Override
    public String realmGet$countryCode() {
        return countryCode;
    }

    @Override
    public void realmSet$countryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public boolean realmGet$canSpend() {
        return canSpend;
    }

    @Override
    public void realmSet$canSpend(boolean canSpend) {
        this.canSpend = canSpend;
    }

    @Override
    public boolean realmGet$canRequest() {
        return canRequest;
    }

    @Override
    public void realmSet$canRequest(boolean canRequest) {
        this.canRequest = canRequest;
    }
}
