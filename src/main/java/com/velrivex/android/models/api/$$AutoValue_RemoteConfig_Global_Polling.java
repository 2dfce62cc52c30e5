/*
 * Holds three polling interval values as an immutable value with value-based equality. The values
 * are plain ints and nothing checks them, so zero or negative numbers are stored as given. equals
 * and hashCode use all three in declaration order.
 */
package com.velrivex.android.models.api;

import com.google.gson.annotations.SerializedName;

abstract class $$AutoValue_RemoteConfig_Global_Polling extends RemoteConfig.Global.Polling {

  private final int customerIntervalMillis;

  private final int conversationListIntervalMillis;

  private final int conversationShowIntervalMillis;

  /**
   * No range checks are made, and each value is stored exactly as passed.
   */
  $$AutoValue_RemoteConfig_Global_Polling(
      final int customerIntervalMillis,
      final int conversationListIntervalMillis,
      final int conversationShowIntervalMillis) {
    this.customerIntervalMillis = customerIntervalMillis;
    this.conversationListIntervalMillis = conversationListIntervalMillis;
    this.conversationShowIntervalMillis = conversationShowIntervalMillis;
  }

  @SerializedName("customer_interval_millis")
  @Override
  public int customerIntervalMillis() {
    return customerIntervalMillis;
  }

  @SerializedName("conversation_list_interval_millis")
  @Override
  public int conversationListIntervalMillis() {
    return conversationListIntervalMillis;
  }

  @SerializedName("conversation_show_interval_millis")
  @Override
  public int conversationShowIntervalMillis() {
    return conversationShowIntervalMillis;
  }

  @Override
  public String toString() {
    return "Polling{"
        + "customerIntervalMillis=" + customerIntervalMillis + ", "
        + "conversationListIntervalMillis=" + conversationListIntervalMillis + ", "
        + "conversationShowIntervalMillis=" + conversationShowIntervalMillis
        + "}";
  }

  @Override
  public boolean equals(final Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Polling implementation and compares the three ints through its accessors.
    if (o instanceof RemoteConfig.Global.Polling) {
      final RemoteConfig.Global.Polling that = (RemoteConfig.Global.Polling) o;
      return (this.customerIntervalMillis == that.customerIntervalMillis())
          && (this.conversationListIntervalMillis == that.conversationListIntervalMillis())
          && (this.conversationShowIntervalMillis == that.conversationShowIntervalMillis());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The three ints are xored in directly after each multiply by 1000003, and int overflow wraps.
    // For example, customerIntervalMillis 0 leaves h at 1000003 after the first step.
    int h = 1;
    h *= 1000003;
    h ^= customerIntervalMillis;
    h *= 1000003;
    h ^= conversationListIntervalMillis;
    h *= 1000003;
    h ^= conversationShowIntervalMillis;
    return h;
  }

}
