/*
 * Shows two password fields and a reset button, checks the input as it is typed, and passes a
 * matching password to the host's PasswordResetter. Text changes from both fields are combined
 * into PasswordForm values on one shared stream. That stream drives both the strength hint and the
 * button's enabled state. onResetClicked checks that the passwords match and subscribes to the
 * resetter's observable, locking the inputs while the reset runs. Every subscription lives in one
 * CompositeSubscription, which is cleared when the view is destroyed or when the host calls
 * clearSubscriptions.
 */
package com.velrivex.android.ui.login.resetpass;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.velrivex.android.R;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.MinLengthCheck;
import com.google.auto.value.AutoValue;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.observables.ConnectableObservable;
import rx.subscriptions.CompositeSubscription;

public final class ChangePasswordFragment extends ToolbarFragment {

  @BindView(R.id.password) EditText mPassword;
  @BindView(R.id.password2) EditText mPassword2;
  @BindView(R.id.password_strength) TextView mPasswordStrength;
  @BindView(R.id.button_reset_password) ProgressButton mButton;

  private PasswordResetter resetter;

  /**
   * Holds the form streams, their connection and any pending reset subscription, so a single clear
   * stops all of them.
   */
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  public static ChangePasswordFragment newInstance() {
    return new ChangePasswordFragment();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);

    // The host context must implement PasswordResetter, or this cast throws ClassCastException.
    resetter = (PasswordResetter) context;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_change_password, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    // publish lets the hint stream and the button stream share one combineLatest. Nothing is
    // emitted until connect below runs, after both subscribers are attached, so neither misses the
    // values textChanges emits at once for the current text.
    ConnectableObservable<PasswordForm> formObservable = Observable.combineLatest(
          com.jakewharton.rxbinding.widget.RxTextView.textChanges(mPassword).map(Schedulers.TO_STRING),
          com.jakewharton.rxbinding.widget.RxTextView.textChanges(mPassword2).map(Schedulers.TO_STRING),
          new Func2<String, String, PasswordForm>() {
            @Override public PasswordForm call(String pass1, String pass2) {
              return PasswordForm.create(pass1, pass2);
            }
          }).publish();

    // skip(1) drops the focus state that focusChanges emits on subscribe, so the hint only changes
    // after the first real focus change.
    subscriptions.add(Observable.combineLatest(com.jakewharton.rxbinding.view.RxView.focusChanges(mPassword).skip(1),
        formObservable, new Func2<Boolean, PasswordForm, String>() {
          @Override public String call(Boolean hasFocus, PasswordForm form) {
            boolean lengthValid = form.isLengthValid(hasFocus);
            // A true result from isLengthValid shows the hint text; false clears it.
            return lengthValid? getString(R.string.hint_register_password_strength) : "";
          }
        })
        .observeOn(AndroidSchedulers.mainThread()).subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(mPasswordStrength)));

    subscriptions.add(formObservable
        .map(new Func1<PasswordForm, Boolean>() {
          @Override public Boolean call(PasswordForm form) {
            // The button is enabled when isEmpty returns true, which is the result of
            // MinLengthCheck.hasMinimumLength on the first password.
            return form.isEmpty();
          }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(com.jakewharton.rxbinding.view.RxView.enabled(mButton)));

    // The connection is stored, so clearing the composite also detaches the upstream text
    // listeners.
    subscriptions.add(formObservable.connect());

    return view;
  }

  @Override public void onStart() {
    super.onStart();

    // Runs on every start: it focuses the first field and asks for the soft keyboard with
    // SHOW_IMPLICIT.
    mPassword.requestFocus();
    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
        .showSoftInput(mPassword, InputMethodManager.SHOW_IMPLICIT);
  }

  @Override public void onDestroyView() {
    // Clearing happens before the view is torn down, so no emission reaches views that are about
    // to be unbound.
    subscriptions.clear();
    super.onDestroyView();
  }

  @OnEditorAction({ R.id.password2 })
  boolean onPassword2EditorAction() {
    // Any editor action on the second field submits the form, just like the button. Returning true
    // consumes the action.
    onResetClicked(mButton);
    return true;
  }

  @OnClick({ R.id.button_reset_password })
  void onResetClicked(final ProgressButton button) {
    // Prevents a second submission while a reset is already running.
    if (button.isInProgress()) {
      return;
    }

    String pass1 = mPassword.getText().toString();
    String pass2 = mPassword2.getText().toString();
    // If the two passwords differ, a dialog is shown and no request is sent.
    if (!pass1.equals(pass2)) {
      new ErrorDialog.ErrorDialogBuilder(getActivity())
          .setMessage(R.string.msg_register_error_password_match)
          .show();
      return;
    }

    // For ResetPasswordActivity this is the presenter's shared stream, and its request starts only
    // when this subscription attaches. doOnUnsubscribe re-enables the inputs when the subscription
    // ends. In RxJava 1 that also happens after completion or an error, and when the composite is
    // cleared.
    Subscription subscription = resetter.resetPassword(pass1)
        .compose(Schedulers.background())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            mPassword.setEnabled(false);
            mPassword2.setEnabled(false);
            button.showProgress();
          }})
        .doOnUnsubscribe(new Action0() {
          @Override public void call() {
            mPassword.setEnabled(true);
            mPassword2.setEnabled(true);
            button.hideProgress();
          }})
        .subscribe();
    subscriptions.add(subscription);
  }

  /**
   * The host calls this before replacing the form with the MFA screen. It ends the form streams
   * and any running reset, and that unsubscription re-enables the inputs.
   */
  public void clearSubscriptions() {
    subscriptions.clear();
  }

  public interface PasswordResetter {
    Observable<Void> resetPassword(String password);
  }

  @AutoValue
  abstract static class PasswordForm implements Parcelable {

    public static PasswordForm create(String password1, String password2) {
      // Builds a ParcelablePasswordForm, whose constructor throws NullPointerException if either
      // password is null.
      return new ParcelablePasswordForm(password1, password2);
    }

    /**
     * Returns true for a length below 6 while the field is focused, or from 1 to 5 while
     * unfocused. For example, length 3 focused gives true, length 4 unfocused gives true, and
     * length 0 unfocused gives false.
     */
    public boolean isLengthValid(boolean hasFocus) {
      int length = getPassword1().length();
      return (hasFocus && length < 6)
          || (!hasFocus && length < 6 && length > 0);
    }

    /**
     * Only the first password is checked; the second has no effect on the result.
     */
    public boolean isEmpty() {
      return MinLengthCheck.hasMinimumLength(getPassword1());
    }

    public abstract String getPassword1();
    public abstract String getPassword2();
  }
}
