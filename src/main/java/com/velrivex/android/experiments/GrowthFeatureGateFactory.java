package com.velrivex.android.experiments;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;

public final class GrowthFeatureGateFactory implements a.a.c {

    private final javax.a.a_2<EventBus> analyticsProvider;

    private final javax.a.a_2<CustomerRepository> customerRepositoryProvider;

    private final javax.a.a_2<CustomerSettings> experimentStoreProvider;

    public GrowthFeatureGateFactory(
            javax.a.a_2<EventBus> analyticsProvider,
            javax.a.a_2<CustomerRepository> customerRepositoryProvider,
            javax.a.a_2<CustomerSettings> experimentStoreProvider
    ) {
        this.analyticsProvider = analyticsProvider;
        this.customerRepositoryProvider = customerRepositoryProvider;
        this.experimentStoreProvider = experimentStoreProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public ExperimentGate get() {
        ExperimentGate experimentGate = new ExperimentGate(analyticsProvider.b(), customerRepositoryProvider.b(), experimentStoreProvider.b());
        return experimentGate;
    }

    public static GrowthFeatureGateFactory create(
            javax.a.a_2<EventBus> analyticsProvider,
            javax.a.a_2<CustomerRepository> customerRepositoryProvider,
            javax.a.a_2<CustomerSettings> experimentStoreProvider) {
        return new GrowthFeatureGateFactory(analyticsProvider, customerRepositoryProvider, experimentStoreProvider);
    }
}
