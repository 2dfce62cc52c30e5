/*
 * Base activity for entering a six-digit MFA pin; subclasses supply the presenter and the fallback
 * dialog. A pin reaches the presenter's onPinChanged in three ways: taps on the on-screen keypad
 * collected in pinBuffer, a single six-digit insertion into the hidden text field, and a six-digit
 * value found on the clipboard when the screen resumes. The presenter drives the screen back
 * through the view methods below, such as showPin, showError and the finish methods. It is
 * attached at the end of onCreate and told of resume, pause and destroy from the matching
 * lifecycle calls.
 */
package com.velrivex.android.ui.mfa;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.PinManager;
import com.velrivex.android.api.errors.ApiError;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.api.errors.TimeoutError;
import com.velrivex.android.ui.BaseActivity;
import com.velrivex.android.ui.widget.ErrorDialog;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import static com.velrivex.android.util.ThemeAttributes.getDrawableAttr;

/**
 * An Android view for {@link MfaScreen}.
 */
public abstract class MfaActivity extends BaseActivity
    implements MfaScreen.MfaActivityView {

  private final CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * The six digit bubbles in display order, filled in onCreate; showPin indexes them 0 to 5, so
   * all six must be added.
   */
  private final ArrayList<TextView> digitViews = new ArrayList<>(6);

  @BindView(R.id.digits)
  MfaDigitsView digits;
  @BindView(R.id.digit_one)
  TextView digitOne;
  @BindView(R.id.digit_two)
  TextView digitTwo;
  @BindView(R.id.digit_three)
  TextView digitThree;
  @BindView(R.id.digit_four)
  TextView digitFour;
  @BindView(R.id.digit_five)
  TextView digitFive;
  @BindView(R.id.digit_six)
  TextView digitSix;
  @BindView(R.id.fallback_button)
  TextView fallbackButton;
  @BindView(R.id.hidden_edit_text)
  TextView hiddenEditText;  // not a mistake, it's a TextView
  @BindView(R.id.instructions_sms_view)
  TextView instructionsSmsView;
  @BindView(R.id.instructions_error_view)
  TextView instructionsErroView;
  @BindView(R.id.instructions_totp_view)
  TextView instructionsTotpView;
  @BindView(R.id.instructions_vague_view)
  TextView instructionsVagueView;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  /**
   * Set by subclasses; when true the error dialog is destructive, and dismissing it after a
   * TimeoutError finishes the screen with that error.
   */
  protected boolean finishOnTimeout = false;

  /**
   * Holds keypad input only, capped at six digits, and is cleared whenever the presenter shows an
   * empty pin.
   */
  final StringBuffer pinBuffer = new StringBuffer();

  PinManager session;
  EventBus analytics;
  private ClipboardManager clipboardManager;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.login_mfa_view);
    ButterKnife.bind(this);
    // Views are bound and dependencies injected before session and the views are used below.
    CircleApp.getInstance().getAppComponent().inject(this);

    // Before Lollipop the progress bar's spinner is tinted by hand with a color filter.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
      progressBar.getIndeterminateDrawable()
          .setColorFilter(getResources().getColor(R.color.white_off),
              PorterDuff.Mode.SRC_IN);
    }

    clipboardManager =
        (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

    // check to see if clipboard has pin
    if (!session.readPinLocked(false)) {// make sure we haven't been locked out

      // only on the first create
      if (savedInstanceState == null) {
        // Runs only on a fresh create, so a code already on the clipboard when the screen opens is
        // wiped rather than submitted by onResume, which runs right after; a code copied later is
        // still picked up.
        if (clipboardManager.hasPrimaryClip()) {
          ClipData clip = clipboardManager.getPrimaryClip();
          ClipData.Item item = clip.getItemAt(0);
          if (item != null && !TextUtils.isEmpty(item.getText()) && TextUtils.isDigitsOnly(
              item.getText()) && item.getText().length() == 6) {
            // clear a pin left in the clipboard
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
          }
        }
      }
    }

    // a full six-digit entry in the hidden field is passed on as the pin
    InputFilter inputFilter = new InputFilter() {
      // concat is what the field would hold after this edit. Because the filter keeps the field
      // empty, typing one digit at a time never reaches six characters; only a single insertion of
      // six digits, such as a paste of 123456, is sent to the presenter.
      @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
          int dstart, int dend) {
        String concat = TextUtils.concat(dest.subSequence(0, dstart), source.subSequence(start, end),
            dest.subSequence(dend, dest.length())).toString();

        if (TextUtils.isDigitsOnly(concat) && concat.length() == 6) {
          getPresenter().onPinChanged(concat);
        }

        // keep the field itself empty
        return "";
      }
    };
    hiddenEditText.setFilters(new InputFilter[] { inputFilter });

    digitViews.add(digitOne);
    digitViews.add(digitTwo);
    digitViews.add(digitThree);
    digitViews.add(digitFour);
    digitViews.add(digitFive);
    digitViews.add(digitSix);

    // The clicked view's id picks the action: a digit is dropped once the buffer holds six, delete
    // does nothing on an empty buffer, and the presenter gets the buffer after every click,
    // changed or not. Example: with 12345 buffered, tapping 7 sends 123457, and tapping 8 then
    // sends 123457 again.
    digits.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        switch (v.getId()) {
          case R.id.zero:
            if (pinBuffer.length() < 6) pinBuffer.append("0"); break;
          case R.id.one:
            if (pinBuffer.length() < 6) pinBuffer.append("1"); break;
          case R.id.two:
            if (pinBuffer.length() < 6) pinBuffer.append("2"); break;
          case R.id.three:
            if (pinBuffer.length() < 6) pinBuffer.append("3"); break;
          case R.id.four:
            if (pinBuffer.length() < 6) pinBuffer.append("4"); break;
          case R.id.five:
            if (pinBuffer.length() < 6) pinBuffer.append("5"); break;
          case R.id.six:
            if (pinBuffer.length() < 6) pinBuffer.append("6"); break;
          case R.id.seven:
            if (pinBuffer.length() < 6) pinBuffer.append("7"); break;
          case R.id.eight:
            if (pinBuffer.length() < 6) pinBuffer.append("8"); break;
          case R.id.nine:
            if (pinBuffer.length() < 6) pinBuffer.append("9"); break;
          case R.id.delete:
            if (pinBuffer.length() > 0) pinBuffer.deleteCharAt(pinBuffer.length() - 1); break;
        }
        getPresenter().onPinChanged(pinBuffer.toString());
      }
    });
    // Attached last, so the views, filter and keypad are ready before the presenter can call back.
    getPresenter().attach(this);
  }

  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_mfa)));
  }

  @Override protected void onResume() {
    super.onResume();

    // The presenter resumes before any clipboard code is passed to it.
    getPresenter().resume();

    // retrieve pin from clipboard
    if (!session.readPinLocked(false)) {// make sure we haven't been locked out
      ClipData clip = clipboardManager.getPrimaryClip();
      if (clip != null) {
        ClipData.Item item = clip.getItemAt(0);
        if (item != null) {
          CharSequence item2 = item.getText();
          // only a six-digit value is taken as a pin
          if (!TextUtils.isEmpty(item2) && TextUtils.isDigitsOnly(item2) && item2.length() == 6) {
            getPresenter().onPinChanged(item.getText().toString());
            // Overwriting the clipboard with empty text keeps the same code from being sent again
            // on the next resume.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
          }
        }
      }
    }
  }

  @Override protected void onPause() {
    super.onPause();
    // Drops any fallback-dialog subscription before the presenter pauses.
    subscriptions.clear();
    getPresenter().pause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();

    getPresenter().destroy();
  }

  @OnClick(R.id.fallback_button) void onClickFallbackButton() {
    // The subscription is kept so onPause can cancel a dialog still being built; the dialog is
    // shown on the main thread.
    subscriptions.add(createFallbackDialog(this)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1() {
          @Override public void call(Object alertDialog) {
            showDialog((AlertDialog) alertDialog);
          }

          void showDialog(AlertDialog alertDialog) {
            if (alertDialog != null) {
              alertDialog.show();
            } else {
              getPresenter().onFallbackClicked();
            }
          }
        }));
  }

  //
  // View methods
  //

  @Override public void enableInput() {
    digits.setEnabled(true);
    hideProgress();
  }

  @Override public void disableInput() {
    digits.setEnabled(false);
    showProgress();
  }

  @Override public void showError(final Throwable error) {
    // Progress is hidden in every case, including errors that are then not shown.
    hideProgress();
    if (error.getCause() instanceof MfaRequiredError && !((MfaRequiredError) error.getCause())
        .hasErrorFor("mfaPin", "mfaShortcode")) {
      // an mfa-required error that isn't about the pin or shortcode isn't shown
      return;
    } else if (error.getCause() instanceof ApiError && ((ApiError) error.getCause()).hasErrorFor(
        "mfaPin", "invalid")) {
      // don't show invalid pin errors
      return;
    } else {
      new ErrorDialog.ErrorDialogBuilder(this).setDestructive(finishOnTimeout)
          .setError(error)
          .setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              // This looks at the error itself, not its cause, so only a TimeoutError passed in
              // directly finishes the screen.
              if (finishOnTimeout && error instanceof TimeoutError) {
                finishWithError(error);
              }
            }
          })
          .show();
    }
  }

  @Override public void finishWithError(Throwable reason) {
    // Result code 2 marks failure; the reason travels as a serializable extra keyed by the
    // Throwable class name.
    setResult(2, new Intent().putExtra(Throwable.class.getName(), reason));
    finish();
  }

  @Override public void finishWithSuccess() {
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void reset() {
  }

  /**
   * Redraws all six bubbles from the presenter's pin state, digits first and blanks after.
   * Example: pin 12 without error shows 1 and 2 in the first two bubbles and blanks in the other
   * four, all on the normal background.
   */
  @Override public void showPin(MfaScreen.PinState pin) {
    String pinString = pin.getPin();
    boolean error = pin.isError();

    if (TextUtils.isEmpty(pinString)) {
      // clear the buffer whenever the pin is empty
      pinBuffer.delete(0, pinBuffer.length());
    }

    if (error) {
      showErrorInstructions();
    }

    for (int i = 0; i < 6; i++) {
      TextView view = digitViews.get(i);
      if (i < pinString.length()) {
        view.setText(Character.toString(pinString.charAt(i)));
        if (error) {
          // On error every bubble, filled or blank, gets the error background, which is cast to
          // TransitionDrawable and animated over 750 ms.
          view.setBackground(getDrawableAttr(this, R.attr.mfa_bubble_error));
          ((TransitionDrawable) view.getBackground()).startTransition(750);
        } else {
          view.setBackground(getDrawableAttr(this, R.attr.mfa_bubble));
        }
      } else {
        view.setText("");
        if (error) {
          view.setBackground(getDrawableAttr(this, R.attr.mfa_bubble_error));
          ((TransitionDrawable) view.getBackground()).startTransition(750);
        } else {
          view.setBackground(getDrawableAttr(this, R.attr.mfa_bubble));
        }
      }
    }
  }

  /**
   * Switches the hidden field, the path for six-digit insertions, on or off.
   */
  @Override public void enableHiddenInput() {
    hiddenEditText.setEnabled(true);
  }

  @Override public void disableHiddenInput() {
    hiddenEditText.setEnabled(false);
  }

  /**
   * INVISIBLE keeps a view's space in the layout while GONE removes it, so the SMS, TOTP and error
   * texts keep their place while the vague text collapses; the fallback button reads as resend
   * here.
   */
  @Override public void showSmsInstructions() {
    instructionsSmsView.setVisibility(View.VISIBLE);
    instructionsTotpView.setVisibility(View.INVISIBLE);
    instructionsErroView.setVisibility(View.INVISIBLE);
    instructionsVagueView.setVisibility(View.GONE);
    fallbackButton.setText(R.string.mfa_resend);
    fallbackButton.setVisibility(View.VISIBLE);
  }

  /**
   * For TOTP the fallback button gets its text but stays hidden.
   */
  @Override public void showTotpInstructions() {
    instructionsSmsView.setVisibility(View.INVISIBLE);
    instructionsTotpView.setVisibility(View.VISIBLE);
    instructionsErroView.setVisibility(View.INVISIBLE);
    instructionsVagueView.setVisibility(View.GONE);
    fallbackButton.setText(R.string.mfa_fallback_to_sms);
    fallbackButton.setVisibility(View.GONE);
  }

  /**
   * Unlike the other two instruction methods, this leaves the vague text's visibility as it was.
   */
  public void showErrorInstructions() {
    instructionsSmsView.setVisibility(View.INVISIBLE);
    instructionsTotpView.setVisibility(View.INVISIBLE);
    instructionsErroView.setVisibility(View.VISIBLE);
    if (instructionsVagueView.getVisibility() == View.VISIBLE) {
      instructionsVagueView.setVisibility(View.VISIBLE);
    }
    fallbackButton.setText(R.string.mfa_resend);
    fallbackButton.setVisibility(View.GONE);
  }

  @Override public void hideFallbackButton() {
    // INVISIBLE keeps the button's space, unlike the GONE set by the instruction methods.
    fallbackButton.setVisibility(View.INVISIBLE);
  }

  public void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
  }

  public void hideProgress() {
    progressBar.setVisibility(View.INVISIBLE);
  }

  /**
   * Called from onCreate onward, including inside the input filter and keypad listener, so it must
   * return a usable presenter by then.
   */
  protected abstract MfaScreen.MfaPresenter getPresenter();

  /**
   * May emit null, in which case onClickFallbackButton skips the dialog and calls the presenter's
   * onFallbackClicked.
   */
  protected abstract Observable<AlertDialog> createFallbackDialog(Context context);
}
