/*
 * Binds the warning view's two TextView fields to views looked up by ID under a source view, and
 * clears both fields again on unbind.
 */
package com.velrivex.android.ui.exchange;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class FiatAccountWarningView_ViewBinding implements Unbinder {

	private FiatAccountWarningView target;

	public FiatAccountWarningView_ViewBinding(FiatAccountWarningView target, View source) {
		this.target = target;

		// ButterKnife's required lookup throws if the ID is missing or the view is not a TextView,
		// so a layout without these IDs fails at bind time.
		target.text1 = Utils.findRequiredViewAsType(source, R.id.widget_fiat_account_warning_text1, "field 'text1'", TextView.class);
		target.button = Utils.findRequiredViewAsType(source, R.id.widget_fiat_account_warning_button, "field 'button'", TextView.class);
	}

	@Override public void unbind() {
		FiatAccountWarningView target = this.target;
		// Target is nulled on the first unbind, so calling unbind twice throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.text1 = null;
		target.button = null;
	}
}
