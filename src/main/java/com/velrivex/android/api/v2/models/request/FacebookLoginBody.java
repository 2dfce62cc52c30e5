/*
 * Collects a Facebook access token with an analytics distinct id, a trusted device value, a
 * referral code and a short code, plus UTM and Adjust parameters wrapped in Attribution. The class
 * is final, and the constructor sets each field once.
 */
package com.velrivex.android.api.v2.models.request;

import com.velrivex.android.api.v4.models.request.AdjustParameters;
import com.velrivex.android.api.v4.models.request.UtmParameters;
import com.google.gson.annotations.SerializedName;

public final class FacebookLoginBody {

	public final String accessToken;

	public final boolean isLongLived;

	public final String mpDistinctId;

	public final String trustedDeviceValue;

	public final Attribution attribution;

	public final String referralCode;

	/**
	 * Gson writes this field under the key shortcode, not shortCode.
	 */
	@SerializedName("shortcode")
	public final String shortCode;

	public FacebookLoginBody(String accessToken, String mpDistinctId, String trustedDeviceValue, UtmParameters utm, AdjustParameters adjust, String referralCode, String shortCode) {
		this.accessToken = accessToken;
		// isLongLived has no parameter; it is always true, and callers cannot set it otherwise.
		this.isLongLived = true;
		this.mpDistinctId = mpDistinctId;
		this.trustedDeviceValue = trustedDeviceValue;
		this.attribution = new Attribution(utm, adjust);
		this.referralCode = referralCode;
		this.shortCode = shortCode;
	}

	public static class Attribution {

		public Attribution(UtmParameters utm, AdjustParameters adjust) {
			this.utm = utm;
			this.adjust = adjust;
		}

		public final UtmParameters utm;

		public final AdjustParameters adjust;

	}
}
