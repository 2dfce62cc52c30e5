package com.velrivex.android.profilecache;

import rx.g;

public final class ProfileCacheStoreFactory implements a.a.c {

    private final javax.a.a_2<g> schedulerProvider;

    public ProfileCacheStoreFactory(
            javax.a.a_2<g> schedulerProvider) {
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public ProfileCacheStore get() {
        ProfileCacheStore profileCacheStore = new ProfileCacheStore(schedulerProvider.b());
        return profileCacheStore;
    }

    public static ProfileCacheStoreFactory create(
            javax.a.a_2<g> schedulerProvider) {
        return new ProfileCacheStoreFactory(schedulerProvider);
    }
}
