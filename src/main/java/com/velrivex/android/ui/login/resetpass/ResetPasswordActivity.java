/*
 * Hosts the password-reset flow opened from a deep link and shows whichever screen the presenter
 * asks for. onCreate builds a ResetPasswordPresenter from the intent data and any saved state,
 * then starts it. Starting shows either an invalid-token dialog or ChangePasswordFragment. The
 * fragment's request reaches the presenter through resetPassword. An MFA-required failure pushes
 * MfaResetFragment onto the back stack. Both success and MFA cancellation end in onPasswordReset,
 * which launches the next activity stack.
 */
package com.velrivex.android.ui.login.resetpass;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.ui.BaseActivity;
import com.velrivex.android.ui.SplashActivity;
import com.velrivex.android.ui.facebook.FacebookSettingsActivity;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.mfa.MfaFragment;
import com.velrivex.android.ui.settings.SettingsActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.BackStackBuilder;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Launched after a user follows the reset password deeplink (with the token in it)
 */
public class ResetPasswordActivity extends BaseActivity implements
    ChangePasswordFragment.PasswordResetter, ResetPasswordContract.View2, MfaFragment.MfaListener {

  /**
   * Bundle key under which the presenter's state is saved and later restored.
   */
  private static final String PRESENTER_KEY = ResetPasswordActivity.class.getSimpleName() + ".presenter";

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.content) FrameLayout contentView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;

  ResetPasswordContract.Presenter presenter;

  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The saved state is null on first launch, and the presenter then parses the token from the
    // intent URI.
    Bundle savedPresenterState = (savedInstanceState != null)? savedInstanceState.getBundle(PRESENTER_KEY)
        : null;
    setPresenter(new ResetPasswordPresenter(getIntent().getData(),
        CircleApp.getInstance().getAppComponent(), this, savedPresenterState));
    setContentView(R.layout.activity_reset_password);
    ButterKnife.bind(this);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    // Do not allow screenshots
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    // The presenter starts only after binding, because start calls showInvalidToken or
    // showChangePasswordForm, and both use progressBar and contentView.
    presenter.start();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // Saving the presenter bundle lets the token and password survive recreation; onCreate reads
    // it back with getBundle.
    outState.putParcelable(PRESENTER_KEY, presenter.saveState());
    super.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // stop clears the presenter's own pending reset subscription.
    presenter.stop();
    subscriptions.clear();
  }

  public void setPresenter(ResetPasswordContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override public void showInvalidToken() {
    showContent();
    new ErrorDialog.ErrorDialogBuilder(this)
        .setMessage(R.string.reset_password_invalid_token)
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override public void onDismiss(DialogInterface dialog) {
            // With an invalid token there is nothing to do, so dismissing the dialog ends the
            // activity.
            finish();
          }
        }).show();
  }

  void showContent() {
    // Swaps the loading indicator for the content frame; every show method calls this first.
    progressBar.setVisibility(View.GONE);
    contentView.setVisibility(View.VISIBLE);
  }

  @Override public void showChangePasswordForm() {
    showContent();

    // Don't replace the fragment if we've already created it
    Fragment changePasswordFragment = getSupportFragmentManager().findFragmentById(R.id.content);
    // An existing MfaResetFragment is also kept, for example one restored with its back stack
    // after recreation. A new form is added without a back-stack entry.
    if (changePasswordFragment == null || !(changePasswordFragment instanceof ChangePasswordFragment
        || changePasswordFragment instanceof MfaResetFragment)) {
      getSupportFragmentManager().beginTransaction().replace(R.id.content, ChangePasswordFragment.newInstance())
          .commit();
    }
  }

  @Override public void showMfaChallenge(String resetToken, String newPassword) {
    showContent();

    // Don't replace the fragment if we've already created it
    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.content);
    if(currentFragment != null && currentFragment instanceof MfaResetFragment) {
      return;
    }

    // Clearing ends the form's pending reset subscription before the form is replaced.
    if(currentFragment != null && currentFragment instanceof ChangePasswordFragment) {
      ((ChangePasswordFragment)currentFragment).clearSubscriptions();
    }

    // Adding to the back stack lets Back, or the popBackStack in onError, return to the form.
    getSupportFragmentManager().beginTransaction().replace(R.id.content, MfaResetFragment.newInstance(resetToken, newPassword))
        .addToBackStack(MfaResetFragment.class.getSimpleName()).commit();
  }

  @Override public void showError(Throwable error, final boolean mfaCancelled) {
    showContent();
    new ErrorDialog.ErrorDialogBuilder(this)
        .setError(error)
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override public void onDismiss(DialogInterface dialog) {
            // The activity finishes only when the flag is true. The contract calls this parameter
            // finishOnDismiss, and ResetPasswordPresenter passes false.
            if(mfaCancelled) {
              finish();
            }
          }
        })
        .show();
  }

  @Override public void onPasswordReset(boolean recentlyLoggedIn) {
    if (recentlyLoggedIn) {
      // After a recent login the new stack is TopLevelActivity, then SettingsActivity, with
      // FacebookSettingsActivity on top.
      BackStackBuilder.create(this)
          .addIntent(new Intent(this, TopLevelActivity.class))
          .addIntent(new Intent(this, SettingsActivity.class))
          .addIntent(new Intent(this, FacebookSettingsActivity.class))
          .startActivities();
    } else {
      // The toast text depends on whether getSession returns null.
      int stringId = getSession() == null? R.string.reset_password_toast_success
          : R.string.reset_password_toast_set_success;
      Toast.makeText(this, stringId, Toast.LENGTH_LONG).show();
      BackStackBuilder.create(this)
          .addIntentWithParentStack(new Intent(this, SplashActivity.class))
          .startActivities();
    }
  }

  @Override public Observable<Void> resetPassword(String password) {
    // Returns the presenter's shared stream, whose request starts when the caller subscribes.
    return presenter.resetPassword(password);
  }

  @Override public void onError(Throwable error) {
    // MfaRequiredError causes are ignored. Any other error shows a dialog and then pops the back
    // stack, leaving the MFA screen.
    if(error.getCause() instanceof MfaRequiredError) {
      return;
    }
    new ErrorDialog.ErrorDialogBuilder(this)
        .setError(error)
        .setOnDismissListener(new DialogInterface.OnDismissListener() {
          @Override public void onDismiss(DialogInterface dialog) {
            getSupportFragmentManager().popBackStack();
          }})
        .show();
  }

  @Override public void onMfaCancelled() {
    // Cancelling MFA leads, through finishReset, to the same navigation as a successful reset.
    presenter.finishReset();
  }
}
