/*
 * Stores the FingerprintAuth passed as pinStore in a PinFragment's lockState field.
 */
package com.velrivex.android.ui;

import com.velrivex.android.util.FingerprintAuth;

public final class PinFragmentInjector {
  public static void injectPinStore(PinFragment instance, FingerprintAuth pinStore) {
    instance.lockState = pinStore;
  }
}
