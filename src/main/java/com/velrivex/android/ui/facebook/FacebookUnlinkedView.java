package com.velrivex.android.ui.facebook;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.facebook.login.LoginResult;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.FacebookLinkManager;
import com.velrivex.android.reactive.FacebookLoginObservable;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.widget.ErrorDialog;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import javax.inject.Inject;

/**
 * Settings for a customer without a linked Facebook account: connects one. The activity hands the Facebook login
 * result to {@link #callbackManager}.
 */
public final class FacebookUnlinkedView extends FrameLayout {

  public final CallbackManager callbackManager;

  @Inject FacebookLinkManager facebookService;

  @BindView(R.id.facebook_connect_button) Button connectButton;

  private final CompositeSubscription subscriptions = new CompositeSubscription();

  public FacebookUnlinkedView(Context context) {
    this(context, null);
  }

  public FacebookUnlinkedView(Context context, AttributeSet attrs) {
    super(context, attrs);

    CircleApp.getInstance().getAppComponent().inject(this);

    LayoutInflater.from(context).inflate(R.layout.facebook_settings_unlinked_view, this);
    ButterKnife.bind(this);

    callbackManager = CallbackManager.Factory.create();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // No second link while one is under way
    subscriptions.add(facebookService.linking
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean linking) {
            connectButton.setEnabled(!linking);
          }
        }));

    subscriptions.add(FacebookLoginObservable.loginResults(callbackManager)
        .observeOn(AndroidSchedulers.mainThread())
        .filter(new Func1<LoginResult, Boolean>() {
          @Override public Boolean call(LoginResult loginResult) {
            if (loginResult.getAccessToken() == null) {
              new ErrorDialog.ErrorDialogBuilder(getContext()).show();
              return false;
            }
            return true;
          }
        })
        .flatMap(new Func1<LoginResult, Observable<Void>>() {
          @Override public Observable<Void> call(LoginResult loginResult) {
            return facebookService.linkFacebook(loginResult.getAccessToken().getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                  @Override public void call(Throwable throwable) {
                    new ErrorDialog.ErrorDialogBuilder(getContext()).setError(throwable).show();
                  }
                })
                .compose(RxUtils.<Void>suppressErrors());
          }
        })
        .subscribe());
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    subscriptions.clear();
  }

  @OnClick(R.id.facebook_connect_button) void onClickConnect() {
    if (facebookService.linking.getValue()) {
      return;
    }
    subscriptions.add(FacebookLoginObservable.login((Activity) getContext()).subscribe());
  }
}
