package com.velrivex.android.ui.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.login.LoginResult;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.CustomerSettings;
import com.velrivex.android.api.FacebookLinkManager;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.FacebookIdentity;
import com.velrivex.android.reactive.FacebookLoginObservable;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.widget.ErrorDialog;

import java.util.Date;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Settings for a customer with a linked Facebook account: disconnects it. A customer who signs in with Facebook only
 * has no password, and needs one before disconnecting: the view then sends the email that sets it. Disconnecting
 * takes a fresh Facebook login; the activity hands its result to {@link #callbackManager}.
 */
public final class FacebookLinkedView extends FrameLayout {

  public final CallbackManager callbackManager;

  @Inject CustomerRepository customerRepository;
  @Inject CustomerSettings customerSettings;
  @Inject FacebookLinkManager facebookLinkManager;

  @BindView(R.id.facebook_linked_avatar) ImageView avatarView;
  @BindView(R.id.facebook_linked_password_text) TextView passwordText;
  @BindView(R.id.facebook_unlink_button) Button unlinkButton;

  boolean hasPassword;
  AlertDialog confirmDialog;
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  public FacebookLinkedView(Context context) {
    this(context, null);
  }

  public FacebookLinkedView(Context context, AttributeSet attrs) {
    super(context, attrs);

    CircleApp.getInstance().getAppComponent().inject(this);

    LayoutInflater.from(context).inflate(R.layout.facebook_settings_linked_view, this);
    ButterKnife.bind(this);

    callbackManager = CallbackManager.Factory.create();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    subscriptions.add(customerRepository.observeCustomer()
        .filter(RxUtils.NOT_NULL)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Customer>() {
          @Override public void call(Customer customer) {
            bindCustomer(customer);
          }
        }));

    // The "check your email" notice shows from the set-password email until the password is set
    subscriptions.add(Observable.combineLatest(
        customerRepository.observeCustomer().filter(RxUtils.NOT_NULL),
        customerSettings.observeStartSetPasswordTime(),
        new Func2<Customer, Date, Boolean>() {
          @Override public Boolean call(Customer customer, Date startSetPasswordTime) {
            if (customer.hasPassword && startSetPasswordTime != null) {
              customerSettings.clearStartSetPasswordTime();
            }
            return !customer.hasPassword && startSetPasswordTime != null;
          }
        })
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean passwordEmailSent) {
            passwordText.setText(passwordEmailSent
                ? R.string.facebook_settings_password_email_sent
                : R.string.facebook_settings_password_required);
          }
        }));

    subscriptions.add(facebookLinkManager.linking
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Boolean>() {
          @Override public void call(Boolean linking) {
            unlinkButton.setEnabled(!linking);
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
            return facebookLinkManager.unlinkFacebook(loginResult.getAccessToken().getToken())
                // the customer without the Facebook identity closes the linked settings
                .flatMap(new Func1<Void, Observable<Void>>() {
                  @Override public Observable<Void> call(Void ignored) {
                    return customerRepository.refresh();
                  }
                })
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
    if (confirmDialog != null) {
      confirmDialog.dismiss();
    }
  }

  void bindCustomer(Customer customer) {
    hasPassword = customer.hasPassword;
    passwordText.setVisibility(hasPassword ? View.GONE : View.VISIBLE);
    unlinkButton.setText(hasPassword
        ? R.string.facebook_settings_unlink_button
        : R.string.facebook_settings_set_password_button);

    final FacebookIdentity identity = customer.facebookIdentity();
    if (identity != null && identity.avatar() != null) {
      Glide.with(getContext()).load(identity.avatar()).into(avatarView);
    }
  }

  @OnClick(R.id.facebook_unlink_button) void onClickUnlink() {
    if (facebookLinkManager.linking.getValue()) {
      return;
    }
    if (!hasPassword) {
      sendSetPasswordEmail();
      return;
    }
    confirmDialog = new AlertDialog.Builder(getContext())
        .setMessage(R.string.facebook_settings_unlink_message)
        .setPositiveButton(R.string.facebook_settings_unlink_positive, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            // Facebook has to confirm the account: log in to get a current token
            subscriptions.add(FacebookLoginObservable.login((Activity) getContext()).subscribe());
          }
        })
        .setNegativeButton(R.string.cancel, null)
        .show();
  }

  void sendSetPasswordEmail() {
    unlinkButton.setEnabled(false);
    subscriptions.add(facebookLinkManager.refreshProfile()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override public void call(Void ignored) {
            unlinkButton.setEnabled(true);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            unlinkButton.setEnabled(true);
            new ErrorDialog.ErrorDialogBuilder(getContext()).setError(throwable).show();
          }
        }));
  }
}
