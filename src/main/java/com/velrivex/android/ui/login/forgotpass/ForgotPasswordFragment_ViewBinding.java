/*
 * Connects the reset form's email field and reset button to their views when bound, and clears
 * both when unbound.
 */
package com.velrivex.android.ui.login.forgotpass;

import android.view.View;
import android.widget.AutoCompleteTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

public final class ForgotPasswordFragment_ViewBinding implements Unbinder {
    private ForgotPasswordFragment target;

    public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source) {
        this.target = target;

        // These are required lookups: a layout missing either id, or holding the wrong view type,
        // fails here rather than later.
        target.mEmailView = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailView'", AutoCompleteTextView.class);
        target.mResetButton = Utils.findRequiredViewAsType(source, R.id.button_reset_password, "field 'mResetButton'", ProgressButton.class);
    }

    @Override
    public void unbind() {
        ForgotPasswordFragment target = this.target;
        // A second unbind throws, because the target reference is dropped on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmailView = null;
        target.mResetButton = null;
    }
}
