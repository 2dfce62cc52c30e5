/*
 * Immutable record of one referral enrollment: a ReferralType, three Boolean flags, three Money
 * amounts and the referring customer's Profile. All eight values are required. The constructor
 * throws NullPointerException naming the first null argument in declaration order, so a built
 * instance never holds null. Because of that, equals and hashCode call each field's own methods
 * directly, and the boxed flags are compared by value through Boolean.equals.
 */
package com.velrivex.android.models.api;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;

abstract class $$AutoValue_ReferralEnrollment extends ReferralEnrollment {

  private final ReferralType type;
  
  private final Boolean isEligible;
  
  private final Boolean isRedeemed;
  
  private final Money totalSpendRequired;
  
  private final Money currentSpend;
  
  private final Money referralAmount;
  
  private final Profile referringCustomer;
  
  private final Boolean isFiatAccountVerified;

  /**
   * The flags are boxed Boolean rather than boolean, so a caller can pass null for one. That null
   * is rejected here instead of being read as false. For example, passing a null isEligible throws
   * "Null isEligible" after type has already been stored.
   */
  $$AutoValue_ReferralEnrollment(
      ReferralType type,
      Boolean isEligible,
      Boolean isRedeemed,
      Money totalSpendRequired,
      Money currentSpend,
      Money referralAmount,
      Profile referringCustomer,
      Boolean isFiatAccountVerified) {
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (isEligible == null) {
      throw new NullPointerException("Null isEligible");
    }
    this.isEligible = isEligible;
    if (isRedeemed == null) {
      throw new NullPointerException("Null isRedeemed");
    }
    this.isRedeemed = isRedeemed;
    if (totalSpendRequired == null) {
      throw new NullPointerException("Null totalSpendRequired");
    }
    this.totalSpendRequired = totalSpendRequired;
    if (currentSpend == null) {
      throw new NullPointerException("Null currentSpend");
    }
    this.currentSpend = currentSpend;
    if (referralAmount == null) {
      throw new NullPointerException("Null referralAmount");
    }
    this.referralAmount = referralAmount;
    if (referringCustomer == null) {
      throw new NullPointerException("Null referringCustomer");
    }
    this.referringCustomer = referringCustomer;
    if (isFiatAccountVerified == null) {
      throw new NullPointerException("Null isFiatAccountVerified");
    }
    this.isFiatAccountVerified = isFiatAccountVerified;
  }

  @Override
  public ReferralType type() {
    
    return type;
  }

  /**
   * Never null on an instance built through this constructor, so unboxing the result cannot throw.
   */
  @Override
  public Boolean isEligible() {
    
    return isEligible;
  }

  @Override
  public Boolean isRedeemed() {
    
    return isRedeemed;
  }

  /**
   * totalSpendRequired, currentSpend and referralAmount are held as separate Money values; this
   * class does no arithmetic or comparison between them.
   */
  @Override
  public Money totalSpendRequired() {
    
    return totalSpendRequired;
  }

  @Override
  public Money currentSpend() {
    
    return currentSpend;
  }

  @Override
  public Money referralAmount() {
    
    return referralAmount;
  }

  @Override
  public Profile referringCustomer() {
    
    return referringCustomer;
  }

  @Override
  public Boolean isFiatAccountVerified() {
    
    return isFiatAccountVerified;
  }

  @Override
  public String toString() {
    return "ReferralEnrollment{"
        + "type=" + type + ", "
        + "isEligible=" + isEligible + ", "
        + "isRedeemed=" + isRedeemed + ", "
        + "totalSpendRequired=" + totalSpendRequired + ", "
        + "currentSpend=" + currentSpend + ", "
        + "referralAmount=" + referralAmount + ", "
        + "referringCustomer=" + referringCustomer + ", "
        + "isFiatAccountVerified=" + isFiatAccountVerified
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReferralEnrollment) {
      ReferralEnrollment that = (ReferralEnrollment) o;
      // Boolean.equals compares values, so two distinct Boolean objects that are both true match
      // here; == on the boxed fields would instead depend on object identity.
      return this.type.equals(that.type())
           && this.isEligible.equals(that.isEligible())
           && this.isRedeemed.equals(that.isRedeemed())
           && this.totalSpendRequired.equals(that.totalSpendRequired())
           && this.currentSpend.equals(that.currentSpend())
           && this.referralAmount.equals(that.referralAmount())
           && this.referringCustomer.equals(that.referringCustomer())
           && this.isFiatAccountVerified.equals(that.isFiatAccountVerified());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h1 = 1;
    h1 *= 1000003;
    h1 ^= this.type.hashCode();
    h1 *= 1000003;
    // Boolean.hashCode gives 1231 for true and 1237 for false, the same numbers Limit uses for its
    // primitive flag.
    h1 ^= this.isEligible.hashCode();
    h1 *= 1000003;
    h1 ^= this.isRedeemed.hashCode();
    h1 *= 1000003;
    h1 ^= this.totalSpendRequired.hashCode();
    h1 *= 1000003;
    h1 ^= this.currentSpend.hashCode();
    h1 *= 1000003;
    h1 ^= this.referralAmount.hashCode();
    h1 *= 1000003;
    // This relies on Profile's hashCode agreeing with its equals; otherwise two equal enrollments
    // could hash differently.
    h1 ^= this.referringCustomer.hashCode();
    h1 *= 1000003;
    h1 ^= this.isFiatAccountVerified.hashCode();
    return h1;
  }

}
