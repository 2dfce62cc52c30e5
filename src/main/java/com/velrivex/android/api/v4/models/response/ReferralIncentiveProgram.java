/*
 * Immutable referral program value. create is the factory for building it in code, and typeAdapter
 * gives Gson its JSON conversion.
 */
package com.velrivex.android.api.v4.models.response;

import android.support.annotation.Nullable;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.Money;
import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Collections;
import java.util.List;

@AutoValue
public abstract class ReferralIncentiveProgram {

  public static ReferralIncentiveProgram create(
      final String link,
      final String code,
      final Money amount,
      final Money totalSpendRequired,
      @Nullable final List<Profile> invited,
      final String sms) {
    // A null invited list is replaced with an empty list for values built through this factory.
    // Values read through the Gson adapter bypass this step.
    final List<Profile> invitedList = invited == null ? Collections.emptyList() : invited;
    return new AutoValue_ReferralIncentiveProgram(
        link,
        code,
        amount,
        totalSpendRequired,
        invitedList,
        sms);
  }

  /**
   * Returns a fresh adapter for each call. That adapter's read builds values without applying the
   * empty-list step above.
   */
  public static TypeAdapter<ReferralIncentiveProgram> typeAdapter(final Gson gson) {
    return new AutoValue_ReferralIncentiveProgram.GsonTypeAdapter(gson);
  }

  public abstract String link();
  public abstract String code();
  @Nullable
  public abstract Money amount();
  @Nullable
  public abstract Money totalSpendRequired();
  @Nullable
  public abstract List<Profile> invited();
  public abstract String sms();
}
