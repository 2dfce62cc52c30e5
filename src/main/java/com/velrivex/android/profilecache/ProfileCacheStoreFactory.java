/*
 * Dagger factory that makes a new ProfileCacheStore on each get(), asking the scheduler provider
 * at that moment. create only stores the provider.
 */
package com.velrivex.android.profilecache;

import rx.Scheduler;

public final class ProfileCacheStoreFactory implements dagger.internal.Factory {

    private final javax.inject.Provider<Scheduler> schedulerProvider;

    public ProfileCacheStoreFactory(
            javax.inject.Provider<Scheduler> schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }


    public ProfileCacheStore get() {
        // Each call builds a separate store, though every store reads and writes the same default
        // Realm.
        ProfileCacheStore profileCacheStore = new ProfileCacheStore(schedulerProvider.get());
        return profileCacheStore;
    }

    public static ProfileCacheStoreFactory create(
            javax.inject.Provider<Scheduler> schedulerProvider) {
        return new ProfileCacheStoreFactory(schedulerProvider);
    }
}
