package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.models.api.ConnectableBank;
import com.velrivex.android.ui.ToolbarFragment;

import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The banks one can link by signing in to them. A bank goes on to {@link ConnectableBankAuthFragment}
 * ({@link ConnectableBankListener#onBankSelected}); "enter it manually" goes on to the routing and account numbers
 * ({@link ConnectableBankListener#onContinue}).
 */
public final class ConnectableBankChooseFragment extends ToolbarFragment {

  @BindView(R.id.list) ListView listView;
  @BindView(R.id.progress_bar) ProgressBar progressBar;

  @Inject FiatAccountService fiatAccountService;
  @Inject EventBus analyticsTracker;

  final CompositeSubscription subscriptions = new CompositeSubscription();

  ConnectableBankListener listener;
  BankAdapter adapter;

  public static ConnectableBankChooseFragment newInstance() {
    return new ConnectableBankChooseFragment();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    this.listener = (ConnectableBankListener) context;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_connectable_bank_choose, container, false);
    setUnbinder(ButterKnife.bind(this, view));
    adapter = new BankAdapter(getContext());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
        listener.onBankSelected(adapter.getItem(position));
      }
    });
    return view;
  }

  @Override public void onStart() {
    super.onStart();
    analyticsTracker.publish(NewScreenEvent.create(getString(R.string.screen_plaid_choose)));

    subscriptions.add(fiatAccountService.fetchConnectableBanks()
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new Action0() {
          @Override public void call() {
            progressBar.setVisibility(View.VISIBLE);
          }
        })
        .doOnTerminate(new Action0() {
          @Override public void call() {
            progressBar.setVisibility(View.GONE);
          }
        })
        .subscribe(new Action1<List<ConnectableBank>>() {
          @Override public void call(List<ConnectableBank> banks) {
            adapter.clear();
            if (banks != null) {
              adapter.addAll(banks);
            }
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable error) {
            listener.onError(error);
          }
        }));
  }

  @Override public void onStop() {
    super.onStop();
    subscriptions.clear();
  }

  @OnClick(R.id.button) void onEnterManually() {
    listener.onContinue();
  }

  static final class BankAdapter extends ArrayAdapter<ConnectableBank> {
    BankAdapter(Context context) {
      super(context, R.layout.connectable_bank_list_item);
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      View view = convertView != null
          ? convertView
          : LayoutInflater.from(getContext()).inflate(R.layout.connectable_bank_list_item, parent, false);
      ConnectableBank bank = getItem(position);
      ((TextView) view.findViewById(R.id.text1)).setText(bank.name);
      Glide.with(getContext())
          .load(bank.icon)
          .placeholder(R.drawable.connectable_bank_placeholder)
          .into((ImageView) view.findViewById(R.id.image));
      return view;
    }
  }
}
