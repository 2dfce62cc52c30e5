package com.velrivex.android;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The web hosts whose links the app opens (the manifest's https/http intent filter names the same).
 * The first one is the web host that app links (circle://, shortcuts, button interactions) are rewritten to.
 */
public final class ApiHosts {
  public static final List<String> hosts = Collections.unmodifiableList(Arrays.asList(
      "wallet.example",
      "www.wallet.example",
      "scan.wallet.example"));

  /**
   * Base URL of the app's API (the v2, v4 and platform services; no trailing slash). The system property
   * {@code velrivex.api.url} points the app at another server, e.g. {@code http://127.0.0.1:8080}.
   */
  public static String apiUrl() {
    return System.getProperty("velrivex.api.url", "https://api.wallet.example");
  }

  /** Base URL of the Giphy API (no trailing slash); the system property {@code velrivex.giphy.url} overrides it. */
  public static String giphyUrl() {
    return System.getProperty("velrivex.giphy.url", "https://api.giphy.com");
  }

  private ApiHosts() {
  }
}
