package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.api.FiatAccount;

/**
 * Both fields are public and mutable, and nothing here checks either one for null.
 */
public class AddCardResponse extends BaseResponse {
  /**
   * A ThreeDSecureRequired instance, if any
   */
  public ThreeDSecureRequired auth;

  /**
   * The fiat account attached
   */
  public FiatAccount fiatAccount;
}
