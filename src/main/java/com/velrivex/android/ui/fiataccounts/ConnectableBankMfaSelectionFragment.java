package com.velrivex.android.ui.fiataccounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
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
 * The bank asks questions with given answers to pick from: one group of choices per question.
 */
public final class ConnectableBankMfaSelectionFragment extends ConnectableBankMfaFragment {

  @BindView(R.id.instructions) TextView instructions;
  @BindView(R.id.challenges) LinearLayout challengesView;
  @BindView(R.id.button) ProgressButton button;

  @Inject FiatAccountService fiatAccountService;
  @Inject EventBus analyticsTracker;

  final CompositeSubscription subscriptions = new CompositeSubscription();
  final List<RadioGroup> answerViews = new ArrayList<>();
  boolean submitting = false;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_connectable_bank_mfa, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    instructions.setText(getString(R.string.connectable_bank_mfa_selections_instructions, bank.name));
    button.setTextSelector(R.string.btn_continue);

    RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(RadioGroup group, int checkedId) {
        updateButton();
      }
    };
    answerViews.clear();
    for (ConnectableBankMfaChallenge challenge : mfa.getChallenges()) {
      TextView question = new TextView(getContext());
      question.setText(challenge.getQuestion());
      challengesView.addView(question);

      RadioGroup choices = new RadioGroup(getContext());
      for (String answer : challenge.getAnswers()) {
        RadioButton choice = new RadioButton(getContext());
        choice.setId(View.generateViewId());
        choice.setText(answer);
        choices.addView(choice);
      }
      choices.setOnCheckedChangeListener(checkedListener);
      challengesView.addView(choices);
      answerViews.add(choices);
    }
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
    for (RadioGroup choices : answerViews) {
      complete &= choices.getCheckedRadioButtonId() != View.NO_ID;
    }
    button.setEnabled(complete);
  }

  @OnClick(R.id.button) void onSubmit() {
    if (submitting) {
      return;
    }
    submitting = true;
    List<String> answers = new ArrayList<>();
    for (RadioGroup choices : answerViews) {
      RadioButton checked = (RadioButton) choices.findViewById(choices.getCheckedRadioButtonId());
      answers.add(checked.getText().toString());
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
