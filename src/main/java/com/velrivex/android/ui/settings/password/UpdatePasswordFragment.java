package com.velrivex.android.ui.settings.password;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.api.v2.CustomerApi;
import com.velrivex.android.api.v2.models.request.UpdatePasswordBody;
import com.velrivex.android.models.api.Session;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.MinLengthCheck;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subscriptions.CompositeSubscription;

/**
 * Changes the signed-in customer's password: the current password, then the new one twice.
 */
public final class UpdatePasswordFragment extends ToolbarFragment {

  public static UpdatePasswordFragment newInstance() {
    return new UpdatePasswordFragment();
  }

  @Inject SessionManager sessionManager;
  @Inject CustomerApi customerApi;
  @Inject EventBus analytics;

  @BindView(R.id.password_current) EditText currentPassword;
  @BindView(R.id.password) EditText newPassword;
  @BindView(R.id.password2) EditText newPassword2;
  @BindView(R.id.password_strength) TextView passwordStrength;
  @BindView(R.id.button_update_password) ProgressButton button;

  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_update_password, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    // The button is enabled once all three fields are filled and the new password is long enough
    subscriptions.add(Observable.combineLatest(
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(currentPassword).map(Schedulers.TO_STRING),
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(newPassword).map(Schedulers.TO_STRING),
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(newPassword2).map(Schedulers.TO_STRING),
        new Func3<String, String, String, Boolean>() {
          @Override public Boolean call(String current, String password, String password2) {
            return !TextUtils.isEmpty(current) && MinLengthCheck.hasMinimumLength(password)
                && !TextUtils.isEmpty(password2);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(com.jakewharton.rxbinding.view.RxView.enabled(button)));

    // The strength hint shows while the new password is too short
    subscriptions.add(com.jakewharton.rxbinding.widget.RxTextView.textChanges(newPassword)
        .map(new Func1<CharSequence, String>() {
          @Override public String call(CharSequence password) {
            return password.length() > 0 && !MinLengthCheck.hasMinimumLength(password.toString())
                ? getString(R.string.hint_register_password_strength) : "";
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(passwordStrength)));

    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_update_password)));
    showKeyboard(currentPassword);
  }

  @Override public void onDestroyView() {
    subscriptions.clear();
    super.onDestroyView();
  }

  @OnClick(R.id.button_update_password) void onUpdateClicked() {
    if (button.isInProgress()) {
      return;
    }

    final String current = currentPassword.getText().toString();
    final String password = newPassword.getText().toString();
    if (!password.equals(newPassword2.getText().toString())) {
      new ErrorDialog.ErrorDialogBuilder(getActivity())
          .setMessage(R.string.msg_register_error_password_match)
          .show();
      return;
    }

    hideKeyboard();
    subscriptions.add(sessionManager.getSession()
        .flatMap(new Func1<Session, Observable<Void>>() {
          @Override public Observable<Void> call(Session session) {
            return customerApi.changePassword(session.token(), session.customerId(), session.customerId(),
                new UpdatePasswordBody(current, password));
          }
        })
        .compose(Schedulers.<Void>background())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            setInputEnabled(false);
            button.showProgress();
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            setInputEnabled(true);
            button.hideProgress();
          }
        })
        .subscribe(new Action1<Void>() {
          @Override public void call(Void ignored) {
            Toast.makeText(getContext(), R.string.update_password_success, Toast.LENGTH_SHORT).show();
            getActivity().finish();
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            new ErrorDialog.ErrorDialogBuilder(getActivity()).setError(throwable).show();
          }
        }));
  }

  void setInputEnabled(boolean enabled) {
    currentPassword.setEnabled(enabled);
    newPassword.setEnabled(enabled);
    newPassword2.setEnabled(enabled);
  }
}
