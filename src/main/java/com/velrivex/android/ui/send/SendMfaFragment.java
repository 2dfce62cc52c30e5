/*
 * Runs the shared two-factor screen from MfaFragment inside the send flow, with a send-specific
 * presenter and its own error handling. The presenter is injected lazily from the send component
 * on the first getPresenter call. Error dialogs are replaced by a single null item. After a
 * dismiss, the listener either passes a timeout to handleError or returns the flow to memo
 * editing, unless the error's cause was MfaRequiredError.
 */
package com.velrivex.android.ui.send;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrivex.android.CircleApp;
import com.velrivex.android.api.errors.MfaRequiredError;
import com.velrivex.android.api.errors.TimeoutError;
import com.velrivex.android.ui.mfa.MfaFragment;
import com.velrivex.android.ui.mfa.MfaScreen;

import javax.inject.Inject;

import rx.Observable;

/**
 * Fragment for the 2FA flow during send.
 */
public class SendMfaFragment extends MfaFragment implements MfaScreen.MfaPresenterListener {
  @Inject SendMfaPresenter presenter;

  public static Fragment newInstance() {
    return new SendMfaFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set in onCreate, which runs before the view is created. While this flag is false, the
    // dismiss listener does nothing.
    dismissOnRoll = true;
  }

  @Override public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    setToolbarEnabled(false);
    return view;
  }

  @Override protected MfaScreen.MfaPresenter getPresenter() {
    // Injection fills presenter, so later calls reuse the same instance.
    if (presenter == null) {
      CircleApp.getInstance().getSendComponent().inject(this);
    }
    return presenter;
  }

  @Override protected Observable<AlertDialog> createErrorDialog(Context context) {
    // Emits one null item in place of a dialog.
    return Observable.just((AlertDialog) null);
  }

  @Override protected DialogInterface.OnDismissListener createDismissListener(final Throwable lastError) {
    return new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialogInterface) {
        if (!dismissOnRoll) return;

        // Timeouts go to handleError. Errors whose cause is not MfaRequiredError move the flow to
        // EDIT_MEMO. An MfaRequiredError cause leaves the state as it is.
        if (lastError instanceof TimeoutError) {
          handleError(lastError);
        } else if (!(lastError.getCause() instanceof MfaRequiredError)) {
          presenter.sendFlow.setState(SendState.EDIT_MEMO);
        }
      }
    };
  }
}
