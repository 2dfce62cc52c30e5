/*
 * Connects the four view fields of KycConfirmationView to views inside a given source view, and
 * disconnects them again. The constructor looks up each id with findRequiredViewAsType, which
 * fails when the view is missing or has another type, and stores the result on the target. unbind
 * nulls those fields and drops the target reference.
 */
package com.velrivex.android.ui.kyc;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class KycConfirmationView_ViewBinding implements Unbinder {
    private KycConfirmationView target;

    public KycConfirmationView_ViewBinding(KycConfirmationView target, View source) {
        this.target = target;

        target.viewSwitcher = Utils.findRequiredViewAsType(source, R.id.kyc_confirmation_view_view_switcher, "field 'viewSwitcher'", ViewSwitcher.class);
        target.addressTextView = Utils.findRequiredViewAsType(source, R.id.kyc_confirmation_address, "field 'addressTextView'", TextView.class);
        target.piiLabel = Utils.findRequiredViewAsType(source, R.id.kyc_confirmation_view_pii_label, "field 'piiLabel'", TextView.class);
        target.birthdayTextView = Utils.findRequiredViewAsType(source, R.id.kyc_confirmation_birthday, "field 'birthdayTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        KycConfirmationView target = this.target;
        // A second unbind finds the target already cleared and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewSwitcher = null;
        target.addressTextView = null;
        target.piiLabel = null;
        target.birthdayTextView = null;
    }
}
