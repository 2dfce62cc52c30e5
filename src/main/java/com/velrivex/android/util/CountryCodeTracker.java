package com.velrivex.android.util;

import rx.Observable;

/**
 * Tells the country the server places the device in, as it learns it.
 */
public interface CountryCodeTracker {

  /** ISO 3166 alpha-2 codes, the latest first on subscription. */
  Observable<String> countryCode();
}
