/*
 * Reads the GROWTH_031 switch from the current customer synchronously and records a single
 * experiment-start analytics event for it. The tracking follows the same rule as the other growth
 * trackers: a stored per-experiment flag is checked first, then set, then the event is published.
 */
package com.velrivex.android.api;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ExperimentStartedEvent;
import com.velrivex.android.models.api.Customer;

public class Growth031Tracker {
  private final CustomerRepository customerStore;
  private final EventBus analytics;
  private final CustomerSettings growthFlagStore;

  public Growth031Tracker(EventBus analytics, CustomerRepository customerStore, CustomerSettings growthFlagStore) {
    this.analytics = analytics;
    this.customerStore = customerStore;
    this.growthFlagStore = growthFlagStore;
  }

  /**
   * Returns true only when a customer exists and its switch map holds true for GROWTH_031; a null
   * customer or an absent key gives false.
   */
  public boolean isGrowth031Enabled() {
    Customer customer = customerStore.getCustomer();
    if (customer == null) {
      return false;
    } else {
      Boolean isEnabled = customer.majorFeatureSwitches.get("GROWTH_031");
      return isEnabled != null ? isEnabled : false;
    }
  }

  /**
   * Asks the customer's own isGrowthDefined instead of reading the switch value, so this answers a
   * different question from isGrowth031Enabled; a null customer gives false.
   */
  public boolean isGrowth031Defined() {
    Customer customer = customerStore.getCustomer();
    return customer != null && customer.isGrowthDefined("GROWTH_031");
  }

  public void trackGrowth031Exposure(String treatment){
    boolean exposureRecorded = growthFlagStore.isExperimentStarted("GROWTH_031");
    if (!exposureRecorded) {
      // The flag is set before publishing, so later calls with any treatment string publish
      // nothing.
      growthFlagStore.markExperimentStarted("GROWTH_031");

      ExperimentStartedEvent event = ExperimentStartedEvent.create("GROWTH_031", treatment);
      analytics.publish(event);
    }
  }
}
