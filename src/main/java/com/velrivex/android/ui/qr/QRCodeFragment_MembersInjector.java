/*
 * Sets the customer repository field of a QR code fragment to the value the injector passes in.
 */
package com.velrivex.android.ui.qr;

import com.velrivex.android.api.CustomerRepository;

public final class QRCodeFragment_MembersInjector {

  public static void injectApi(QRCodeFragment instance, CustomerRepository api) {
    instance.api = api;
  }
}
