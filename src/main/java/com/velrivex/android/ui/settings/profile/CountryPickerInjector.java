package com.velrivex.android.ui.settings.profile;

import com.velrivex.android.api.CountryRepository;

public final class CountryPickerInjector implements dagger.MembersInjector<CountryPickerActivity> {
  public static void injectApi(CountryPickerActivity instance, CountryRepository api) {
    instance.api = api;
  }
}
