/*
 * Response that carries a referral code together with its link, amounts, invited profiles and SMS
 * text.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.api.v4.models.response.story.Profile;
import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.models.Money;

import java.util.List;

public class CreateReferralCodeResponse extends BaseResponse {
  public String link;
  public String code;
  public Money amount;
  public Money totalSpendRequired;
  public List<Profile> invited;
  public String sms;
}
