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

  private ApiHosts() {
  }
}
