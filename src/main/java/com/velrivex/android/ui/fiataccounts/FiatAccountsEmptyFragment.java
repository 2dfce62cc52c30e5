package com.velrivex.android.ui.fiataccounts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.ui.ToolbarFragment;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * What {@link FiatAccountsActivity} shows while no account is linked: which kinds of account can be linked here and
 * the button that links one.
 */
public final class FiatAccountsEmptyFragment extends ToolbarFragment {

  AclManager aclManager;
  CustomerRepository customerRepository;

  @BindView(R.id.text2) TextView description;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  public static FiatAccountsEmptyFragment newInstance() {
    return new FiatAccountsEmptyFragment();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_fiat_accounts_empty, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    return view;
  }

  @Override public void onResume() {
    super.onResume();
    subscriptions.add(aclManager.observeLinkBankAccount()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<AclReason>() {
          @Override public void call(AclReason reason) {
            description.setText(descriptionFor(reason, customerRepository.getCountry("US")));
          }
        }));
  }

  @Override public void onPause() {
    super.onPause();
    subscriptions.clear();
  }

  @OnClick(R.id.button) void onAddAccount() {
    ((FiatAccountsActivity) getActivity()).addAccount();
  }

  /**
   * Banks are named only where bank accounts can be linked; the kind of bank depends on the country.
   */
  static int descriptionFor(AclReason linkBankAccount, String country) {
    boolean euro = "DE".equals(country) || "AT".equals(country);
    if (AclReason.ENABLED.equals(linkBankAccount)) {
      if (euro) {
        return R.string.add_card_interstitial_exchange_text2_de;
      } else if ("US".equals(country)) {
        return R.string.add_card_interstitial_exchange_text2_us;
      }
      return R.string.add_card_interstitial_exchange_text2;
    }
    if (euro) {
      return R.string.add_card_interstitial_exchange_text2_bank_disabled_de;
    } else if ("US".equals(country)) {
      return R.string.add_card_interstitial_exchange_text2_bank_disabled_us;
    }
    return R.string.add_card_interstitial_exchange_text2_bank_disabled;
  }
}
