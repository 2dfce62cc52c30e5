package com.velrivex.android.experiments;

import android.support.annotation.Nullable;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ExperimentStartedEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.models.api.Customer;

/**
 * The friends-screen experiment: the customer's group comes from the server's feature switch, and
 * the first exposure is recorded once.
 */
public class GrowthExperiment {

    static final String EXPERIMENT = "REFINE_FRIENDS";

    final EventBus analytics;
    final CustomerRepository customerRepository;
    final CustomerSettings experimentStore;

    public GrowthExperiment(EventBus analytics,
                            CustomerRepository customerRepository,
                            CustomerSettings experimentStore) {
        this.analytics = analytics;
        this.customerRepository = customerRepository;
        this.experimentStore = experimentStore;
    }

    /**
     * "treatment" or "control", or null while the customer is unknown or not in the experiment.
     */
    @Nullable
    public String getGroup() {
        Customer customer = customerRepository.getCustomer();
        if (customer == null) {
            return null;
        }

        Boolean switchedOn = customer.majorFeatureSwitches.get(EXPERIMENT);
        if (switchedOn == null) {
            return null;
        }
        return switchedOn ? "treatment" : "control";
    }

    /**
     * Records that the customer saw the experiment in {@code group}; published the first time only.
     */
    public void assignGroup(String group) {
        if (experimentStore.isExperimentStarted(EXPERIMENT)) {
            return;
        }

        experimentStore.markExperimentStarted(EXPERIMENT);
        analytics.publish(ExperimentStartedEvent.create(EXPERIMENT, group));
    }
}
