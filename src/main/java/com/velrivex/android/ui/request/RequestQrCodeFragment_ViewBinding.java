/*
 * Fills the three view fields of RequestQrCodeFragment from the inflated layout and links the done
 * button to onClickDone. unbind reverses this.
 */
package com.velrivex.android.ui.request;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class RequestQrCodeFragment_ViewBinding implements Unbinder {
  private RequestQrCodeFragment target;

  private View doneButton;

  public RequestQrCodeFragment_ViewBinding(final RequestQrCodeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup checks both presence and type, so a missing or wrongly typed view fails during
    // binding, not later.
    target.mQrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'mQrCodeView'", ImageView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.view_switcher, "field 'mContentView'", ViewSwitcher.class);
    target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.done_button, "method 'onClickDone'");
    doneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDone();
      }
    });
  }

  @Override
  public void unbind() {
    RequestQrCodeFragment target = this.target;
    // Binding may be released only once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding on to views after its view is
    // destroyed.
    target.mQrCodeView = null;
    target.mContentView = null;
    target.mEmpty = null;

    // The listener is removed so a late tap cannot call onClickDone.
    doneButton.setOnClickListener(null);
    doneButton = null;
  }
}
