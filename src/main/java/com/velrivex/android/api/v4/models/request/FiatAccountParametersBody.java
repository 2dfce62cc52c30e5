/*
 * A fiat account update body. Each constructor fills one concern (card details, default flag or
 * nickname) and leaves the other fields null.
 */
package com.velrivex.android.api.v4.models.request;

import java.text.DecimalFormat;
import java.util.Calendar;

public class FiatAccountParametersBody {

	public final String cvv;

	public final String expirationDate;

	/**
	 * Boxed so that constructors not about the default flag can leave it null.
	 */
	public final Boolean isDefault;

	public final String nickname;

	public FiatAccountParametersBody(Calendar date, String cvv) {
		this.cvv = cvv;
		// Calendar months are zero-based, hence the +1. The month is padded to two digits and the
		// four-digit year appended, so month index 8 gives "09" followed by the year.
		int month = date.get(Calendar.MONTH) + 1;
		String monthLabel = new DecimalFormat("00").format(month) +
				String.valueOf(date.get(Calendar.YEAR));
		this.expirationDate = monthLabel;
		this.isDefault = null;
		this.nickname = null;
	}

	public FiatAccountParametersBody(boolean isDefault) {
		this.cvv = null;
		this.expirationDate = null;
		this.isDefault = isDefault;
		this.nickname = null;
	}

	public FiatAccountParametersBody(String nickname) {
		this.cvv = null;
		this.expirationDate = null;
		this.isDefault = null;
		this.nickname = nickname;
	}
}
