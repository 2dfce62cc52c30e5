package com.velrivex.android.ui.mfa;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrivex.android.R;

public class MfaFragment_ViewBinding implements Unbinder {
  private MfaFragment target;

  private View viewFallbackButton;

  public MfaFragment_ViewBinding(final MfaFragment target, View source) {
    this.target = target;

    View view;
    target.digits = Utils.findRequiredViewAsType(source, R.id.digits, "field 'digits'", MfaDigitsView.class);
    target.digitOne = Utils.findRequiredViewAsType(source, R.id.digit_one, "field 'digitOne'", TextView.class);
    target.digitTwo = Utils.findRequiredViewAsType(source, R.id.digit_two, "field 'digitTwo'", TextView.class);
    target.digitThree = Utils.findRequiredViewAsType(source, R.id.digit_three, "field 'digitThree'", TextView.class);
    target.digitFour = Utils.findRequiredViewAsType(source, R.id.digit_four, "field 'digitFour'", TextView.class);
    target.digitFive = Utils.findRequiredViewAsType(source, R.id.digit_five, "field 'digitFive'", TextView.class);
    target.digitSix = Utils.findRequiredViewAsType(source, R.id.digit_six, "field 'digitSix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fallback_button, "field 'fallbackButton' and method 'onClickFallbackButton'");
    target.fallbackButton = Utils.castView(view, R.id.fallback_button, "field 'fallbackButton'", TextView.class);
    viewFallbackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFallbackButton();
      }
    });
    target.hiddenEditText = Utils.findRequiredViewAsType(source, R.id.hidden_edit_text, "field 'hiddenEditText'", TextView.class);
    target.instructionsSmsView = Utils.findRequiredViewAsType(source, R.id.instructions_sms_view, "field 'instructionsSmsView'", TextView.class);
    target.instructionsErrorView = Utils.findRequiredViewAsType(source, R.id.instructions_error_view, "field 'instructionsErrorView'", TextView.class);
    target.instructionsTotpView = Utils.findRequiredViewAsType(source, R.id.instructions_totp_view, "field 'instructionsTotpView'", TextView.class);
    target.instructionsVagueView = Utils.findRequiredViewAsType(source, R.id.instructions_vague_view, "field 'instructionsVagueView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MfaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.digits = null;
    target.digitOne = null;
    target.digitTwo = null;
    target.digitThree = null;
    target.digitFour = null;
    target.digitFive = null;
    target.digitSix = null;
    target.fallbackButton = null;
    target.hiddenEditText = null;
    target.instructionsSmsView = null;
    target.instructionsErrorView = null;
    target.instructionsTotpView = null;
    target.instructionsVagueView = null;
    target.progressBar = null;

    viewFallbackButton.setOnClickListener(null);
    viewFallbackButton = null;
  }
}
