/*
 * Binds the activity's three annotated view fields by id when constructed and clears them again on
 * unbind.
 */
package com.velrivex.android.ui.mfa;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.mattprecious.swirl.SwirlView;

public class FingerprintInterstitialActivity_ViewBinding implements Unbinder {
  private FingerprintInterstitialActivity target;

  public FingerprintInterstitialActivity_ViewBinding(FingerprintInterstitialActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or names a view of another
    // type, naming the field in the message.
    target.swirlView = Utils.findRequiredViewAsType(source, R.id.image, "field 'swirlView'", SwirlView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'positiveButton'", Button.class);
    target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negativeButton'", Button.class);
  }

  @Override
  public void unbind() {
    FingerprintInterstitialActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swirlView = null;
    target.positiveButton = null;
    target.negativeButton = null;
  }
}
