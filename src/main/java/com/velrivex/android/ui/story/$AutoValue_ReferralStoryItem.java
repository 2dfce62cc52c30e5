package com.velrivex.android.ui.story;

import com.velrivex.android.models.api.ReferralEnrollment;

abstract class $AutoValue_ReferralStoryItem extends ReferralStoryItem {

  private final String id;
  private final ReferralEnrollment getReferralEnrollment;

  $AutoValue_ReferralStoryItem(
      String id,
      ReferralEnrollment getReferralEnrollment) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (getReferralEnrollment == null) {
      throw new NullPointerException("Null getReferralEnrollment");
    }
    this.getReferralEnrollment = getReferralEnrollment;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public ReferralEnrollment getReferralEnrollment() {
    return getReferralEnrollment;
  }

  @Override
  public String toString() {
    return "ReferralStoryItem{"
        + "id=" + id + ", "
        + "getReferralEnrollment=" + getReferralEnrollment
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReferralStoryItem) {
      ReferralStoryItem that = (ReferralStoryItem) o;
      return (this.id.equals(that.id()))
           && (this.getReferralEnrollment.equals(that.getReferralEnrollment()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= getReferralEnrollment.hashCode();
    return h;
  }


}
