/*
 * Immutable, parcelable story list item wrapping one ReferralEnrollment; it leaves fields,
 * equality and parceling to the AutoValue_ReferralStoryItem class.
 */
package com.velrivex.android.ui.story;

import android.os.Parcelable;

import com.velrivex.android.models.api.ReferralEnrollment;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ReferralStoryItem implements StoryListItem, Parcelable {

  public abstract ReferralEnrollment getReferralEnrollment();

  public static ReferralStoryItem create(ReferralEnrollment referralEnrollment) {
    // The first value is a fixed literal, identical for every item built here.
    return new AutoValue_ReferralStoryItem("referral-progress", referralEnrollment);
  }
}
