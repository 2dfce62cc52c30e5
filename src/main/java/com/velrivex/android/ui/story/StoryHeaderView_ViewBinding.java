/*
 * Wires StoryHeaderView's four view fields to their ids in the given source view and clears them
 * again in unbind.
 */
package com.velrivex.android.ui.story;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velrivex.android.R;

public class StoryHeaderView_ViewBinding implements Unbinder {
  private StoryHeaderView target;

  public StoryHeaderView_ViewBinding(StoryHeaderView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view with this id is missing or of another type, naming
    // the field in the message.
    target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.large_icon, "field 'icon'", ImageView.class);
    target.text = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.text1, "field 'text'", TextView.class);
    target.leftButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", Button.class);
    target.rightButton = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", Button.class);
  }

  @Override
  public void unbind() {
    StoryHeaderView target = this.target;
    // A second unbind throws, because the first one nulls the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.text = null;
    target.leftButton = null;
    target.rightButton = null;
  }
}
