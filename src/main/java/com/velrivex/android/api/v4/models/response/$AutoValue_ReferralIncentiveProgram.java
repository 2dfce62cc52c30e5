/*
 * Immutable value holding a referral's link, code, reward amount, spend requirement, list of
 * invited profiles and message text. The constructor rejects a null link, code or invited and
 * accepts null for the other three. equals, hashCode and toString each walk all six properties in
 * the same order, with null-safe handling only for the nullable ones.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;

import java.util.List;

abstract class $AutoValue_ReferralIncentiveProgram extends ReferralIncentiveProgram {

  private final String link;
  private final String code;
  private final Money amount;
  private final Money totalSpendRequired;
  private final List<Profile> invited;
  private final String sms;

  /**
   * Checks run in parameter order, so when both link and code are null the exception names link.
   */
  $AutoValue_ReferralIncentiveProgram(
      String link,
      String code,
      Money amount,
      Money totalSpendRequired,
      List<Profile> invited,
      String sms) {
    if (link == null) {
      throw new NullPointerException("Null link");
    }
    this.link = link;
    if (code == null) {
      throw new NullPointerException("Null code");
    }
    this.code = code;
    this.amount = amount;
    this.totalSpendRequired = totalSpendRequired;
    if (invited == null) {
      throw new NullPointerException("Null invited");
    }
    // The list is kept as passed, so later changes to it show through invited(), equals and
    // hashCode.
    this.invited = invited;
    this.sms = sms;
  }

  @Override
  public String link() {
    return link;
  }

  @Override
  public String code() {
    return code;
  }

  @Override
  public Money amount() {
    return amount;
  }

  @Override
  public Money totalSpendRequired() {
    return totalSpendRequired;
  }

  @Override
  public List<Profile> invited() {
    return invited;
  }

  @Override
  public String sms() {
    return sms;
  }

  @Override
  public String toString() {
    return "ReferralIncentiveProgram{"
        + "link=" + link + ", "
        + "code=" + code + ", "
        + "amount=" + amount + ", "
        + "totalSpendRequired=" + totalSpendRequired + ", "
        + "invited=" + invited + ", "
        + "sms=" + sms
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matches any ReferralIncentiveProgram through its accessors, not only this class, so another
    // implementation holding equal values compares equal from this side.
    if (o instanceof ReferralIncentiveProgram) {
      ReferralIncentiveProgram that = (ReferralIncentiveProgram) o;
      return (this.link.equals(that.link()))
           && (this.code.equals(that.code()))
           && ((this.amount == null) ? (that.amount() == null) : this.amount.equals(that.amount()))
           && ((this.totalSpendRequired == null) ? (that.totalSpendRequired() == null) : this.totalSpendRequired.equals(that.totalSpendRequired()))
           && (this.invited.equals(that.invited()))
           && ((this.sms == null) ? (that.sms() == null) : this.sms.equals(that.sms()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each property is folded in by multiplying by 1000003 and then XOR-ing its hash, so field
    // order changes the result; equal objects give equal hashes because the same properties are
    // used as in equals.
    int h = 1;
    h *= 1000003;
    h ^= this.link.hashCode();
    h *= 1000003;
    h ^= this.code.hashCode();
    h *= 1000003;
    h ^= (amount == null) ? 0 : this.amount.hashCode();
    h *= 1000003;
    h ^= (totalSpendRequired == null) ? 0 : this.totalSpendRequired.hashCode();
    h *= 1000003;
    h ^= this.invited.hashCode();
    h *= 1000003;
    h ^= (sms == null) ? 0 : this.sms.hashCode();
    return h;
  }

}
