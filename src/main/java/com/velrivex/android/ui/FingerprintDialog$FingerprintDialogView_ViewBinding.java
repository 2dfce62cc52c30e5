/*
 * Binds the title, image and button views of FingerprintDialogView from its inflated layout and
 * clears them on unbind. Each lookup throws with the field's name if the id is absent or the view
 * has the wrong type.
 */
package com.velrivex.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.mattprecious.swirl.SwirlView;

public class FingerprintDialog$FingerprintDialogView_ViewBinding implements Unbinder {
  private FingerprintDialog.FingerprintDialogView target;

  public FingerprintDialog$FingerprintDialogView_ViewBinding(FingerprintDialog.FingerprintDialogView target, View source) {
    this.target = target;

    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", SwirlView.class);
    target.button = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", TextView.class);
  }

  @Override
  public void unbind() {
    FingerprintDialog.FingerprintDialogView target = this.target;
    // A second unbind throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.button = null;
  }
}
