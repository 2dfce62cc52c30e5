/*
 * Response listing the fields a user must supply for the next limit level. Both classes hold their
 * data in final fields that are set only by their constructors.
 */
package com.velrivex.android.api.v4.models.response;

import com.velrivex.android.models.BaseResponse;
import com.velrivex.android.ui.verification.level1.RequiredField;

import java.util.List;

public class GetNextLimitRequiredFieldsResponse extends BaseResponse {
  public static class Policy {
    public final List<RequiredField> fieldsRequired;

    public Policy(final List<RequiredField> fieldsRequired) {
      this.fieldsRequired = fieldsRequired;
    }
  }

  public final Policy policy;

  public GetNextLimitRequiredFieldsResponse(final Policy policy) {
    this.policy = policy;
  }
}
