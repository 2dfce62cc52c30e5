package com.velrivex.android.ui.qr;

import com.velrivex.android.api.CustomerRepository;

public final class QRCodeFragment_MembersInjector implements a.b<QRCodeFragment> {

  public static void injectApi(QRCodeFragment instance, CustomerRepository api) {
    instance.api = api;
  }
}
