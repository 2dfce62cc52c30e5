/*
 * Binds the preview view of an IdvCameraFragment to its mPreview field and clears that field on
 * unbind; binding throws if the view is missing or has the wrong type.
 */
package com.velrivex.android.ui.idv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.camera.CameraSourcePreview;

public final class IdvCameraFragment_ViewBinding implements Unbinder {
  private IdvCameraFragment target;

  @UiThread
  public IdvCameraFragment_ViewBinding(IdvCameraFragment target, View source) {
    this.target = target;

    target.mPreview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    IdvCameraFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
  }
}
