/*
 * A request body carrying either Adjust or UTM attribution; each constructor sets one and leaves
 * the other null.
 */
package com.velrivex.android.api.v4.models.request;

public class AttributionBody {

	final AdjustParameters adjust;

	final UtmParameters utm;

	public AttributionBody(UtmParameters utm) {
		this.adjust = null;
		this.utm = utm;
	}

	public AttributionBody(AdjustParameters adjust) {
		this.adjust = adjust;
		this.utm = null;
	}
}
