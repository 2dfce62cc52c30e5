/*
 * Sets a VerificationActivity's session manager, customer repository, event bus and country
 * catalog by assigning each field directly, with one static method per field. injectMembers calls
 * the four setters in turn.
 */
package com.velrivex.android.ui.verification;

import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CountryCatalog;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;

import dagger.MembersInjector;

public final class VerificationActivityInjector implements MembersInjector<VerificationActivity> {

  @Override
  public void injectMembers(VerificationActivity instance) {
    injectSessionManager(instance, (SessionManager) null);
    injectCustomerApi(instance, (CustomerRepository) null);
    injectAnalytics(instance, (EventBus) null);
    injectCountryCatalog(instance, (CountryCatalog) null);
  }

  /**
   * Each setter is static and writes the activity field in place, so a caller can set one
   * dependency without building an injector.
   */
  public static void injectSessionManager(
      VerificationActivity instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectCustomerApi(
      VerificationActivity instance, CustomerRepository customerApi) {
    instance.customerApi = customerApi;
  }

  public static void injectAnalytics(VerificationActivity instance, EventBus analytics) {
    instance.analytics = analytics;
  }

  public static void injectCountryCatalog(
      VerificationActivity instance, CountryCatalog countryCatalog) {
    instance.countryCatalog = countryCatalog;
  }
}
