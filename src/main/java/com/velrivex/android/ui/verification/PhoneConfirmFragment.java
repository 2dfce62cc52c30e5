package com.velrivex.android.ui.verification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.models.CountryWithPhone;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;
import com.velrivex.android.util.PhoneNumbers;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Phone step of the verification: the customer enters a phone number, gets a code texted to it
 * and enters the code. Hosted by {@link VerificationActivity}, whose view model does the work.
 */
public final class PhoneConfirmFragment extends ToolbarFragment {

  private static final int CHILD_NUMBER = 0;
  private static final int CHILD_CODE = 1;

  private static final String STATE_PHONE_NUMBER = "phoneNumber";
  private static final String STATE_REGION = "region";

  public static PhoneConfirmFragment newInstance() {
    return new PhoneConfirmFragment();
  }

  @Inject EventBus analytics;

  @BindView(R.id.phone_confirm_view_flipper) ViewFlipper viewFlipper;
  @BindView(R.id.phone_confirm_title) TextView titleView;
  @BindView(R.id.phone_confirm_country) Spinner countrySpinner;
  @BindView(R.id.phone_confirm_number) EditText numberEditText;
  @BindView(R.id.phone_confirm_send_button) ProgressButton sendButton;
  @BindView(R.id.phone_confirm_code_text) TextView codeTextView;
  @BindView(R.id.phone_confirm_code) EditText codeEditText;
  @BindView(R.id.phone_confirm_verify_button) ProgressButton verifyButton;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  List<CountryWithPhone> countries;
  VerificationHelper verificationHelper;

  /** The number (E.164) the code was texted to, and its region; null until then. */
  String phoneNumber;
  String region;

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);

    verificationHelper = new VerificationHelper();
    countries = verificationHelper.getPhoneCountries();
    if (savedInstanceState != null) {
      phoneNumber = savedInstanceState.getString(STATE_PHONE_NUMBER);
      region = savedInstanceState.getString(STATE_REGION);
    }
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_phone_confirm, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    final String name = viewModel().getName();
    titleView.setText(TextUtils.isEmpty(name)
        ? getString(R.string.phone_confirm_title)
        : getString(R.string.phone_confirm_title_with_name, name));

    final ArrayAdapter<CountryWithPhone> adapter =
        new ArrayAdapter<>(getActivity(), R.layout.simple_spinner_item_semibold, countries);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    countrySpinner.setAdapter(adapter);
    final int defaultPosition = VerificationHelper.indexOfRegion(countries,
        region != null ? region : verificationHelper.getDefaultRegion(getActivity()));
    if (defaultPosition >= 0) {
      countrySpinner.setSelection(defaultPosition);
    }

    sendButton.setTextSelector(R.string.phone_confirm_send_button);
    verifyButton.setTextSelector(R.string.phone_confirm_verify_button);

    // the number can be sent once it is a valid number of the picked country
    subscriptions.add(Observable.combineLatest(
        RxTextView.textChanges(numberEditText).map(RxUtils.TO_STRING),
        RxAdapterView.itemSelections(countrySpinner),
        new Func2<String, Integer, Boolean>() {
          @Override public Boolean call(String number, Integer position) {
            return position >= 0 && PhoneNumbers.isValidPhoneNumber(number,
                countries.get(position).code);
          }
        })
        .subscribe(RxView.enabled(sendButton)));

    subscriptions.add(RxTextView.textChanges(codeEditText)
        .map(new Func1<CharSequence, Boolean>() {
          @Override public Boolean call(CharSequence code) {
            return TextUtils.getTrimmedLength(code) > 0;
          }
        })
        .subscribe(RxView.enabled(verifyButton)));

    if (phoneNumber != null) {
      showCodeStep();
    }
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(
        viewFlipper.getDisplayedChild() == CHILD_CODE
            ? R.string.screen_verification_phone_code : R.string.screen_verification_phone)));
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(STATE_PHONE_NUMBER, phoneNumber);
    outState.putString(STATE_REGION, region);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    subscriptions.clear();
  }

  @OnClick(R.id.phone_confirm_send_button) void onClickSend() {
    final String selectedRegion = countries.get(countrySpinner.getSelectedItemPosition()).code;
    final String number = numberEditText.getText().toString();
    if (!PhoneNumbers.isValidPhoneNumber(number, selectedRegion)) {
      return;
    }
    final String e164 = PhoneNumbers.toE164(number, selectedRegion);

    hideKeyboard();
    sendButton.showProgress();
    subscriptions.add(viewModel().addPhone(e164, selectedRegion)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override public void call(Void ignored) {
            sendButton.hideProgress();
            phoneNumber = e164;
            region = selectedRegion;
            showCodeStep();
            analytics.publish(NewScreenEvent.create(getString(R.string.screen_verification_phone_code)));
          }
        }, errorHandler(sendButton)));
  }

  @OnClick(R.id.phone_confirm_verify_button) void onClickVerify() {
    hideKeyboard();
    verifyButton.showProgress();
    subscriptions.add(viewModel().verifyPhone(codeEditText.getText().toString().trim())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override public void call(Void ignored) {
            // the activity moves on once the customer shows the phone as verified
            verifyButton.hideProgress();
          }
        }, errorHandler(verifyButton)));
  }

  @OnClick(R.id.phone_confirm_resend) void onClickResend() {
    subscriptions.add(viewModel().addPhone(phoneNumber, region)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override public void call(Void ignored) {
            Toast.makeText(getActivity(), R.string.phone_confirm_code_resent, Toast.LENGTH_SHORT)
                .show();
          }
        }, errorHandler(verifyButton)));
  }

  @OnClick(R.id.phone_confirm_change_number) void onClickChangeNumber() {
    phoneNumber = null;
    codeEditText.setText("");
    viewFlipper.setDisplayedChild(CHILD_NUMBER);
    showKeyboard(numberEditText);
  }

  void showCodeStep() {
    codeTextView.setText(getString(R.string.phone_confirm_code_text,
        PhoneNumbers.toInternational(phoneNumber, region)));
    viewFlipper.setDisplayedChild(CHILD_CODE);
    showKeyboard(codeEditText);
  }

  Action1<Throwable> errorHandler(final ProgressButton button) {
    return new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        button.hideProgress();
        new ErrorDialog.ErrorDialogBuilder(getActivity())
            .setError(throwable)
            .show();
      }
    };
  }

  VerificationViewModel viewModel() {
    return ((VerificationActivity) getActivity()).getViewModel();
  }
}
