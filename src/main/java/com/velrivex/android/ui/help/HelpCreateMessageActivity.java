package com.velrivex.android.ui.help;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.HelpManager;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.ProgressButton;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Writes a message to support: a subject and the message (the app adds the device's details).
 */
public class HelpCreateMessageActivity extends SessionGuardActivity {

  @Inject HelpManager helpManager;
  @Inject EventBus analytics;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.help_message_subject) EditText subjectView;
  @BindView(R.id.help_message_body) EditText bodyView;
  @BindView(R.id.help_message_send) ProgressButton sendButton;

  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_help_create_message);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.help_message_title);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Both the subject and the message are needed
    subscriptions.add(Observable.combineLatest(
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(subjectView),
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(bodyView),
        new Func2<CharSequence, CharSequence, Boolean>() {
          @Override public Boolean call(CharSequence subject, CharSequence body) {
            return !TextUtils.isEmpty(subject.toString().trim()) && !TextUtils.isEmpty(body.toString().trim());
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(com.jakewharton.rxbinding.view.RxView.enabled(sendButton)));
  }

  @Override
  protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_help_create_message)));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }

  @OnClick(R.id.help_message_send) void onClickSend() {
    if (sendButton.isInProgress()) {
      return;
    }
    hideKeyboard();
    subscriptions.add(helpManager.sendHelpMessage(subjectView.getText().toString().trim(),
        bodyView.getText().toString().trim())
        .compose(Schedulers.<Void>background())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            subjectView.setEnabled(false);
            bodyView.setEnabled(false);
            sendButton.showProgress();
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            subjectView.setEnabled(true);
            bodyView.setEnabled(true);
            sendButton.hideProgress();
          }
        })
        .subscribe(new Action1<Void>() {
          @Override public void call(Void ignored) {
            Toast.makeText(HelpCreateMessageActivity.this, R.string.help_message_sent, Toast.LENGTH_SHORT).show();
            finish();
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            new ErrorDialog.ErrorDialogBuilder(HelpCreateMessageActivity.this).setError(throwable).show();
          }
        }));
  }
}
