/*
 * Butterknife binding for InlineSpendView. The constructor looks up nine child views in the given
 * root by id and stores each in the matching field of the target; unbind clears those fields
 * again. Binding must happen before the view uses these fields, and each binding can be unbound
 * only once.
 */
package com.velrivex.android.ui.messaging.inline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.mfa.MfaDigitsView;
import com.velrivex.android.ui.widget.CurrencyButton;
import com.velrivex.android.ui.widget.DigitsView;
import com.velrivex.android.ui.widget.ProgressButton;

public class InlineSpendView_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private InlineSpendView target;

    /**
     * findRequiredViewAsType throws IllegalStateException when an id is missing from source or the
     * view has another type. The quoted field name appears in that message, which helps trace a
     * broken layout.
     */
    public InlineSpendView_ViewBinding(InlineSpendView target, View source) {
        this.target = target;
        target.moneyView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inline_spend_view_money, "field 'moneyView'", TextView.class);
        target.moneyFxView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inline_spend_view_fx_money, "field 'moneyFxView'", TextView.class);
        target.currencyButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.currency, "field 'currencyButton'", CurrencyButton.class);
        target.mfaView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inline_mfa_view, "field 'mfaView'", InlineMfaView.class);
        target.recipientView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recipient_view, "field 'recipientView'", InlineRecipientView.class);
        target.digitsView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inline_spend_view_digits, "field 'digitsView'", DigitsView.class);
        target.fundingSourceView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.funding_source, "field 'fundingSourceView'", InlineFundingSourceView.class);
        target.mfaDigitsView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inline_mfa_digit_view, "field 'mfaDigitsView'", MfaDigitsView.class);
        target.button = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.inline_spend_view_button, "field 'button'", ProgressButton.class);
    }

    @Override
    public void unbind() {
        // this.target is cleared before the fields. A second unbind call then finds null and
        // throws instead of silently doing nothing.
        InlineSpendView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields drops the view's references to its child views once bindings are
        // released.
        target.moneyView = null;
        target.moneyFxView = null;
        target.currencyButton = null;
        target.mfaView = null;
        target.recipientView = null;
        target.digitsView = null;
        target.fundingSourceView = null;
        target.mfaDigitsView = null;
        target.button = null;
    }
}
