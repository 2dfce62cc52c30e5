/*
 * Binds the recipient row holder's root layout, avatar, name label and checkbox image to views
 * looked up by id, and nulls them on unbind. Each lookup is required, so a row layout missing one
 * of these views fails at construction.
 */
package com.velrivex.android.ui.messaging.inline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;
import com.velrivex.android.ui.widget.AvatarImageView;

public class InlineRecipientView$RecipientAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InlineRecipientView.RecipientAdapter.ViewHolder target;

  public InlineRecipientView$RecipientAdapter$ViewHolder_ViewBinding(InlineRecipientView.RecipientAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The root is looked up under the platform content id, so the row layout must carry that id on
    // a LinearLayout.
    target.root = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'root'", LinearLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AvatarImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
  }

  @Override
  public void unbind() {
    InlineRecipientView.RecipientAdapter.ViewHolder target = this.target;
    // Unbind is single-use; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.icon = null;
    target.text1 = null;
    target.checkbox = null;
  }
}
