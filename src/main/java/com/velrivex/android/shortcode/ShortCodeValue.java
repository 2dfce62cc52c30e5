/*
 * Holds the three ShortCode fields and gives the type value semantics. shortCode and otherCustomer
 * must not be null, while primaryAmount may be. equals, hashCode and toString are all built from
 * the three fields.
 */
package com.velrivex.android.shortcode;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.google.gson.annotations.SerializedName;

abstract class ShortCodeValue extends ShortCode {
  private final String shortCode;
  private final Profile otherCustomer;
  private final Money primaryAmount;

  ShortCodeValue(
      String shortCode,
      Profile otherCustomer,
      Money primaryAmount) {
    // Checking for null at construction lets equals and hashCode dereference these two fields
    // without further checks.
    if (shortCode == null) {
      throw new NullPointerException("Null shortCode");
    }
    this.shortCode = shortCode;
    if (otherCustomer == null) {
      throw new NullPointerException("Null otherCustomer");
    }
    this.otherCustomer = otherCustomer;
    // primaryAmount may be null; equals and hashCode treat that case separately.
    this.primaryAmount = primaryAmount;
  }

  @Override
  @SerializedName("shortcode")
  public String getShortCode() {
    return shortCode;
  }

  @Override
  public Profile getOtherCustomer() {
    return otherCustomer;
  }

  @Override
  public Money getPrimaryAmount() {
    return primaryAmount;
  }

  @Override
  public String toString() {
    return "ShortCode{"
        + "shortCode=" + shortCode + ", "
        + "otherCustomer=" + otherCustomer + ", "
        + "primaryAmount=" + primaryAmount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any ShortCode through its getters, so instances of different subclasses with
    // equal fields are equal.
    if (o instanceof ShortCode) {
      ShortCode that = (ShortCode) o;
      return (this.shortCode.equals(that.getShortCode()))
           && (this.otherCustomer.equals(that.getOtherCustomer()))
           && (this.primaryAmount == null ? that.getPrimaryAmount() == null : this.primaryAmount.equals(that.getPrimaryAmount()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003, wrapping on int overflow, and XORs in the next field's
    // hash. A null primaryAmount contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= this.shortCode.hashCode();
    h *= 1000003;
    h ^= this.otherCustomer.hashCode();
    h *= 1000003;
    h ^= (primaryAmount == null) ? 0 : this.primaryAmount.hashCode();
    return h;
  }

}
