package com.velrivex.android.ui.facebook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.SessionGuardActivity;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * The customer's Facebook link: {@link FacebookLinkedView} while an account is linked, else
 * {@link FacebookUnlinkedView} where linking is allowed. The screen closes when there is neither.
 */
public class FacebookSettingsActivity extends SessionGuardActivity {

  /** What the screen shows. */
  enum State { LINKED, UNLINKED, NONE }

  @Inject AclManager aclManager;
  @Inject CustomerRepository customerManager;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.facebook_linked_view) FacebookLinkedView linkedView;
  @BindView(R.id.facebook_unlinked_view) FacebookUnlinkedView unlinkedView;

  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.activity_facebook_settings);
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.facebook_settings_title);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    subscriptions.add(Observable.combineLatest(
        customerManager.observeCustomer().filter(RxUtils.NOT_NULL),
        aclManager.observeLinkFacebook(),
        new Func2<Customer, AclReason, State>() {
          @Override public State call(Customer customer, AclReason linkFacebook) {
            if (customer.facebookIdentity() != null) {
              return State.LINKED;
            }
            return AclReason.ENABLED.equals(linkFacebook) ? State.UNLINKED : State.NONE;
          }
        })
        .distinctUntilChanged()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<State>() {
          @Override public void call(State state) {
            if (state == State.NONE) {
              finish();
              return;
            }
            linkedView.setVisibility(state == State.LINKED ? View.VISIBLE : View.GONE);
            unlinkedView.setVisibility(state == State.UNLINKED ? View.VISIBLE : View.GONE);
          }
        }, RxUtils.logError()));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // The Facebook login was started by the view that shows
    if (linkedView.getVisibility() == View.VISIBLE) {
      linkedView.callbackManager.onActivityResult(requestCode, resultCode, data);
    } else {
      unlinkedView.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    subscriptions.clear();
  }
}
