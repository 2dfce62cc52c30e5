/*
 * Response body that carries the card metadata in a field named fiatAccount.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.api.v4.models.CardMetadata;
import com.velrivex.android.models.BaseResponse;

public class CardMetadataResponse extends BaseResponse {
  public CardMetadata fiatAccount;
}
