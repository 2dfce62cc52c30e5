/*
 * Builds a VerificationViewModel from four providers: two strings, held as name and email, a
 * session manager and a customer repository. The factory resolves nothing when it is made; it only
 * keeps the providers.
 */
package com.velrivex.android.ui.verification;

import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerificationViewModelFactory implements Factory<VerificationViewModel> {
  private final Provider<String> nameProvider;

  private final Provider<String> emailProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<CustomerRepository> customerApiProvider;

  public VerificationViewModelFactory(
      Provider<String> nameProvider,
      Provider<String> emailProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> customerApiProvider) {
    this.nameProvider = nameProvider;
    this.emailProvider = emailProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.customerApiProvider = customerApiProvider;
  }

  /**
   * Asks every provider afresh on each call and passes the values in the order name, email,
   * session manager, customer repository. A provider that yields a new object therefore gives each
   * view model its own instance.
   */
  @Override
  public VerificationViewModel get() {
    return new VerificationViewModel(
        nameProvider.get(),
        emailProvider.get(),
        sessionManagerProvider.get(),
        customerApiProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor and leaves all four providers
   * unresolved.
   */
  public static VerificationViewModelFactory create(
      Provider<String> nameProvider,
      Provider<String> emailProvider,
      Provider<SessionManager> sessionManagerProvider,
      Provider<CustomerRepository> customerApiProvider) {
    return new VerificationViewModelFactory(
        nameProvider, emailProvider, sessionManagerProvider, customerApiProvider);
  }
}
