package com.velrivex.android.api;

import dagger.internal.Factory;

public final class CountryRepositoryFactory implements Factory<CountryRepository> {
  private static final CountryRepositoryFactory INSTANCE = new CountryRepositoryFactory();

  @Override
  public CountryRepository get() {
    return new CountryRepository();
  }

  public static CountryRepositoryFactory create() {
    return INSTANCE;
  }
}
