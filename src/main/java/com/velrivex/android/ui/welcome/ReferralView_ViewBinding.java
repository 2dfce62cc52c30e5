/*
 * Binding that ButterKnife.bind reaches from ReferralView's constructor: it finds the five child
 * views by id and stores them in the view's fields, and unbind clears them again.
 */
package com.velrivex.android.ui.welcome;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class ReferralView_ViewBinding implements Unbinder {
  private ReferralView target;

  /**
   * Each lookup throws, naming the quoted field, when its id is missing from the inflated layout
   * or the view has another type.
   */
  public ReferralView_ViewBinding(ReferralView target, View source) {
    this.target = target;

    target.referringCustomerViewGroup = Utils.findRequiredViewAsType(source, R.id.register_view_referrer_view_group, "field 'referringCustomerViewGroup'", ViewGroup.class);
    target.referringCustomerImageView = Utils.findRequiredViewAsType(source, R.id.register_view_referrer_iamge, "field 'referringCustomerImageView'", ImageView.class);
    target.referringCustomerHeadline = Utils.findRequiredViewAsType(source, R.id.register_view_referring_customer_headline, "field 'referringCustomerHeadline'", TextView.class);
    target.referringCustomerByline = Utils.findRequiredViewAsType(source, R.id.register_view_referrer_byline, "field 'referringCustomerByline'", TextView.class);
    target.referringCustomerDetails = Utils.findRequiredViewAsType(source, R.id.register_view_referrer_details, "field 'referringCustomerDetails'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so calling unbind twice throws the
    // IllegalStateException rather than clearing the fields again.
    ReferralView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.referringCustomerViewGroup = null;
    target.referringCustomerImageView = null;
    target.referringCustomerHeadline = null;
    target.referringCustomerByline = null;
    target.referringCustomerDetails = null;
  }
}
