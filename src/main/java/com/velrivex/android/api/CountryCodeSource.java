/*
 * Provides the device country code as a stream. The locale's two-letter region, or US, is emitted
 * first, followed by codes from the injected tracker with consecutive repeats removed. The class
 * also exposes a static list of 31 two-letter codes, filled once when the class loads.
 */
package com.velrivex.android.api;

import android.content.Context;

import com.velrivex.android.util.CountryCodeTracker;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeSource {
    final okhttp3.OkHttpClient httpClient;


    private final rx.Observable<String> countryCode;

    /**
     * The static block fills this list with 28 codes and then NO, LI and IS, for 31 entries.
     */
    public static final List<String> EEA_COUNTRY_CODES = new ArrayList<>();

    static {
        EEA_COUNTRY_CODES.add("GB");//UK;
        EEA_COUNTRY_CODES.add("DE");//Germany;
        EEA_COUNTRY_CODES.add("FR");//France;
        EEA_COUNTRY_CODES.add("IT");//Italy;
        EEA_COUNTRY_CODES.add("ES");//Spain;
        EEA_COUNTRY_CODES.add("PL");//Poland;
        EEA_COUNTRY_CODES.add("RO");//Romania;
        EEA_COUNTRY_CODES.add("NL");//Netherlands;
        EEA_COUNTRY_CODES.add("BE");//Belgium;
        EEA_COUNTRY_CODES.add("GR");//Greece;
        EEA_COUNTRY_CODES.add("CZ");//Czech Republic;
        EEA_COUNTRY_CODES.add("PT");//Portugal;
        EEA_COUNTRY_CODES.add("HU");//Hungary;
        EEA_COUNTRY_CODES.add("SE");//Sweden;
        EEA_COUNTRY_CODES.add("AT");//Austria;
        EEA_COUNTRY_CODES.add("BG");//Bulgaria;
        EEA_COUNTRY_CODES.add("DK");//Denmark;
        EEA_COUNTRY_CODES.add("FI");//Finland;
        EEA_COUNTRY_CODES.add("SK");//Slovakia;
        EEA_COUNTRY_CODES.add("IE");//Ireland;
        EEA_COUNTRY_CODES.add("LT");//Lithuania;
        EEA_COUNTRY_CODES.add("SI");//Slovenia;
        EEA_COUNTRY_CODES.add("LV");//Latvia;
        EEA_COUNTRY_CODES.add("EE");//Estonia;
        EEA_COUNTRY_CODES.add("CY");//Cyprus;
        EEA_COUNTRY_CODES.add("LU");//Luxembourg;
        EEA_COUNTRY_CODES.add("MT");//Malta;
        EEA_COUNTRY_CODES.add("HR");//Croatia;

        EEA_COUNTRY_CODES.add("NO");//Norway;
        EEA_COUNTRY_CODES.add("LI");//Liechtenstein;
        EEA_COUNTRY_CODES.add("IS");//Iceland;
    }

    public CountryCodeSource(Context context,
                             final okhttp3.OkHttpClient httpClient,
                             final okhttp3.Interceptor settings) {
        this.httpClient = httpClient;

        String country = context.getResources().getConfiguration().locale.getCountry();
        // Any region that is null or not exactly two characters is replaced with US; a
        // three-character value, for example, falls back to US.
        if (country == null || country.length() != 2) {
            country = "US";
        }

        // The injected interceptor must be a CountryCodeTracker, or this cast throws. If the
        // locale gives DE and the tracker then emits DE and FR, subscribers see DE once and then
        // FR.
        countryCode = ((CountryCodeTracker) settings).countryCode()
            .startWith(country)
            .distinctUntilChanged();

    }

    public rx.Observable<String> getCountryCode() {
        // The same observable is returned each time; because startWith is re-run per subscription,
        // every subscriber receives the locale code first.
        return countryCode;
    }
}
