/*
 * Assigns the given CountryRepository to a CountryPickerActivity's api field, for dependency
 * injection.
 */
package com.velrivex.android.ui.settings.profile;

import com.velrivex.android.api.CountryRepository;

public final class CountryPickerInjector {
  public static void injectApi(CountryPickerActivity instance, CountryRepository api) {
    instance.api = api;
  }
}
