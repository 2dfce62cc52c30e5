/*
 * Fills the image, text and check-mark fields of a RecentsAdapter.ViewHolder from its row view by
 * id, and clears them on unbind. No listeners are set, so unbinding only nulls fields. A second
 * unbind throws IllegalStateException. Each lookup is required, so the row layout must hold all
 * three ids.
 */
package com.velrivex.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.AvatarImageView;

public final class RecentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentsAdapter.ViewHolder target;

  public RecentsAdapter$ViewHolder_ViewBinding(RecentsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recents_adapter_image_view, "field 'imageView'", AvatarImageView.class);
    target.textView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recents_adapter_text_view, "field 'textView'", TextView.class);
    target.avatarCheck = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.avatar_check, "field 'avatarCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    RecentsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.textView = null;
    target.avatarCheck = null;
  }
}
