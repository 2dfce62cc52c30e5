/*
 * Binds the code view's progress bar, entry row, dot row, six dot images and six digit labels to
 * views looked up by id in the inflated layout. The view's slot lookups depend on each dot and
 * label sitting under its own numbered id. Each lookup is required, so a missing or mistyped view
 * fails when the constructor runs. Unbind nulls all fifteen fields so the view stops holding
 * references to them.
 */
package com.velrivex.android.ui.messaging.inline;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class InlineMfaView_ViewBinding implements Unbinder {
  private InlineMfaView target;

  public InlineMfaView_ViewBinding(InlineMfaView target, View source) {
    this.target = target;

    // The entry and dot rows are bound separately from the slot views because the view hides the
    // entry row during progress and animates only the dot row.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.entry = Utils.findRequiredViewAsType(source, R.id.entry, "field 'entry'", LinearLayout.class);
    target.dots = Utils.findRequiredViewAsType(source, R.id.dots, "field 'dots'", LinearLayout.class);
    // Dot ids one through six are assigned in slot order, which the view's getDotView relies on
    // for indexes 0 to 5.
    target.dotOne = Utils.findRequiredViewAsType(source, R.id.inline_mfa_dot_one, "field 'dotOne'", ImageView.class);
    target.dotTwo = Utils.findRequiredViewAsType(source, R.id.inline_mfa_dot_two, "field 'dotTwo'", ImageView.class);
    target.dotThree = Utils.findRequiredViewAsType(source, R.id.inline_mfa_dot_three, "field 'dotThree'", ImageView.class);
    target.dotFour = Utils.findRequiredViewAsType(source, R.id.inline_mfa_dot_four, "field 'dotFour'", ImageView.class);
    target.dotFive = Utils.findRequiredViewAsType(source, R.id.inline_mfa_dot_five, "field 'dotFive'", ImageView.class);
    target.dotSix = Utils.findRequiredViewAsType(source, R.id.inline_mfa_dot_six, "field 'dotSix'", ImageView.class);
    // Label ids one through six follow the same slot order as the dots, so digit i and dot i share
    // a position.
    target.one = Utils.findRequiredViewAsType(source, R.id.inline_mfa_one, "field 'one'", TextView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.inline_mfa_two, "field 'two'", TextView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.inline_mfa_three, "field 'three'", TextView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.inline_mfa_four, "field 'four'", TextView.class);
    target.five = Utils.findRequiredViewAsType(source, R.id.inline_mfa_five, "field 'five'", TextView.class);
    target.six = Utils.findRequiredViewAsType(source, R.id.inline_mfa_six, "field 'six'", TextView.class);
  }

  @Override
  public void unbind() {
    InlineMfaView target = this.target;
    // Unbind is single-use; after the first call the stored target is null and a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.entry = null;
    target.dots = null;
    target.dotOne = null;
    target.dotTwo = null;
    target.dotThree = null;
    target.dotFour = null;
    target.dotFive = null;
    target.dotSix = null;
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
  }
}
