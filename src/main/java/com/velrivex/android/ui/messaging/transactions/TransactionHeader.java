/*
 * Immutable DateSeparatorItem value holding a pending flag and a non-null date, with equals and
 * hashCode built from exactly those two values.
 */
package com.velrivex.android.ui.messaging.transactions;

import java.util.Date;

final class TransactionHeader extends DateSeparatorItem {

  private final boolean pending;
  private final Date date;

  TransactionHeader(
      boolean pending,
      Date date) {
    this.pending = pending;
    // A null date fails at construction, so equals and hashCode can call the date without a null
    // check.
    if (date == null) {
      throw new NullPointerException("Null date");
    }
    this.date = date;
  }

  @Override
  public boolean isPending() {
    return pending;
  }

  @Override
  public Date getDate() {
    return date;
  }

  @Override
  public String toString() {
    return "TransactionHeader{"
         + "pending=" + pending + ", "
         + "date=" + date
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any DateSeparatorItem, not only this class, and compares its isPending and
    // getDate results.
    if (o instanceof DateSeparatorItem) {
      DateSeparatorItem that = (DateSeparatorItem) o;
      return (this.pending == that.isPending())
           && (this.date.equals(that.getDate()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in a field; the flag adds 1231 for true and 1237
    // for false, the same values Boolean.hashCode uses.
    int h = 1;
    h *= 1000003;
    h ^= (pending) ? 1231 : 1237;
    h *= 1000003;
    h ^= date.hashCode();
    return h;
  }

}
