/*
 * Four-digit PIN entry with optional fingerprint unlock. Each digit tap pushes onto the digits
 * stack and grows one of four fill dots. When the fourth dot's animation ends, the joined digits
 * go to the host's PinVerifier, and known PIN errors reset the entry and show their message. On
 * API 23 and up, when the host is a VerifyPinActivity and fingerprint login is enabled, a
 * FingerprintDialog appears as the view is built. The keypad is off while the dialog is up, and
 * the decimal key re-shows it through retrySignal. Subscriptions sit in a composite that
 * onDestroyView clears.
 */
package com.velrivex.android.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.ui.pin.ConfirmPinError;
import com.velrivex.android.ui.pin.InvalidPinError;
import com.velrivex.android.ui.pin.PinMismatchError;
import com.velrivex.android.ui.pin.VerifyPinActivity;
import com.velrivex.android.ui.widget.AnimatedView;
import com.velrivex.android.ui.widget.KeypadView;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.FingerprintAuth;
import com.mattprecious.swirl.SwirlView;

import java.util.Stack;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public final class PinFragment extends ToolbarFragment {

  @BindView(R.id.instructions) TextView mInstructionsView;
  @BindView(R.id.keypad) KeypadView mKeypad;
  @BindView(R.id.pin_fill_one) AnimatedView fill1;
  @BindView(R.id.pin_fill_two) AnimatedView fill2;
  @BindView(R.id.pin_fill_three) AnimatedView fill3;
  @BindView(R.id.pin_fill_four) AnimatedView fill4;

  /**
   * Set in onAttach from the host context, so the host must implement PinVerifier or that cast
   * throws ClassCastException.
   */
  private PinVerifier pinVerifier;

  /**
   * Entered digits in order, with the first digit at the bottom. onClickKeyPad pushes only while
   * the size is below 4.
   */
  final Stack<String> digits = new Stack<>();
  /**
   * Holds the retry and verification subscriptions. clear, unlike unsubscribe, leaves it usable
   * when the view is rebuilt.
   */
  final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
  final rx.subscriptions.CompositeSubscription fingerprintSubscriptions= new rx.subscriptions.CompositeSubscription();
  SwirlView swirlView;
  /**
   * Emits on each decimal-key tap; the subscription made in onCreateView shows the fingerprint
   * dialog again.
   */
  PublishSubject<Void> retrySignal = PublishSubject.create();

  @Inject
  FingerprintAuth lockState;
  /**
   * Set only when the host is a VerifyPinActivity; while null, onCreateView skips all fingerprint
   * setup.
   */
  FingerprintDialog.FingerprintAvailability pinSource;
  /**
   * Stays null below API 23, which turns off every fingerprint branch.
   */
  FingerprintDialog fingerprintDialog;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ((CircleApp)getActivity().getApplication()).getAppComponent().inject(this);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // onAttach runs before onCreate and onCreateView, so pinVerifier, fingerprintDialog and
    // pinSource are ready when the view is built.
    pinVerifier = (PinVerifier) context;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      fingerprintDialog = new FingerprintDialog(getContext(), getString(R.string.fingerprint_dialog_title));
    }

    if (context instanceof VerifyPinActivity){
      pinSource = (FingerprintDialog.FingerprintAvailability) context;
    }


  }

  public static PinFragment newInstance(String instructions) {
    PinFragment fragment = new PinFragment();
    Bundle bundle = new Bundle();
    bundle.putString("instructions", instructions);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rechecked on each resume. When fingerprint is unavailable, it is disabled, the swirl icon is
    // hidden and any showing dialog is dismissed.
    if (!lockState.isFingerprintAvailable()){
      lockState.disableFingerprint();
      if (swirlView != null){
        swirlView.setVisibility(View.GONE);
      }
      if (fingerprintDialog != null){
        if (fingerprintDialog.isShowing())
          fingerprintDialog.dismiss();
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(R.layout.fragment_pin, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    // The text comes from newInstance; without it the layout's own instructions stay.
    if (getArguments() != null && getArguments().getString(
        "instructions",
        null
    ) != null) {
      mInstructionsView.setText(getArguments().getString("instructions"));
    }

    if (fingerprintDialog != null ) {
      if (lockState.isFingerprintLoginEnabled() && pinSource != null){
        // The decimal key becomes the fingerprint trigger: the swirl icon is inflated from the
        // keypad's stub and the key is enabled, so its taps reach onClickKeyPad.
        final FrameLayout decimalView = (FrameLayout) mKeypad.findViewById(R.id.decimal);
        swirlView = (SwirlView) mKeypad.swirlStub.inflate();
        swirlView.setState(SwirlView.State.ON);
        decimalView.setEnabled(true);

        fingerprintDialog.setListener(new FingerprintDialog.FingerprintListener() {
          @Override
          public void onShow2(DialogInterface dialog) {
            swirlView.setState(SwirlView.State.ON);
            decimalView.setEnabled(true);
            fingerprintSubscriptions.clear();
            // The keypad stays disabled while the dialog shows and is re-enabled in onDismiss2, so
            // PIN and fingerprint input never overlap.
            mKeypad.setEnabled(false);
          }

          @Override
          public void onButtonClick() {
          }

          @Override
          public void onSuccess(FingerprintManager.AuthenticationResult result) {

            // After a fingerprint match, the dialog is dismissed only once observeEnabled emits on
            // the main thread, whatever value it emits.
            subscriptions.add(pinSource.observeEnabled()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                  public void onEnabled(Boolean aBoolean) {
                    fingerprintDialog.dismiss();
                  }

                  @Override public void call(Boolean aBoolean) {
                    onEnabled(aBoolean);
                  }
                })
            );
          }

          @Override
          public void onFailed() {
          }

          @Override
          public void onError(int errorCode, CharSequence errorString) {
            // Only lockout closes the dialog; other errors leave it showing.
            if (fingerprintDialog != null && fingerprintDialog.isShowing()
                && errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
              fingerprintDialog.dismiss();
            }
          }

          @Override
          public void onDismiss2(DialogInterface dialog) {
            // Guarded because mKeypad is null once the view has been unbound.
            if (mKeypad != null){
              mKeypad.setEnabled(true);
            }
          }
        });
        fingerprintDialog.show();

        // Added to subscriptions, so this retry link is dropped in onDestroyView and made again
        // for each new view.
        subscriptions.add(retrySignal
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new Action1<Void>() {
              public void onRetry(Void aVoid) {
                fingerprintDialog.show();
              }

              @Override public void call(Void aVoid) {
                onRetry(aVoid);
              }
            })
        );
      }

    }

    return view;
  }

  @Override
  public void onDestroyView() {
    // Removing the listener keeps the dialog from calling back into views that are already
    // unbound.
    subscriptions.clear();
    if (fingerprintDialog != null){
      fingerprintDialog.setListener(null);
    }
    super.onDestroyView();
  }

  @OnClick(R.id.keypad) void onClickKeyPad(View view) {
    AnimatedView fill = null;
    // Switches on the id of the view passed in. Digit keys carry their digit as a String tag.
    switch (view.getId()) {

      case R.id.zero:
      case R.id.one:
      case R.id.two:
      case R.id.three:
      case R.id.four:
      case R.id.five:
      case R.id.six:
      case R.id.seven:
      case R.id.eight:
      case R.id.nine:
        // pins can be a maximum of 4 digits
        if (digits.size() < 4) {
          digits.push((String) view.getTag());

          // The new stack size picks the dot; for example, after the third digit fill3 grows.
          if (digits.size() == 1) {
            fill = fill1;
          } else if (digits.size() == 2) {
            fill = fill2;
          } else if (digits.size() == 3) {
            fill = fill3;
          } else if (digits.size() == 4) {
            fill = fill4;
          }

          if (fill != null) {
            // The size is zeroed before the dot is shown, so FillAnimation grows it from nothing.
            fill.getLayoutParams().height = 0;
            fill.getLayoutParams().width = 0;
            fill.setVisibility(View.VISIBLE);
            fill.requestLayout();

            fill.setListener(new AnimatedView.OnAnimationEndListener() {
              @Override public void onEnd() {
                // Rechecked when the animation ends, so only a full four-digit entry is verified.
                // Since get(0) is the first digit pushed, tags 1, 2, 3, 4 give verifyPin("1234").
                if (digits.size() == 4) verifyPin(digits.get(0) + digits.get(1) + digits.get(2) + digits.get(3));
              }
            });

            Animation a = new FillAnimation(fill);
            // OvershootInterpolator returns values above 1 near the end, so the dot briefly grows
            // past 16 dp before settling.
            a.setDuration(50);
            a.setInterpolator(new OvershootInterpolator());
            fill.startAnimation(a);
          }
        }
        break;
      case R.id.delete:
        deleteLastDigit();
        break;
      case R.id.decimal:
        // Without the fingerprint setup in onCreateView, nothing subscribes to retrySignal and
        // this emission has no effect.
        retrySignal.onNext((Void) null);
    }
  }

  void verifyPin(String pin) {
    // Results are observed on the main thread so the error handler can update views.
    subscriptions.add(pinVerifier.verify(pin)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          public void onVerified(Boolean success) {
          }
          @Override public void call(Boolean aBoolean) {
            onVerified(aBoolean);
          }
        }, new Action1<Throwable>() {
        public void handleError(Throwable throwable) {
          // All three PIN error types clear the entered digits and show the error's message as the
          // instructions. Any other error goes to ErrorReporter and leaves the digits as they are.
          if (throwable instanceof PinMismatchError) {
            resetPins();
            mInstructionsView.setText(throwable.getMessage());
          } else if (throwable instanceof ConfirmPinError) {
            resetPins();
            mInstructionsView.setText(throwable.getMessage());
          } else if (throwable instanceof InvalidPinError) {
            resetPins();
            mInstructionsView.setText(throwable.getMessage());
          }
          else {
            ErrorReporter.report(throwable);
          }
        }
        @Override public void call(Throwable throwable) {
          handleError(throwable);
        }
      })
    );
  }

  private void deleteLastDigit() {
    if (!digits.isEmpty()) {

      AnimatedView fill = null;
      // Hides the dot for the current size before popping; with three digits, fill3 is hidden and
      // the size drops to 2.
      if (digits.size() == 1) {
        fill = fill1;
      } else if (digits.size() == 2) {
        fill = fill2;
      } else if (digits.size() == 3) {
        fill = fill3;
      } else if (digits.size() == 4) {
        fill = fill4;
      }

      if (fill != null) {
        fill.setVisibility(View.GONE);
      }

      digits.pop();
    }
  }

  /**
   * Hides all four dots and empties the stack, so the next digit fills fill1 again.
   */
  void resetPins() {
    fill1.setVisibility(View.GONE);
    fill2.setVisibility(View.GONE);
    fill3.setVisibility(View.GONE);
    fill4.setVisibility(View.GONE);
    digits.clear();
  }

  /**
   * Grows its view's width and height together from 0 toward 16 dp, converted to pixels. At
   * interpolated time 0.5 the view is 8 dp across, truncated to whole pixels.
   */
  static class FillAnimation extends Animation {

    private final int sizePx;
    private final View view;

    public FillAnimation(View view) {
      this.view = view;
      sizePx = DimensionUtils.dpToPx(view.getContext(), 16);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
      view.getLayoutParams().height = (int) (sizePx * interpolatedTime);
      view.getLayoutParams().width = (int) (sizePx * interpolatedTime);
      view.requestLayout();
    }
  }

  /**
   * Implemented by the host activity. Errors of type PinMismatchError, ConfirmPinError or
   * InvalidPinError from the returned Observable are shown to the user; other errors are reported.
   */
  public interface PinVerifier {

    Observable<Boolean> verify(String pin);

  }
}
