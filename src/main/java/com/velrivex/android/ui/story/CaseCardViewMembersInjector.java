/*
 * Static helpers that fill a CaseCardView's dependency fields one at a time, each writing its
 * argument straight into one field with no null check. The fields must be reachable from this
 * package, and a later call for the same field replaces the earlier value.
 */
package com.velrivex.android.ui.story;

import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.DeviceSettings;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.experiments.GrowthExperiment;
import com.velrivex.android.util.FingerprintAuth;

/**
 * Holds only static methods, so nothing here keeps state between calls.
 */
public final class CaseCardViewMembersInjector {
  public static void injectAclManager(CaseCardView instance, AclManager aclManager) {
    instance.aclManager = aclManager;
  }

  public static void injectDeviceSettings(CaseCardView instance, DeviceSettings deviceSettings) {
    instance.deviceSettings = deviceSettings;
  }

  public static void injectRefineFriendsExperiment(CaseCardView instance, GrowthExperiment refineFriendsExperiment) {
    instance.refineFriendsExperiment = refineFriendsExperiment;
  }

  public static void injectCustomerManager(CaseCardView instance, CustomerRepository customerManager) {
    instance.customerManager = customerManager;
  }

  public static void injectTouchIdManager(CaseCardView instance, FingerprintAuth touchIdManager) {
    instance.touchIdManager = touchIdManager;
  }

  public static void injectFiatAccountsManager(CaseCardView instance, FiatAccountService fiatAccountsManager) {
    instance.fiatAccountsManager = fiatAccountsManager;
  }
}
