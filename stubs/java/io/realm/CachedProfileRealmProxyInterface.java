/*
 * Stand-in for io.realm.CachedProfileRealmProxyInterface, which Realm's annotation processor generates for
 * the app's model com.velrivex.android.profilecache.CachedProfile (no processor runs here, and no registry
 * serves Realm): the field accessors CachedProfile implements. CachedProfile sets its publicId through its
 * own setPublicId, so there is no realmSet$publicId.
 */
package io.realm;

public interface CachedProfileRealmProxyInterface {
    String realmGet$contactId();

    void realmSet$contactId(String value);

    String realmGet$publicId();

    String realmGet$displayName();

    void realmSet$displayName(String value);

    String realmGet$displayNameShort();

    void realmSet$displayNameShort(String value);

    String realmGet$raw();

    void realmSet$raw(String value);

    String realmGet$smallUrl();

    void realmSet$smallUrl(String value);

    String realmGet$mediumUrl();

    void realmSet$mediumUrl(String value);

    String realmGet$largeUrl();

    void realmSet$largeUrl(String value);

    boolean realmGet$avatarDefault();

    void realmSet$avatarDefault(boolean value);

    boolean realmGet$referralGiftReceived();

    void realmSet$referralGiftReceived(boolean value);

    String realmGet$sender();

    void realmSet$sender(String value);

    String realmGet$partner();

    void realmSet$partner(String value);

    String realmGet$countryCode();

    void realmSet$countryCode(String value);

    boolean realmGet$canSpend();

    void realmSet$canSpend(boolean value);

    boolean realmGet$canRequest();

    void realmSet$canRequest(boolean value);
}
