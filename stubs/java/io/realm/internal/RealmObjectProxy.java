/*
 * Stand-in for io.realm.internal.RealmObjectProxy (the Realm mobile database), which no package registry
 * serves: the interface of Realm's generated proxy classes, which a model's constructor asks to set up
 * their object context. This in-memory stand-in keeps plain copies and makes no proxies.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
