package com.velrivex.android.util;

import dagger.internal.Factory;

public final class RequestSignerFactory implements Factory<RequestSigner> {
  private static final RequestSignerFactory INSTANCE = new RequestSignerFactory();

  @Override
  public RequestSigner get() {
    return new RequestSigner();
  }

  public static RequestSignerFactory create() {
    return INSTANCE;
  }
}
