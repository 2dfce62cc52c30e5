package com.velrivex.android.glide;

import dagger.MembersInjector;
import javax.inject.Provider;

import okhttp3.u;

public final class GlideConfigurationMembersInjector implements MembersInjector<GlideConfiguration>
{
    @Override
    public void injectMembers(GlideConfiguration instance)
    {
        injectOkHttpClient(instance, okHttpClientProvider.get());
    }

    private final Provider<u> okHttpClientProvider;

    public GlideConfigurationMembersInjector(Provider<u> okHttpClientProvider)
    {
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static void injectOkHttpClient(GlideConfiguration instance, u okHttpClient)
    {
        instance.okHttpClient = okHttpClient;
    }
}
