package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.api.ConnectableBank;
import com.velrivex.android.models.api.ConnectableBankAccount;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.ui.ToolbarFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The accounts the bank sign-in found: the one tapped is linked
 * ({@link FiatAccountService#addPlaidFiatAccount}) and reported with
 * {@link ConnectableBankListener#onAccountSelected}.
 */
public final class ConnectableBankSelectAccountFragment extends ToolbarFragment {

  @BindView(R.id.icon_label) TextView bankName;
  @BindView(R.id.list) ListView listView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;

  @Inject FiatAccountService fiatAccountService;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  ConnectableBankListener listener;
  ConnectableBank bank;
  List<ConnectableBankAccount> accounts;
  boolean submitting = false;

  public static ConnectableBankSelectAccountFragment newInstance(ConnectableBank bank,
      List<ConnectableBankAccount> accounts) {
    ConnectableBankSelectAccountFragment fragment = new ConnectableBankSelectAccountFragment();
    Bundle args = new Bundle();
    args.putSerializable("bank", bank);
    args.putParcelableArrayList("accounts", new ArrayList<>(accounts));
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.listener = (ConnectableBankListener) context;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
    bank = (ConnectableBank) getArguments().getSerializable("bank");
    accounts = getArguments().getParcelableArrayList("accounts");
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_connectable_bank_select_account, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    bankName.setText(bank.name);
    listView.setAdapter(new AccountAdapter(getContext(), accounts));
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        onAccountClicked(accounts.get(position));
      }
    });
    return view;
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    subscriptions.clear();
    submitting = false;
  }

  void onAccountClicked(final ConnectableBankAccount account) {
    if (submitting) {
      return;
    }
    submitting = true;
    subscriptions.add(fiatAccountService.addPlaidFiatAccount(bank, account)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            progressBar.setVisibility(View.VISIBLE);
            listView.setEnabled(false);
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            submitting = false;
            progressBar.setVisibility(View.GONE);
            listView.setEnabled(true);
          }
        })
        .subscribe(new Action1<FiatAccount>() {
          @Override public void call(FiatAccount fiatAccount) {
            listener.onAccountSelected(bank, account);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            listener.onError(error);
          }
        }));
  }

  static final class AccountAdapter extends ArrayAdapter<ConnectableBankAccount> {
    AccountAdapter(Context context, List<ConnectableBankAccount> accounts) {
      super(context, android.R.layout.simple_list_item_2, accounts);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView != null
          ? convertView
          : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
      ConnectableBankAccount account = getItem(position);
      String name = account.meta != null ? account.meta.name : null;
      String number = account.meta != null ? account.meta.number : null;
      ((TextView) view.findViewById(android.R.id.text1)).setText(
          number != null ? getContext().getString(R.string.connectable_bank_account_name, name, number) : name);
      ((TextView) view.findViewById(android.R.id.text2)).setText(account.balance != null && account.balance.available != null
          ? getContext().getString(R.string.connectable_bank_account_available, account.balance.available.toPlainString())
          : null);
      return view;
    }
  }
}
