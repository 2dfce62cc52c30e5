/*
 * A balance conversion body that nests the given quote one level down, inside a ConvertBalance
 * held in convert.
 */
package com.velrivex.android.api.v4.models.request;

import com.velrivex.android.models.api.Quote;

public class ConvertBalanceBody {

	public final ConvertBalance convert;

	public ConvertBalanceBody(Quote quote) {
		this.convert = new ConvertBalance(quote);
	}

	public static class ConvertBalance {

		public final Quote quote;

		public ConvertBalance(Quote quote) {
			this.quote = quote;
		}
	}
}
