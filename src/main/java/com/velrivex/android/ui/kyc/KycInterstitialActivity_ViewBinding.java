/*
 * Wires KycInterstitialActivity to its layout: it assigns the text view and routes clicks on the
 * button view to the activity's onClick. The button reference is kept so that unbind can remove
 * the listener.
 */
package com.velrivex.android.ui.kyc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class KycInterstitialActivity_ViewBinding implements Unbinder {
  private KycInterstitialActivity target;

  private View buttonView;

  public KycInterstitialActivity_ViewBinding(final KycInterstitialActivity target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.kyc_cip_text, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'onClick'");
    buttonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so a double tap starts KycActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    KycInterstitialActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Removing the listener lets the button drop its reference to the activity.
    buttonView.setOnClickListener(null);
    buttonView = null;

  }
}
