/*
 * Response mapping each Currency to a rate stored as a float.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.Currency;

import java.util.Map;

public class GetRatesResponse extends BaseResponse {
  public Map<Currency, Float> rates;
}
