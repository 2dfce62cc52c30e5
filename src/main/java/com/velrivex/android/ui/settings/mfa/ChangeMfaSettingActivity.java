package com.velrivex.android.ui.settings.mfa;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.velrivex.android.CircleApp;
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.Money;
import com.velrivex.android.ui.mfa.MfaActivity;
import com.velrivex.android.ui.mfa.MfaScreen;

import javax.inject.Inject;

import rx.Observable;

/**
 * The code step of changing a two-factor setting: the code sent by SMS (or from the authenticator app) confirms the
 * new amount. Finishes with RESULT_OK once the setting is saved.
 */
public class ChangeMfaSettingActivity extends MfaActivity {

  static final String EXTRA_SETTING = "com.velrivex.android.MfaSetting";
  static final String EXTRA_AMOUNT = "com.velrivex.android.MfaSettingAmount";

  public static Intent createIntent(Context context, String setting, Money amount) {
    return new Intent(context, ChangeMfaSettingActivity.class)
        .putExtra(EXTRA_SETTING, setting)
        .putExtra(EXTRA_AMOUNT, (Parcelable) amount);
  }

  @Inject SessionManager sessionManager;

  MfaSettingsHelper presenter;

  @Override protected MfaScreen.MfaPresenter getPresenter() {
    if (presenter == null) {
      CircleApp.getInstance().getAppComponent().inject(this);
      presenter = new MfaSettingsHelper(sessionManager,
          getIntent().getStringExtra(EXTRA_SETTING),
          (Money) getIntent().getParcelableExtra(EXTRA_AMOUNT));
    }
    return presenter;
  }

  @Override protected Observable<AlertDialog> createFallbackDialog(Context context) {
    return Observable.just((AlertDialog) null);
  }
}
