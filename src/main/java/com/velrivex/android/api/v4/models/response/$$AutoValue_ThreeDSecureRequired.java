package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.Money;

abstract class $$AutoValue_ThreeDSecureRequired extends ThreeDSecureRequired {

  private final String redirectUrl;

  private final String successUrl;

  private final String failureUrl;

  private final Money holdAmount;

  $$AutoValue_ThreeDSecureRequired(
      String redirectUrl,
      String successUrl,
      String failureUrl,
      Money holdAmount) {
    if (redirectUrl == null) {
      throw new NullPointerException("Null redirectUrl");
    }
    this.redirectUrl = redirectUrl;
    if (successUrl == null) {
      throw new NullPointerException("Null successUrl");
    }
    this.successUrl = successUrl;
    if (failureUrl == null) {
      throw new NullPointerException("Null failureUrl");
    }
    this.failureUrl = failureUrl;
    if (holdAmount == null) {
      throw new NullPointerException("Null holdAmount");
    }
    this.holdAmount = holdAmount;
  }

  @Override
  public String redirectUrl() {
    return redirectUrl;
  }

  @Override
  public String successUrl() {
    return successUrl;
  }

  @Override
  public String failureUrl() {
    return failureUrl;
  }

  @Override
  public Money holdAmount() {
    return holdAmount;
  }

  @Override
  public String toString() {
    return "ThreeDSecureRequired{"
        + "redirectUrl=" + redirectUrl + ", "
        + "successUrl=" + successUrl + ", "
        + "failureUrl=" + failureUrl + ", "
        + "holdAmount=" + holdAmount
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ThreeDSecureRequired) {
      ThreeDSecureRequired that = (ThreeDSecureRequired) o;
      return (this.redirectUrl.equals(that.redirectUrl()))
           && (this.successUrl.equals(that.successUrl()))
           && (this.failureUrl.equals(that.failureUrl()))
           && (this.holdAmount.equals(that.holdAmount()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= redirectUrl.hashCode();
    h *= 1000003;
    h ^= successUrl.hashCode();
    h *= 1000003;
    h ^= failureUrl.hashCode();
    h *= 1000003;
    h ^= holdAmount.hashCode();
    return h;
  }

}
