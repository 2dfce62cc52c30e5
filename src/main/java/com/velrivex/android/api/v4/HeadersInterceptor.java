/*
 * Adds app id, app version, device id and Accept-Language headers to each outgoing Retrofit
 * request. The device id is a JSON string built from the app preferences at construction, then
 * replaced with one that includes the advertising id once Adjust delivers it, so intercept sends
 * whichever value is current. The language header is picked again from the device's configured
 * locale on every request, so a locale change takes effect without rebuilding the interceptor.
 */
package com.velrivex.android.api.v4;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.velrivex.android.util.AppPreferences;
import com.google.gson.Gson;

import java.util.Locale;

import retrofit.RequestInterceptor;

public class HeadersInterceptor implements RequestInterceptor {
    private final Context context;
    /*package*/ String deviceId;
    /**
     * Locale uppercases the country, so getCountry() returns "GB" and matches the configured
     * country code.
     */
    private Locale GBLOCALE = new Locale("en", "gb");
    private Locale IELOCALE = new Locale("en", "ie");
    private Locale FRLOCALE = new Locale("fr");
    private Locale ITLOCALE = new Locale("it");
    private Locale DELOCALE = new Locale("de");
    private Locale ESLOCALE = new Locale("es");

    public HeadersInterceptor(final Context context, final AppPreferences appPreferences, final Gson gson) {
        this.context = context;

        // default value for device id, then try to get a real one if possible
        deviceId = gson.toJson(appPreferences);
        Adjust.getGoogleAdId(context, new OnDeviceIdsRead() {

            @Override
            public void onGoogleAdIdRead(String s) {
                // Runs when the ad id arrives; requests sent before then carry the default id
                // built without it.
                deviceId = gson.toJson(appPreferences.withAdvertisingId(s));
            }
        });
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("X-App-Id", "android");
        request.addHeader("X-App-Version", "3.31.4-320");
        request.addHeader("X-Device-Id", deviceId);

        // Add Locale
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        String country = context.getResources().getConfiguration().locale.getCountry();
        // English matches only for Britain and Ireland by language plus country; French, Italian,
        // German and Spanish match on language alone, so fr_CA sends "fr".
        if (GBLOCALE.getLanguage().equals(lang) && GBLOCALE.getCountry().equals(country)) {
            request.addHeader("Accept-Language", "en-GB");
        } else if (IELOCALE.getLanguage().equals(lang) && IELOCALE.getCountry().equals(country)) {
            request.addHeader("Accept-Language", "en-IE");
        } else if (FRLOCALE.getLanguage().equals(lang)) {
            request.addHeader("Accept-Language", "fr");
        } else if (ITLOCALE.getLanguage().equals(lang)) {
            request.addHeader("Accept-Language", "it");
        } else if (DELOCALE.getLanguage().equals(lang)) {
            request.addHeader("Accept-Language", "de");
        } else if (ESLOCALE.getLanguage().equals(lang)) {
            request.addHeader("Accept-Language", "es");
        } else {
            // Everything else falls back here, so en_AU and pt_BR both send en-US.
            request.addHeader("Accept-Language", "en-US");
        }
    }
}
