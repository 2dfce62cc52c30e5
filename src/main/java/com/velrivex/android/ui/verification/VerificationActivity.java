package com.velrivex.android.ui.verification;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.api.CountryCatalog;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.ui.SessionGuardActivity;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Verification after sign-up: the customer adds and confirms a phone number ({@link
 * PhoneConfirmFragment}), then is asked to verify the email address ({@link
 * EmailVerificationFragment}). Other screens send the customer here while the phone is not
 * verified.
 */
public class VerificationActivity extends SessionGuardActivity {

  private static final String TAG_STEP = "step";

  @Inject SessionManager sessionManager;
  @Inject CustomerRepository customerApi;
  @Inject EventBus analytics;
  @Inject CountryCatalog countryCatalog;

  @BindView(R.id.toolbar) Toolbar toolbar;

  VerificationViewModel viewModel;

  VerificationViewModel.Step step;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Whether the customer still has to verify a phone number before using the account.
   */
  public static boolean isVerificationRequired(Customer customer) {
    return customer != null && !customer.isPhoneVerified;
  }

  public static Intent newIntent(Context context) {
    return new Intent(context, VerificationActivity.class)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_verification);
    ButterKnife.bind(this);

    final Customer customer = customerApi.getCustomer();
    if (customer == null) {
      finish();
      return;
    }
    final String name = customer.firstName != null ? customer.firstName : "";
    final String email = customer.emails != null && customer.primaryEmail() != null
        ? customer.primaryEmail() : "";
    viewModel = new VerificationViewModel(name, email, sessionManager, customerApi);

    toolbar.setTitle(R.string.verification_title);
    toolbar.setNavigationIcon(R.drawable.ic_close_black_24dp);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });

    subscriptions.add(viewModel.steps()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<VerificationViewModel.Step>() {
          @Override public void call(VerificationViewModel.Step step) {
            showStep(step);
          }
        }));
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  @Override public void onBackPressed() {
    if (step == VerificationViewModel.Step.PHONE) {
      // the account cannot be used before the phone is verified: leaving means signing out
      new AlertDialog.Builder(this)
          .setMessage(R.string.back_signout_dialog_message)
          .setPositiveButton(R.string.back_signout_dialog_positive,
              new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                  viewModel.signOut();
                }
              })
          .setNegativeButton(R.string.back_signout_dialog_negative, null)
          .show();
    } else {
      super.onBackPressed();
    }
  }

  public VerificationViewModel getViewModel() {
    return viewModel;
  }

  void showStep(VerificationViewModel.Step step) {
    this.step = step;
    final Fragment shown = getSupportFragmentManager().findFragmentByTag(TAG_STEP);
    switch (step) {
      case PHONE:
        if (!(shown instanceof PhoneConfirmFragment)) {
          showFragment(PhoneConfirmFragment.newInstance());
        }
        break;
      case EMAIL:
        if (!(shown instanceof EmailVerificationFragment)) {
          hideKeyboard();
          showFragment(EmailVerificationFragment.newInstance());
        }
        break;
      case DONE:
        hideKeyboard();
        finish();
        break;
      default:
        throw new IllegalStateException("Unknown step " + step);
    }
  }

  private void showFragment(Fragment fragment) {
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.content, fragment, TAG_STEP)
        .commitAllowingStateLoss();
  }
}
