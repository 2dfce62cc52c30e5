package com.velrivex.android.ui.qr;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public final class QRCodeFragment_ViewBinding implements Unbinder {
  private QRCodeFragment target;

  private View addressView;

  public QRCodeFragment_ViewBinding(final QRCodeFragment target, View source) {
    this.target = target;

    View view;
    target.qrCodeView = Utils.findRequiredViewAsType(source, R.id.qr_code_image, "field 'qrCodeView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.qr_code_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.qr_code_address, "field 'addressView' and method 'onClickAddress'");
    target.addressView = Utils.castView(view, R.id.qr_code_address, "field 'addressView'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddress();
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrCodeView = null;
    target.progressBar = null;
    target.addressView = null;

    addressView.setOnClickListener(null);
    addressView = null;
  }
}
