/*
 * Shows an interstitial offering a switch to a newly available currency: USD, GBP or EUR, passed
 * in the fragment's arguments. The argument picks the background, icon and strings. The customer's
 * current base currency, taken from the customer stream, is the name written into the text.
 * button1 tells the host the user is staying, and button2 asks the account manager for a switch
 * quote and hands it to the host. The hosting context must implement ChangeBaseCurrencyHost.
 */
package com.velrivex.android.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.rx.Functions;
import com.velrivex.android.ui.ToolbarFragment;
import com.velrivex.android.ui.settings.convert.ChangeBaseCurrencyHost;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public final class NewCurrencyAvailableInterstitialFragment extends ToolbarFragment {

    /**
     * Any currency outside supportedCurrencies throws, so the switch in bindCurrency always
     * matches one of its three cases.
     */
    public static NewCurrencyAvailableInterstitialFragment newInstance(Currency currency) {
        if (!supportedCurrencies.contains(currency)) {
            throw new IllegalArgumentException("Unsupported currency: " + currency);
        }
        final NewCurrencyAvailableInterstitialFragment fragment =
            new NewCurrencyAvailableInterstitialFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_CURRENCY, currency);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_CURRENCY = "currency";

    /**
     * Filled once by the static block below, before any call to newInstance can check it.
     */
    private static final Set<Currency> supportedCurrencies = new HashSet<>();

    static {
        supportedCurrencies.add(Currency.USD);
        supportedCurrencies.add(Currency.GBP);
        supportedCurrencies.add(Currency.EUR);
    }

    @Inject CustomerRepository customerApi;
    @Inject AccountManager accountManager;
    @Inject EventBus analytics;
    @BindView(R.id.fragment_login_usd_available_interstitial_background) ImageView backgroundImage;
    @BindView(R.id.fragment_login_usd_available_interstitial_icon) ImageView icon;
    @BindView(R.id.fragment_login_usd_available_interstitial_text1) TextView text1;
    @BindView(R.id.fragment_login_usd_available_interstitial_text2) TextView text2;
    @BindView(R.id.button1) Button button1;
    @BindView(R.id.button2) Button button2;

    final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Set in onAttach. A host that does not implement ChangeBaseCurrencyHost makes that cast
     * throw.
     */
    private ChangeBaseCurrencyHost listener;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        listener = (ChangeBaseCurrencyHost) context;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here, before onCreateView, which needs customerApi.
        CircleApp.getInstance().getAppComponent().inject(this);
    }

    @Override public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater
            .inflate(R.layout.fragment_login_new_currency_available_interstitial, container, false);
        // The unbinder is handed to the base class, which releases the bindings.
        setUnbinder(ButterKnife.bind(this, view));

        // Maps each customer to its base currency code and drops null customers and null codes.
        // The view is redrawn on the main thread at every emission, so a change of base currency
        // updates the text.
        subscriptions.add(customerApi.observeCustomer()
            .map(new Func1<Customer, Currency>() {
                @Override public Currency call(Customer customer) {
                    return customer != null ? customer.baseCurrencyCode : null;
                }
            })
            .filter(Functions.notNull)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Currency>() {
                @Override public void call(Currency currency) {
                    bindCurrency(currency);
                }
                void bindCurrency(Currency currency) {
                    // The argument currency, not the emitted one, picks the resources; for
                    // example, a GBP argument with a USD customer shows the United Kingdom content
                    // filled with the USD name.
                    switch ((Currency) getArguments().getParcelable(ARG_CURRENCY)) {
                        case USD:
                            bindContent(R.drawable.bg_united_states,
                                R.string.login_new_currency_available_interstitial_text1_usd,
                                R.string.login_new_currency_available_interstitial_text2_usd,
                                R.string.login_new_currency_available_interstitial_button1_usd,
                                R.string.login_new_currency_available_interstitial_button2_usd,
                                R.drawable.ic_currency_usd_gray_100dp, currency);
                            break;
                        case GBP:
                            bindContent(R.drawable.bg_united_kingdom,
                                R.string.login_new_currency_available_interstitial_text1_gb,
                                R.string.login_new_currency_available_interstitial_text2_gb,
                                R.string.login_new_currency_available_interstitial_button1_gb,
                                R.string.login_new_currency_available_interstitial_button2_gb,
                                R.drawable.ic_currency_gbp_gray_100dp, currency);
                            break;
                        case EUR:
                            bindContent(R.drawable.bg_europe,
                                R.string.login_new_currency_available_interstitial_text1_eur,
                                R.string.login_new_currency_available_interstitial_text2_eur,
                                R.string.login_new_currency_available_interstitial_button1_eur,
                                R.string.login_new_currency_available_interstitial_button2_eur,
                                R.drawable.ic_currency_eur_gray_100dp, currency);
                            break;
                        default:
                            break;
                    }
                }
            }));
        return view;
    }

    @Override public void onStart() {
        super.onStart();
        analytics.publish(NewScreenEvent.create(getString(R.string.screen_usd_interstitial)));
    }

    /**
     * Cleared before super, so no late emission touches views that are being released.
     */
    @Override public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    /**
     * Requests a quote for the argument currency and hands it to the host.
     */
    @OnClick(R.id.button2) void onClickSwitch() {
        final Currency currency = getArguments().getParcelable(ARG_CURRENCY);
        listener.showSwitchQuote(accountManager.getSwitchCurrencyQuote(currency));
    }

    @OnClick(R.id.button1) void onClickStay() {
        listener.onStay();
    }

    /**
     * text2 and button1 are format strings filled with the customer's base currency name; text1
     * and button2 are set as plain resources.
     */
    void bindContent(int backgroundRes, int text1Res, int text2Res,
        int button1Res, int button2Res, int iconRes, Currency currency) {
        backgroundImage.setImageResource(backgroundRes);
        text1.setText(text1Res);
        text2.setText(getString(text2Res, currency.getName(getResources(), false)));
        button1.setText(getString(button1Res, currency.getName(getResources(), false)));
        button2.setText(button2Res);
        icon.setImageResource(iconRes);
    }

}
