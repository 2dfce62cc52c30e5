package com.velrivex.android.ui.interstitial;

import com.velrivex.android.api.CustomerSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FasterPaymentsInterstitialActivityMembersInjector implements MembersInjector<FasterPaymentsInterstitialActivity> {
  private final Provider<CustomerSettings> customerSettingsProvider;

  public FasterPaymentsInterstitialActivityMembersInjector(Provider<CustomerSettings> customerSettingsProvider) {
    this.customerSettingsProvider = customerSettingsProvider;
  }

  public static MembersInjector<FasterPaymentsInterstitialActivity> create(Provider<CustomerSettings> customerSettingsProvider) {
    return new FasterPaymentsInterstitialActivityMembersInjector(customerSettingsProvider);
  }

  @Override
  public void injectMembers(FasterPaymentsInterstitialActivity instance) {
    injectCustomerSettings(instance, customerSettingsProvider.get());
  }

  public static void injectCustomerSettings(FasterPaymentsInterstitialActivity instance, CustomerSettings customerSettings) {
    instance.customerSettings = customerSettings;
  }
}
