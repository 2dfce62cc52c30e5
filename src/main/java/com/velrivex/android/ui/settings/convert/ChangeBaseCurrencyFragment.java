package com.velrivex.android.ui.settings.convert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.CurrencyRate;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.acl.AclDisplayMessageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The currencies the customer may hold, with the rate of each against the current base currency. Picking another
 * one asks the host to show the quote of converting the balance to it.
 */
public final class ChangeBaseCurrencyFragment extends ToolbarFragment {

  public static ChangeBaseCurrencyFragment newInstance() {
    return new ChangeBaseCurrencyFragment();
  }

  @Inject AccountManager accountManager;
  @Inject CustomerRepository customerRepository;
  @Inject AclManager aclManager;

  @BindView(R.id.currency_list) ListView currencyList;

  CurrencyAdapter adapter;
  AclReason convertReason;
  private ChangeBaseCurrencyHost host;
  private final CompositeSubscription subscriptions = new CompositeSubscription();

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    host = (ChangeBaseCurrencyHost) context;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_change_base_currency, container, false);
    setUnbinder(ButterKnife.bind(this, view));

    adapter = new CurrencyAdapter(getContext());
    currencyList.setAdapter(adapter);
    currencyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onCurrencyClicked(adapter.getItem(position));
      }
    });

    subscriptions.add(customerRepository.observeCustomer()
        .filter(RxUtils.NOT_NULL)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Customer>() {
          @Override public void call(Customer customer) {
            adapter.setCurrencies(customer.allowedCurrencies, customer.baseCurrencyCode);
          }
        }));

    subscriptions.add(accountManager.getCurrencyRates()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<CurrencyRate>>() {
          @Override public void call(List<CurrencyRate> rates) {
            adapter.setRates(rates);
          }
        }, RxUtils.logError()));

    subscriptions.add(aclManager.observeConvertCurrency()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<AclReason>() {
          @Override public void call(AclReason reason) {
            convertReason = reason;
          }
        }));
    return view;
  }

  @Override public void onDestroyView() {
    subscriptions.clear();
    super.onDestroyView();
  }

  @Override public void onDetach() {
    super.onDetach();
    host = null;
  }

  void onCurrencyClicked(Currency currency) {
    if (currency == adapter.baseCurrency || host == null) {
      return;
    }
    if (convertReason != null && !AclReason.ENABLED.equals(convertReason)) {
      // Converting is not allowed: say why
      startActivity(new Intent(getContext(), AclDisplayMessageActivity.class)
          .putExtra("com.velrivex.android.AclAction", AclAction.CONVERT_CURRENCY)
          .putExtra("com.velrivex.android.AclReason", convertReason));
      return;
    }
    host.showSwitchQuote(accountManager.getSwitchCurrencyQuote(currency));
  }

  /**
   * Rows: the currency's name; below it "current" for the base currency, or the rate against it.
   */
  static final class CurrencyAdapter extends ArrayAdapter<Currency> {
    final Map<Currency, String> rates = new HashMap<>();
    Currency baseCurrency;

    CurrencyAdapter(Context context) {
      super(context, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<Currency>());
    }

    void setCurrencies(List<Currency> currencies, Currency baseCurrency) {
      this.baseCurrency = baseCurrency;
      setNotifyOnChange(false);
      clear();
      addAll(currencies);
      notifyDataSetChanged();
    }

    void setRates(List<CurrencyRate> currencyRates) {
      rates.clear();
      for (CurrencyRate rate : currencyRates) {
        rates.put(rate.currency(), rate.rate());
      }
      notifyDataSetChanged();
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      final View view = super.getView(position, convertView, parent);
      final Currency currency = getItem(position);
      ((TextView) view.findViewById(android.R.id.text1)).setText(currency.getName(getContext().getResources(), true));
      final TextView summary = (TextView) view.findViewById(android.R.id.text2);
      if (currency == baseCurrency) {
        summary.setText(R.string.change_base_currency_current);
      } else {
        summary.setText(rates.get(currency));
      }
      return view;
    }
  }
}
