/*
 * Sets SendMfaFragment's presenter field, calling the provider's get each time injectMembers runs.
 */
package com.velrivex.android.ui.send;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendMfaFragment_MembersInjector implements MembersInjector<SendMfaFragment> {
  @Override
  public void injectMembers(SendMfaFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the field can be assigned from a given value without a provider.
   */
  public static void injectPresenter(SendMfaFragment instance, SendMfaPresenter presenter) {
    instance.presenter = presenter;
  }

  private final Provider<SendMfaPresenter> presenterProvider;

  public SendMfaFragment_MembersInjector(Provider<SendMfaPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }
}
