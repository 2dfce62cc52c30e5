/*
 * Connects the activity's five view fields to the views with matching ids when ButterKnife.bind
 * runs, and clears them again in unbind. The findRequired helpers fail with a message naming the
 * field if an id is missing or the view has the wrong type.
 */
package com.velrivex.android.ui.fiataccounts;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.ProgressButton;

// Generated code from Butter Knife. Do not modify!
public final class ThreeDSecureInterstitialActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind.
   */
  private ThreeDSecureInterstitialActivity target;

  public ThreeDSecureInterstitialActivity_ViewBinding(ThreeDSecureInterstitialActivity target,
      View source) {
    this.target = target;

    target.content = butterknife.internal.Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.three_d_interstitial_toolbar, "field 'toolbar'", Toolbar.class);
    target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.three_d_interstitial_activity_image, "field 'image'", ImageView.class);
    target.text1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.three_d_interstitial_activity_text1, "field 'text1'", TextView.class);
    target.button = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.three_d_interstitial_activity_button, "field 'button'", ProgressButton.class);
  }

  @Override
  public void unbind() {
    ThreeDSecureInterstitialActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.toolbar = null;
    target.image = null;
    target.text1 = null;
    target.button = null;
  }
}
