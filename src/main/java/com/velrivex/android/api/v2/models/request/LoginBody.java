/*
 * Gathers email and password sign-in data with a session-length choice, a trusted device value, an
 * optional Facebook token, an MFA bypass token and a short code. It also wraps UTM and Adjust
 * parameters in Attribution. The constructor does one conversion: it reduces the Facebook
 * AccessToken object to its token string.
 */
package com.velrivex.android.api.v2.models.request;

import com.velrivex.android.api.v4.models.request.AdjustParameters;
import com.velrivex.android.api.v4.models.request.UtmParameters;
import com.facebook.AccessToken;
import com.google.gson.annotations.SerializedName;

public class LoginBody {

	public LoginBody(String email, String password, boolean isLongLived, String trustedDeviceValue, UtmParameters utm,
	                 AdjustParameters adjust, AccessToken facebookAuth, String mfaBypassToken, String shortCode) {
		this.email = email;
		this.password = password;
		this.isLongLived = isLongLived;
		this.trustedDeviceValue = trustedDeviceValue;
		attribution = new Attribution(utm, adjust);
		// A null AccessToken gives a null facebookAccessToken, so callers without a Facebook token
		// can pass null.
		facebookAccessToken = facebookAuth != null ? facebookAuth.getToken() : null;
		this.mfaBypassToken = mfaBypassToken;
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

	public final String email;

	public final String password;

	public final boolean isLongLived;

	public final String trustedDeviceValue;

	public final Attribution attribution;

	public final String facebookAccessToken;

	public final String mfaBypassToken;

	/**
	 * Gson writes this field under the key shortcode.
	 */
	@SerializedName("shortcode")
	public final String shortCode;
}
