package com.velrivex.android.util;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Response;
import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * The app's OkHttp interceptor: it watches the responses for the country the server locates the
 * device in (the {@value #COUNTRY_CODE_HEADER} header) and passes it on as a {@link CountryCodeTracker}.
 */
public class OkHttpHook implements Interceptor, CountryCodeTracker {

  static final String COUNTRY_CODE_HEADER = "X-Country-Code";

  private final Subject<String, String> countryCodes = BehaviorSubject.<String>create().toSerialized();

  @Override
  public Response intercept(Chain chain) throws IOException {
    Response response = chain.proceed(chain.request());
    String countryCode = response.header(COUNTRY_CODE_HEADER);
    if (countryCode != null && countryCode.trim().length() == 2) {
      countryCodes.onNext(countryCode.trim().toUpperCase(Locale.US));
    }
    return response;
  }

  @Override
  public Observable<String> countryCode() {
    return countryCodes.asObservable();
  }
}
