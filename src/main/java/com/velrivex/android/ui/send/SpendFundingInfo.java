/*
 * AutoValue-annotated Parcelable that pairs a spend's funding source with a currency, with both
 * read from a Spend by of().
 */
package com.velrivex.android.ui.send;

import android.os.Parcelable;

import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Spend;
import com.velrivex.android.models.SpendFundingSource;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SpendFundingInfo implements Parcelable {
  /**
   * The currency comes from spend.money(), not from the funding source.
   */
  public static SpendFundingInfo of(Spend spend) {
    return new ParcelableSpendLimitProperties(spend.fundingSource(), spend.money().currency());
  }
  public abstract SpendFundingSource fundingSource();
  public abstract Currency currency();
}
