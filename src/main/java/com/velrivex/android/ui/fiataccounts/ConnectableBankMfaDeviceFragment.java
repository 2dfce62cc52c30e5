package com.velrivex.android.ui.fiataccounts;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.ConnectableBankMfaRequiredError;
import com.velrivex.android.models.api.ConnectableBankAccount;
import com.velrivex.android.models.api.ConnectableBankMfaChallenge;
import com.velrivex.android.ui.widget.ProgressButton;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The bank sent a code to one of the customer's devices: the code field, and "start over" to sign in to the bank
 * again ({@link ConnectableBankListener#onRetry}).
 */
public final class ConnectableBankMfaDeviceFragment extends ConnectableBankMfaFragment {

  @BindView(R.id.instructions) TextView instructions;
  @BindView(R.id.challenges) LinearLayout challengesView;
  @BindView(R.id.button) ProgressButton button;
  @BindView(R.id.retry_button) View retryButton;

  @Inject FiatAccountService fiatAccountService;

  final CompositeSubscription subscriptions = new CompositeSubscription();
  final List<EditText> answerViews = new ArrayList<>();
  boolean submitting = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_connectable_bank_mfa, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    List<ConnectableBankMfaChallenge> challenges = mfa.getChallenges();
    String message = challenges != null && !challenges.isEmpty() ? challenges.get(0).getMessage() : null;
    instructions.setText(TextUtils.isEmpty(message)
        ? getString(R.string.connectable_bank_mfa_device_instructions, bank.name)
        : message);
    button.setTextSelector(R.string.btn_continue);
    retryButton.setVisibility(View.VISIBLE);

    EditText code = new EditText(getContext());
    code.setSingleLine(true);
    code.setHint(R.string.connectable_bank_mfa_device_code_hint);
    code.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        updateButton();
      }
    });
    challengesView.addView(code);
    answerViews.clear();
    answerViews.add(code);
    updateButton();
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    subscriptions.clear();
    submitting = false;
  }

  void updateButton() {
    boolean complete = true;
    for (EditText answer : answerViews) {
      complete &= !TextUtils.isEmpty(answer.getText());
    }
    button.setEnabled(complete);
  }

  @OnClick(R.id.retry_button) void onStartOver() {
    listener.onRetry();
  }

  @OnClick(R.id.button) void onSubmit() {
    if (submitting) {
      return;
    }
    submitting = true;
    List<String> answers = new ArrayList<>();
    for (EditText answer : answerViews) {
      answers.add(answer.getText().toString());
    }

    subscriptions.add(fiatAccountService.authStepConnectableBank(account, bank, mfa, answers)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            button.showProgress();
            hideKeyboard();
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            button.hideProgress();
            submitting = false;
          }
        })
        .subscribe(new Action1<List<ConnectableBankAccount>>() {
          @Override public void call(List<ConnectableBankAccount> accounts) {
            listener.onAccountsLoaded(bank, accounts);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable e) {
            if (e instanceof ConnectableBankMfaRequiredError) {
              listener.onMfaRequired(bank, ((ConnectableBankMfaRequiredError) e).connectableBankMfa);
            } else {
              listener.onError(e);
            }
          }
        }));
  }
}
