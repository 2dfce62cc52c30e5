/*
 * MFA screen used during a password reset. It carries the reset token and the new password as
 * fragment arguments and gives the MfaFragment base an MfaResetPresenter built from them.
 */
package com.velrivex.android.ui.login.resetpass;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.velrivex.android.CircleApp;
import com.velrivex.android.api.PasswordResetApi;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.ui.mfa.MfaFragment;
import com.velrivex.android.ui.mfa.MfaScreen;

import javax.inject.Inject;

import rx.Observable;

public class MfaResetFragment extends MfaFragment implements MfaScreen.MfaPresenterListener {
  @Inject PasswordResetApi authApi;
  @Inject SessionManager sessionManager;

  MfaResetPresenter presenter;

  String token;
  String password;

  /**
   * Storing both values in the arguments bundle lets them survive fragment recreation; onCreate
   * reads them back.
   */
  public static MfaResetFragment newInstance(String token, String password) {
    MfaResetFragment fragment = new MfaResetFragment();
    Bundle bundle = new Bundle();
    bundle.putString("token", token);
    bundle.putString("password", password);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    this.token = args.getString("token");
    this.password = args.getString("password");
  }

  @Override protected MfaScreen.MfaPresenter getPresenter() {
    // Injection runs lazily on the first call, so authApi and sessionManager stay null until then.
    // Only one presenter is built per fragment instance.
    if(presenter == null) {
      CircleApp.getInstance().getAppComponent().inject(this);
      presenter = new MfaResetPresenter(authApi, sessionManager, token, password);
    }
    return presenter;
  }

  @Override protected Observable<AlertDialog> createErrorDialog(Context context) {
    // Emits one null dialog instead of a built AlertDialog.
    return Observable.just((AlertDialog) null);
  }
}
