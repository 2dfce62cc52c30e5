/*
 * An MFA request body pairing an mfaType string with a quote; both fields stay mutable.
 */
package com.velrivex.android.api.v4.models.request;

import com.velrivex.android.models.api.Quote;

public class MfaBody {

	public String mfaType;
	public Quote quote;

	public MfaBody(String mfaType, Quote quote) {
		this.mfaType = mfaType;
		this.quote = quote;
	}
}
