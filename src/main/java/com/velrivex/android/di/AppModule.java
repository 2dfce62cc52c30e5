/*
 * Builds app-wide objects from the running application: an RSA key pair kept in the Android key
 * store, preferences stores that use it, a push manager, a configured OkHttpClient, and analytics
 * and attribution setup. The key pair reaches SecurePreferencesProvider through dagger.Lazy, so
 * provideRsaKeyPair runs only when that provider first calls get(), and later calls return the
 * same pair. That provider's default preferences then back both CustomerPreferences and
 * PushManager.
 */
package com.velrivex.android.di;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.velrivex.android.CircleApp;
import com.velrivex.android.analytics.AnalyticsManager;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.FacebookEventTracker;
import com.velrivex.android.analytics.events.AdjustAttributionEvent;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.OkHttpHolder;
import com.velrivex.android.api.PushManager;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v4.models.request.AdjustParameters;
import com.velrivex.android.util.AppPreferences;
import com.velrivex.android.util.CustomerPreferences;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.SecurePreferencesProvider;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.security.auth.x500.X500Principal;

import dagger.Lazy;
import okhttp3.CertificatePinner;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

public final class AppModule {

    private final CircleApp circleApp;

    public AppModule(CircleApp circleApp) {
        this.circleApp = circleApp;
    }

    Application getApplication() {
        return circleApp;
    }

    Context getAppContext(Application application) {
        return application.getApplicationContext();
    }

    /**
     * KeyPairGeneratorSpec needs API level 18; the annotation only silences lint and adds no
     * runtime check.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    KeyPair provideRsaKeyPair(Application application) {
        final String ALIAS = "circle-key";
        try {
            KeyStore androidKeyStore = KeyStore.getInstance("AndroidKeyStore");
            // The key store must be loaded, here with null parameters, before any entry can be
            // read.
            androidKeyStore.load(null);
            // A missing alias yields null and falls through to generation. An entry of another
            // type throws ClassCastException, which the catch reports before also falling through.
            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) androidKeyStore.getEntry(ALIAS, null);

            if (privateKeyEntry != null) {
                return new KeyPair(privateKeyEntry.getCertificate().getPublicKey(), privateKeyEntry.getPrivateKey());
            }
        } catch (Exception e) {
            ErrorReporter.report(new Exception("Failed to fetch RSA key from KeyStore", e));
        }

        // No stored key could be used: generate a new RSA pair valid for one year
        try {
            // notBefore is now and notAfter is the same moment one calendar year later; a key made
            // on 29 February ends on 28 February, because Calendar.add clamps the day.
            Calendar start = Calendar.getInstance();
            Date notBefore = start.getTime();
            start.add(Calendar.YEAR, 1);
            Date notAfter = start.getTime();

            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(application)
                    .setAlias(ALIAS)
                    .setSubject(new X500Principal(String.format("CN=%s, OU=%s", "circle-key", application.getPackageName())))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(notBefore)
                    .setEndDate(notAfter)
                    .build();

            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            generator.initialize(spec);

            // Generating inside AndroidKeyStore also stores the pair under ALIAS, so the lookup
            // above finds it next time.
            return generator.generateKeyPair();

        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException | NoSuchProviderException e) {
            throw new RuntimeException("Couldn't initialize crypto", e);
        }
    }

    SecurePreferencesProvider provideKeyStore(Application app, Lazy<KeyPair> keyPair) {
        return new SecurePreferencesProvider(app, keyPair);
    }

    CustomerPreferences provideSecureJsonStore(SecurePreferencesProvider keyStore, Gson gson) {
        return new CustomerPreferences(keyStore.getDefaultPreferences(), gson);
    }

    PushManager providePushManager(Application app, SessionManager sessionManager, CustomerRepository customerRepository, CustomerApi customerApi, SecurePreferencesProvider keyStore) {
        Context context = app.getApplicationContext();
        return new PushManager(
                context,
                "YOUR_GCM_SENDER_ID",
                com.google.android.gms.gcm.GoogleCloudMessaging.getInstance(context),
                sessionManager,
                customerRepository,
                customerApi,
                keyStore.getDefaultPreferences());
    }

    Set<Interceptor> provideEmptyInterceptors() {
        return Collections.emptySet();
    }

    OkHttpClient provideHttpClient(Set<Interceptor> noInterceptors, Interceptor sessionInterceptor) {
        // newBuilder() copies the base client's settings and interceptors, so any interceptors it
        // already has run before the ones appended below.
        OkHttpClient.Builder builder = OkHttpHolder.getClient().newBuilder();

        List<Interceptor> interceptors = new ArrayList<>();
        // Interceptors run in list order, so the set's entries come before sessionInterceptor,
        // which is appended last.
        interceptors.addAll(noInterceptors);
        interceptors.add(sessionInterceptor);

        builder.interceptors().addAll(interceptors);
        // Connecting must succeed within 10 seconds, while a single read or write may wait up to
        // 200 seconds.
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(200, TimeUnit.SECONDS);
        builder.readTimeout(200, TimeUnit.SECONDS);
        // Redirects are followed only within one scheme; an https-to-http hop, or the reverse, is
        // handed back to the caller.
        builder.followSslRedirects(false);
        builder.followRedirects(true);
        // A request whose connection fails is not retried automatically.
        builder.retryOnConnectionFailure(false);

        // OkHttp rejects a protocol list without HTTP_1_1, so it must stay.
        List<Protocol> protocolList = new ArrayList<>(2);
        protocolList.add(Protocol.HTTP_2);
        protocolList.add(Protocol.HTTP_1_1);
        builder.protocols(protocolList);

        CertificatePinner.Builder certBuilder = new CertificatePinner.Builder();
        // The bare host and its subdomains are listed separately because a *. pattern matches
        // exactly one extra label: api.service.example matches it, but service.example and
        // a.b.service.example do not. A connection passes when any certificate in the chain
        // matches either pin of its pattern.
        certBuilder
                .add("service.example",
                        "sha1/LHspp8BlMzJeqfRrY/MmhzxEa3Q=",
                        "sha1/UbxPdxcIz+UJ3enqpVSOkcBneFM=")
                .add("*.service.example",
                        "sha1/LHspp8BlMzJeqfRrY/MmhzxEa3Q=",
                        "sha1/UbxPdxcIz+UJ3enqpVSOkcBneFM=");

        builder.certificatePinner(certBuilder.build());

        return builder.build();
    }

    FacebookEventTracker provideAnalytics(Application app) {
        AppEventsLogger logger = AppEventsLogger.newLogger(app);
        return new FacebookEventTracker(logger);
    }

    AdjustConfig provideAdjust(Application app, final EventBus eventBus, final AnalyticsManager analyticsManager) {
        AdjustConfig adjustConfig = new AdjustConfig(app, "YOUR_ADJUST_APP_TOKEN", "production");

        adjustConfig.setLogLevel(LogLevel.ERROR);

        adjustConfig.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Each attribution change is converted once, then published as an
                // AdjustAttributionEvent on the event bus before the raw attribution goes to
                // AnalyticsManager.
                AdjustParameters parameters = AdjustParameters.create(attribution);
                eventBus.publish(AdjustAttributionEvent.create(parameters));
                analyticsManager.onAdjustAttribution(attribution);
            }
        });

        return adjustConfig;
    }

    AppPreferences provideAppPreferences(Application app) {
        return AppPreferences.getInstance(app);
    }

    com.mixpanel.android.mpmetrics.MixpanelAPI provideMixpanel(Application application) {
        return null;
    }

}
