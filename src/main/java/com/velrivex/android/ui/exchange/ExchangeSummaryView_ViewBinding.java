/*
 * Fills every bound field of ExchangeSummaryView with the view found under its id in the source
 * view. The find helpers from ButterKnife's Utils fail when a required id is absent or has the
 * wrong type, and the quoted field name is used in that error. unbind() sets all seventeen fields
 * back to null and drops the target reference. A second call throws IllegalStateException.
 */
package com.velrivex.android.ui.exchange;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class ExchangeSummaryView_ViewBinding implements Unbinder {
  private ExchangeSummaryView target;

  public ExchangeSummaryView_ViewBinding(ExchangeSummaryView target, View source) {
    this.target = target;

    // Rows that only have their visibility toggled are kept as plain View. Fields whose text is
    // set are looked up as TextView, so those ids must resolve to TextView subclasses.
    target.mPurchaseRow = Utils.findRequiredView(source, R.id.purchase_row, "field 'mPurchaseRow'");
    target.mPurchaseRowLabel = Utils.findRequiredViewAsType(source, R.id.purchase_row_label, "field 'mPurchaseRowLabel'", TextView.class);
    target.mPurchaseRowValue = Utils.findRequiredViewAsType(source, R.id.purchase_row_value, "field 'mPurchaseRowValue'", TextView.class);
    target.mPriceRow = Utils.findRequiredView(source, R.id.price_row, "field 'mPriceRow'");
    target.mPriceRowLabel = Utils.findRequiredViewAsType(source, R.id.price_row_label, "field 'mPriceRowLabel'", TextView.class);
    target.mPriceRowValue = Utils.findRequiredViewAsType(source, R.id.price_row_value, "field 'mPriceRowValue'", TextView.class);
    target.mSubtotalRow = Utils.findRequiredView(source, R.id.subtotal_row, "field 'mSubtotalRow'");
    target.mSubtotalRowValue = Utils.findRequiredViewAsType(source, R.id.field_subtotal, "field 'mSubtotalRowValue'", TextView.class);
    target.mBankFeeRow = Utils.findRequiredView(source, R.id.bank_fee, "field 'mBankFeeRow'");
    target.mProcessingFee = Utils.findRequiredView(source, R.id.processing_fee, "field 'mProcessingFee'");
    target.mAdditionalFees = Utils.findRequiredView(source, R.id.additional_fees, "field 'mAdditionalFees'");
    // This table is looked up as a ViewGroup, so its id must resolve to a ViewGroup in
    // include_exchange_summary.
    target.mExchangeSummaryTable = Utils.findRequiredViewAsType(source, R.id.exchange_summary_table, "field 'mExchangeSummaryTable'", ViewGroup.class);
    target.mProcessingFeeTextView = Utils.findRequiredViewAsType(source, R.id.field_processing_fee, "field 'mProcessingFeeTextView'", TextView.class);
    target.mAvailability = Utils.findRequiredView(source, R.id.availability, "field 'mAvailability'");
    target.mAvailabilityValue = Utils.findRequiredViewAsType(source, R.id.availability_value, "field 'mAvailabilityValue'", TextView.class);
    target.mTotalLabel = Utils.findRequiredViewAsType(source, R.id.field_total_label, "field 'mTotalLabel'", TextView.class);
    target.mTotalTextView = Utils.findRequiredViewAsType(source, R.id.field_total, "field 'mTotalTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExchangeSummaryView target = this.target;
    // The saved target doubles as the bound-or-not flag. Once it is null, later calls fail here
    // before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code in ExchangeSummaryView that uses these fields would dereference null.
    // onAttachedToWindow's subscribers must not run past unbinding.
    target.mPurchaseRow = null;
    target.mPurchaseRowLabel = null;
    target.mPurchaseRowValue = null;
    target.mPriceRow = null;
    target.mPriceRowLabel = null;
    target.mPriceRowValue = null;
    target.mSubtotalRow = null;
    target.mSubtotalRowValue = null;
    target.mBankFeeRow = null;
    target.mProcessingFee = null;
    target.mAdditionalFees = null;
    target.mExchangeSummaryTable = null;
    target.mProcessingFeeTextView = null;
    target.mAvailability = null;
    target.mAvailabilityValue = null;
    target.mTotalLabel = null;
    target.mTotalTextView = null;
  }
}
