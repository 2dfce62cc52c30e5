package com.velrivex.android.ui.story;

import android.os.Parcelable;

import com.velrivex.android.models.api.ReferralEnrollment;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ReferralStoryItem implements StoryListItem, Parcelable {

  public abstract ReferralEnrollment getReferralEnrollment();
}
