package com.velrivex.android.api;

import android.os.Build;

import com.velrivex.android.util.ErrorReporter;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Holds the one base OkHttp client of the app, whose connection pool and dispatcher every client
 * derived with {@code newBuilder()} shares. Before Lollipop MR1 it turns TLS 1.1/1.2 on, which
 * those Android versions support but leave off.
 */
public final class OkHttpHolder {
  private static OkHttpClient client;

  private OkHttpHolder() {
  }

  public static synchronized OkHttpClient getClient() {
    if (client == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      if (Build.VERSION.SDK_INT >= 16 && Build.VERSION.SDK_INT < 22) {
        try {
          TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
          factory.init((KeyStore) null);
          TrustManager[] trustManagers = factory.getTrustManagers();
          builder.sslSocketFactory(new TlsSocketFactory(), (X509TrustManager) trustManagers[0]);
        } catch (GeneralSecurityException e) {
          ErrorReporter.report(e);
        }
      }
      client = builder.build();
    }
    return client;
  }
}
