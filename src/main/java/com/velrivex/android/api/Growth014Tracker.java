/*
 * Watches two flags, whether the review prompt is enabled and whether the current customer has the
 * GROWTH_014 switch on, and records a single experiment-start analytics event once the prompt is
 * enabled. The constructor subscribes at once to the pair of latest values. Each time the pair
 * changes and the prompt is on, it passes "treatment" or "control" to trackGrowth014Exposure. That
 * method checks a stored flag, so the event is skipped after the store reports the experiment as
 * started.
 */
package com.velrivex.android.api;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ExperimentStartedEvent;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.schedulers.Schedulers;

import rx.Observable;

public class Growth014Tracker {
  final ReviewPromptManager promptManager;
  final CustomerRepository customerStore;
  final EventBus analytics;
  final CustomerSettings growthFlagStore;

  public Growth014Tracker(EventBus analytics, CustomerRepository customerStore, CustomerSettings growthFlagStore,
                          ReviewPromptManager promptManager) {
    this.analytics = analytics;
    this.customerStore = customerStore;
    this.growthFlagStore = growthFlagStore;
    this.promptManager = promptManager;

    // combineLatest emits only after both sources have produced a value, and distinctUntilChanged
    // drops a pair equal to the previous one. For example, prompt true and switch false gives
    // "control", and an identical later pair is not reported again.
    Observable.combineLatest(observePromptEnabled(), observeGrowth014Enabled(), Schedulers.toPair())
        .distinctUntilChanged()
        .subscribe(new rx.functions.Action1<android.support.v4.util.Pair<Boolean, Boolean>>() {
          @Override public void call(android.support.v4.util.Pair<Boolean, Boolean> flags) {
            boolean promptEnabled = flags.first;
            boolean growth014Enabled = flags.second;
            if (promptEnabled) {
              trackGrowth014Exposure(growth014Enabled ? "treatment" : "control");
            }
          }
        });
  }

  public Observable<Boolean> observeGrowth014Enabled() {
    return customerStore.observeCustomer()
        .map(new rx.functions.Func1<Customer, Boolean>() {
          @Override public Boolean call(Customer customer) {
            // A missing customer counts as disabled, so the stream emits false rather than failing
            // on a null customer.
            if (customer == null) {
              return false;
            }

            Boolean isEnabled = customer.majorFeatureSwitches.get("GROWTH_014");
            // An absent GROWTH_014 key yields null from the map, which is treated as false.
            return isEnabled == null ? false : isEnabled;
          }
        })
        .distinctUntilChanged();
  }

  public Observable<Boolean> observePromptEnabled() {
    return promptManager.getPromptEnabled();
  }

  public void trackGrowth014Exposure(String treatment){
    boolean exposureRecorded = growthFlagStore.isExperimentStarted("GROWTH_014");
    if (!exposureRecorded) {
      // The experiment is marked started before the event is published, so a repeat call sees the
      // flag and publishes nothing.
      growthFlagStore.markExperimentStarted("GROWTH_014");

      ExperimentStartedEvent event = ExperimentStartedEvent.create("GROWTH_014", treatment);
      analytics.publish(event);
    }
  }
}
