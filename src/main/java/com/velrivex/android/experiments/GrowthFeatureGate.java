/*
 * Gates one growth experiment, keyed GROWTH_048 in the customer's feature switch map. isEnabled
 * reads the switch's value, while isEligible only requires that the switch exists on a supported,
 * unrooted device. recordExposure publishes a start event once per experiment store.
 */
package com.velrivex.android.experiments;

import android.content.Context;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ExperimentStartedEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.models.api.Customer;
import com.jumio.nv.NetverifySDK;

public class GrowthFeatureGate {

    final EventBus analytics;
    final CustomerRepository customerRepository;
    final CustomerSettings experimentStore;

    public GrowthFeatureGate(EventBus analytics,
                             CustomerRepository customerRepository,
                             CustomerSettings experimentStore) {

        this.analytics = analytics;
        this.customerRepository = customerRepository;
        this.experimentStore = experimentStore;
    }

    /**
     * No customer gives false. A present switch returns its own value, and an absent switch also
     * gives false.
     */
    public boolean isEnabled() {
        Customer customer = customerRepository.getCustomer();
        if (customer == null) {
            return false;
        }

        Boolean override = customer.majorFeatureSwitches.get("GROWTH_048");
        if (override != null) {
            return override;
        }

        return false;
    }

    /**
     * Presence alone decides here: a switch set to false still makes the customer eligible, though
     * isEnabled then returns false.
     */
    public boolean isEligible(Context context) {
        // Rooted or unsupported devices are never eligible.
        if (NetverifySDK.isRooted(context) || !NetverifySDK.isSupportedPlatform(context)) {
            return false;
        }

        Customer customer = customerRepository.getCustomer();
        if (customer == null) {
            return false;
        }

        Boolean eligible = customer.majorFeatureSwitches.get("GROWTH_048");
        return eligible != null;
    }

    /**
     * Marks the experiment as started and publishes an analytics event, only the first time.
     */
    public void recordExposure(String group) {
        // The stored flag makes repeat calls do nothing, so the group passed on the first call is
        // the only one reported.
        if (experimentStore.isExperimentStarted("GROWTH_048")) {
            return;
        }

        experimentStore.markExperimentStarted("GROWTH_048");

        ExperimentStartedEvent event = ExperimentStartedEvent.create("GROWTH_048", group);
        analytics.publish(event);
    }
}
