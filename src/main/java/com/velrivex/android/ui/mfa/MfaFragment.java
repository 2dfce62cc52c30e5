package com.velrivex.android.ui.mfa;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import static com.velrivex.android.util.ThemeAttributes.getDrawableAttr;

/**
 * The fragment form of {@link MfaActivity}, for flows that ask for the code inside their own activity (send,
 * password reset). The activity hears the outcome through {@link MfaListener}.
 */
public abstract class MfaFragment extends ToolbarFragment
    implements MfaScreen.MfaActivityView {

  /**
   * Implemented by the activity that hosts the fragment.
   */
  public interface MfaListener {
    /** The MFA step failed and cannot go on. */
    void onError(Throwable error);

    /** The MFA step is over (the code was accepted): the flow goes on without this screen. */
    void onMfaCancelled();
  }

  private final CompositeSubscription subscriptions = new CompositeSubscription();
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
  TextView hiddenEditText;
  @BindView(R.id.instructions_sms_view)
  TextView instructionsSmsView;
  @BindView(R.id.instructions_error_view)
  TextView instructionsErrorView;
  @BindView(R.id.instructions_totp_view)
  TextView instructionsTotpView;
  @BindView(R.id.instructions_vague_view)
  TextView instructionsVagueView;
  @BindView(R.id.progress_bar)
  ProgressBar progressBar;

  /** Whether dismissing an error dialog ends the MFA step (the dialog is then destructive). */
  protected boolean dismissOnRoll = false;

  final StringBuffer pinBuffer = new StringBuffer();

  EventBus analytics;
  PinManager pinStore;
  private ClipboardManager clipboardManager;
  private MfaListener listener;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    listener = context instanceof MfaListener ? (MfaListener) context : null;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

    // a pin left in the clipboard by an earlier screen is cleared on the first create
    if (savedInstanceState == null && !pinStore.readPinLocked(false) && clipboardManager.hasPrimaryClip()) {
      ClipData.Item item = clipboardManager.getPrimaryClip().getItemAt(0);
      if (item != null && isPin(item.getText())) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
      }
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.login_mfa_view, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    // a full six-digit entry in the hidden field is passed on as the pin
    hiddenEditText.setFilters(new InputFilter[] { new InputFilter() {
      @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
          int dend) {
        String concat = TextUtils.concat(dest.subSequence(0, dstart), source.subSequence(start, end),
            dest.subSequence(dend, dest.length())).toString();
        if (isPin(concat)) {
          getPresenter().onPinChanged(concat);
        }
        // keep the field itself empty
        return "";
      }
    } });

    digitViews.clear();
    digitViews.add(digitOne);
    digitViews.add(digitTwo);
    digitViews.add(digitThree);
    digitViews.add(digitFour);
    digitViews.add(digitFive);
    digitViews.add(digitSix);

    digits.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        String digit = MfaDigitsView.digitOf(v.getId());
        if (digit != null) {
          if (pinBuffer.length() < 6) pinBuffer.append(digit);
        } else if (v.getId() == R.id.delete) {
          if (pinBuffer.length() > 0) pinBuffer.deleteCharAt(pinBuffer.length() - 1);
        }
        getPresenter().onPinChanged(pinBuffer.toString());
      }
    });

    getPresenter().attach(this);
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_mfa)));
  }

  @Override public void onResume() {
    super.onResume();
    getPresenter().resume();

    // a six-digit pin copied from the SMS is taken from the clipboard
    if (!pinStore.readPinLocked(false)) {
      ClipData clip = clipboardManager.getPrimaryClip();
      if (clip != null) {
        ClipData.Item item = clip.getItemAt(0);
        if (item != null && isPin(item.getText())) {
          getPresenter().onPinChanged(item.getText().toString());
          clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
      }
    }
  }

  @Override public void onPause() {
    super.onPause();
    subscriptions.clear();
    getPresenter().pause();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    getPresenter().destroy();
  }

  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * Shows or hides the activity's toolbar while this fragment is shown.
   */
  public void setToolbarEnabled(boolean enabled) {
    configureToolbar(enabled);
  }

  @OnClick(R.id.fallback_button) void onClickFallbackButton() {
    subscriptions.add(createErrorDialog(getContext())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<AlertDialog>() {
          @Override public void call(AlertDialog alertDialog) {
            if (alertDialog != null) {
              alertDialog.show();
            } else {
              getPresenter().onFallbackClicked();
            }
          }
        }));
  }

  /**
   * Hands an error that ends the MFA step to the activity.
   */
  protected void handleError(Throwable error) {
    if (listener != null) {
      listener.onError(error);
    }
  }

  /**
   * What happens when the dialog of an error is dismissed: by default a timeout ends the MFA step.
   */
  protected DialogInterface.OnDismissListener createDismissListener(final Throwable lastError) {
    return new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        if (lastError instanceof TimeoutError) {
          handleError(lastError);
        }
      }
    };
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
    hideProgress();
    if (error.getCause() instanceof MfaRequiredError && !((MfaRequiredError) error.getCause())
        .hasErrorFor("mfaPin", "mfaShortcode")) {
      // an mfa-required error that isn't about the pin or shortcode isn't shown
      return;
    } else if (error.getCause() instanceof ApiError && ((ApiError) error.getCause()).hasErrorFor(
        "mfaPin", "invalid")) {
      // invalid pins show as the error instructions
      return;
    }
    new ErrorDialog.ErrorDialogBuilder(getContext()).setDestructive(dismissOnRoll)
        .setError(error)
        .setOnDismissListener(createDismissListener(error))
        .show();
  }

  @Override public void finishWithError(Throwable reason) {
    handleError(reason);
  }

  @Override public void finishWithSuccess() {
    if (listener != null) {
      listener.onMfaCancelled();
    }
  }

  @Override public void reset() {
    pinBuffer.delete(0, pinBuffer.length());
  }

  @Override public void showPin(MfaScreen.PinState pin) {
    String pinString = pin.getPin();
    boolean error = pin.isError();

    if (TextUtils.isEmpty(pinString)) {
      pinBuffer.delete(0, pinBuffer.length());
    }

    if (error) {
      showErrorInstructions();
    }

    for (int i = 0; i < 6; i++) {
      TextView view = digitViews.get(i);
      view.setText(i < pinString.length() ? Character.toString(pinString.charAt(i)) : "");
      if (error) {
        view.setBackground(getDrawableAttr(getContext(), R.attr.mfa_bubble_error));
        ((TransitionDrawable) view.getBackground()).startTransition(750);
      } else {
        view.setBackground(getDrawableAttr(getContext(), R.attr.mfa_bubble));
      }
    }
  }

  @Override public void enableHiddenInput() {
    hiddenEditText.setEnabled(true);
  }

  @Override public void disableHiddenInput() {
    hiddenEditText.setEnabled(false);
  }

  @Override public void showSmsInstructions() {
    instructionsSmsView.setVisibility(View.VISIBLE);
    instructionsTotpView.setVisibility(View.INVISIBLE);
    instructionsErrorView.setVisibility(View.INVISIBLE);
    instructionsVagueView.setVisibility(View.GONE);
    fallbackButton.setText(R.string.mfa_resend);
    fallbackButton.setVisibility(View.VISIBLE);
  }

  @Override public void showTotpInstructions() {
    instructionsSmsView.setVisibility(View.INVISIBLE);
    instructionsTotpView.setVisibility(View.VISIBLE);
    instructionsErrorView.setVisibility(View.INVISIBLE);
    instructionsVagueView.setVisibility(View.GONE);
    fallbackButton.setText(R.string.mfa_fallback_to_sms);
    fallbackButton.setVisibility(View.GONE);
  }

  void showErrorInstructions() {
    instructionsSmsView.setVisibility(View.INVISIBLE);
    instructionsTotpView.setVisibility(View.INVISIBLE);
    instructionsErrorView.setVisibility(View.VISIBLE);
    fallbackButton.setText(R.string.mfa_resend);
    fallbackButton.setVisibility(View.GONE);
  }

  @Override public void hideFallbackButton() {
    fallbackButton.setVisibility(View.INVISIBLE);
  }

  public void showProgress() {
    progressBar.setVisibility(View.VISIBLE);
  }

  public void hideProgress() {
    progressBar.setVisibility(View.INVISIBLE);
  }

  private static boolean isPin(CharSequence text) {
    return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text) && text.length() == 6;
  }

  protected abstract MfaScreen.MfaPresenter getPresenter();

  /**
   * The dialog to show when the fallback button is pressed, or an Observable of null to let the presenter handle it.
   */
  protected abstract Observable<AlertDialog> createErrorDialog(Context context);
}
