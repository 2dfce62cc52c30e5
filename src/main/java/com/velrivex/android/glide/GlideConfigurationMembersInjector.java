/*
 * Dagger members injector that sets GlideConfiguration's okHttpClient field from a provider.
 */
package com.velrivex.android.glide;

import dagger.MembersInjector;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class GlideConfigurationMembersInjector implements MembersInjector<GlideConfiguration>
{
    @Override
    public void injectMembers(GlideConfiguration instance)
    {
        // Takes a value from the provider on each call, so the provider's scope decides whether
        // configurations share one client.
        injectOkHttpClient(instance, okHttpClientProvider.get());
    }

    private final Provider<OkHttpClient> okHttpClientProvider;

    public GlideConfigurationMembersInjector(Provider<OkHttpClient> okHttpClientProvider)
    {
        this.okHttpClientProvider = okHttpClientProvider;
    }

    /**
     * Static so the field can be set without an injector instance. It writes the package-visible
     * field directly.
     */
    public static void injectOkHttpClient(GlideConfiguration instance, OkHttpClient okHttpClient)
    {
        instance.okHttpClient = okHttpClient;
    }
}
