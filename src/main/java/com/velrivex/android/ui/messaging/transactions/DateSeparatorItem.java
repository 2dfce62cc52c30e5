/*
 * Value type for one separator row in the transaction list, carrying whether it opens the pending
 * section and the date it marks.
 */
package com.velrivex.android.ui.messaging.transactions;

import com.google.auto.value.AutoValue;

import java.util.Date;

@AutoValue
public abstract class DateSeparatorItem {

  public static DateSeparatorItem create(
      boolean isPending,
      Date date) {
    return new TransactionHeader(isPending, date);
  }

  public abstract boolean isPending();

  public abstract Date getDate();

}
