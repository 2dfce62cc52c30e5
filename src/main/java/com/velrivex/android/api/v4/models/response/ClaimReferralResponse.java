/*
 * Response to claiming a referral, carrying display text, the referring customer's profile and the
 * referral's amount and status flags.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.Money;

public class ClaimReferralResponse extends BaseResponse {
  public String title;
  public String description;
  public String instructions;
  public String detailsUrl;

  public Profile referringCustomer;
  public Referral referral;

  /**
   * Referral state. The booleans default to false when the JSON omits them.
   */
  public static class Referral {
    public Money amount;
    public boolean claimed;
    public boolean enabled;
  }
}
