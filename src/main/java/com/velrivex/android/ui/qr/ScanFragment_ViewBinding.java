/*
 * Binds ScanFragment's preview and progress bar from the inflated layout and clears them again on
 * unbind. The constructor looks each view up by id and casts it, failing if either is missing or
 * has the wrong type. ScanFragment.onCreateView creates it through ButterKnife.bind and keeps the
 * result via setUnbinder.
 */
package com.velrivex.android.ui.qr;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.camera.CameraSourcePreview;

public final class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  public ScanFragment_ViewBinding(ScanFragment target, View source) {
    this.target = target;

    target.mPreview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.preview, "field 'mPreview'", CameraSourcePreview.class);
    target.mProgressBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ScanFragment target = this.target;
    // A second unbind throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreview = null;
    target.mProgressBar = null;
  }
}
