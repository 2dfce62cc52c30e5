/*
 * Dagger factory that builds a GrowthFeatureGate from three providers. Each get() asks every
 * provider for its current instance and returns a new gate, so whether gates share dependencies
 * depends on how the providers are scoped.
 */
package com.velrivex.android.experiments;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;

public final class GrowthFeatureGateFactory implements dagger.internal.Factory<GrowthFeatureGate> {

    private final javax.inject.Provider<EventBus> analyticsProvider;

    private final javax.inject.Provider<CustomerRepository> customerRepositoryProvider;

    private final javax.inject.Provider<CustomerSettings> experimentStoreProvider;

    public GrowthFeatureGateFactory(
            javax.inject.Provider<EventBus> analyticsProvider,
            javax.inject.Provider<CustomerRepository> customerRepositoryProvider,
            javax.inject.Provider<CustomerSettings> experimentStoreProvider
    ) {
        this.analyticsProvider = analyticsProvider;
        this.customerRepositoryProvider = customerRepositoryProvider;
        this.experimentStoreProvider = experimentStoreProvider;
    }

    @Override
    public GrowthFeatureGate get() {
        // Providers are resolved on each call, not when the factory is made. The argument order
        // matches the gate's constructor: analytics, customer repository, experiment store.
        GrowthFeatureGate experimentGate = new GrowthFeatureGate(analyticsProvider.get(), customerRepositoryProvider.get(), experimentStoreProvider.get());
        return experimentGate;
    }

    /**
     * Static entry point equal to the constructor. It stores the providers without calling them.
     */
    public static GrowthFeatureGateFactory create(
            javax.inject.Provider<EventBus> analyticsProvider,
            javax.inject.Provider<CustomerRepository> customerRepositoryProvider,
            javax.inject.Provider<CustomerSettings> experimentStoreProvider) {
        return new GrowthFeatureGateFactory(analyticsProvider, customerRepositoryProvider, experimentStoreProvider);
    }
}
