/*
 * Button that shows the selected currency code and, when tapped with more than one currency
 * available, opens a popup list of currencies with their rates. The selection lives in a
 * BehaviorSubject that drives the button text, the adapter highlight and the order of the list.
 * While attached, three subscriptions run: one applies the selection; one combines the customer,
 * the account's rates and the selection into an ordered rate list published to currencyRates; and
 * one copies non-empty, changed lists into the adapter on the main thread. Picking a row updates
 * the selection and emits on currencyChanges, and detaching clears all subscriptions.
 */
package com.velrivex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.ChangedCurrencyPickerEvent;
import com.velrivex.android.analytics.events.TappedCurrencyPickerEvent;
import com.velrivex.android.api.AccountManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.CurrencyRate;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.resources.Styleable;
import com.velrivex.android.util.DimensionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class CurrencyButton extends AppCompatButton {

    /**
     * Replays the latest currency to each new subscriber, so a setCurrency call made before attach
     * still takes effect once the view is attached.
     */
    private final BehaviorSubject<Currency> selectedCurrency = BehaviorSubject.create();
    final CurrencyAdapter adapter;
    public final ListPopupWindow popup;
    final Drawable arrowDrawable;
    /**
     * Hand-off point between the background rate computation and the main-thread adapter update.
     */
    final BehaviorSubject<List<CurrencyRate>> currencyRates = BehaviorSubject.create();

    /**
     * Emits only when a row is picked in the popup, not on setCurrency, so a selection made in
     * code does not notify currencyChanges subscribers.
     */
    final PublishSubject<Currency> currencySelected = PublishSubject.create();
    final CompositeSubscription subscriptions = new CompositeSubscription();

    CustomerRepository customerService;
    EventBus analytics;
    AccountManager accountManager;

    List<Currency> currencies;

    public CurrencyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrencyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection fills customerService, analytics and accountManager, which the click handler
        // and onAttachedToWindow rely on.
        CircleApp.getInstance().getSendComponent().inject(this);

        int arrowDrawableResId;
        boolean isMoneyTab;

        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, Styleable.CurrencyButton);

        isMoneyTab = styledAttributes.getBoolean(0, false);
        arrowDrawableResId = styledAttributes.getBoolean(0, false)
                ? R.drawable.ic_arrow_drop_down_gray_24dp
                : R.drawable.ic_arrow_drop_down_white_24dp;

        arrowDrawable = ContextCompat.getDrawable(context, arrowDrawableResId);
        styledAttributes.recycle();

        adapter = new CurrencyAdapter(getContext(), isMoneyTab);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.publish(TappedCurrencyPickerEvent.create());
                // The tap is reported even when no popup opens; with zero or one currency there is
                // nothing to choose.
                if (currencies != null && currencies.size() > 1) {
                    showPopup();
                }
            }
        });

        popup = new ListPopupWindow(context);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        subscriptions.add(selectedCurrency.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Currency>() {
                    @Override public void call(Currency currency) {
                        applyCurrency(currency);
                    }

                    public void applyCurrency(Currency currency) {
                        setText(currency.code);
                        adapter.setSelectedCurrency(currency);
                    }
                }));

        // The customer and the rates are each taken once, so after the first result this
        // recomputes only when selectedCurrency emits, reordering the same rates around the new
        // choice.
        subscriptions.add(Observable.combineLatest(
                    customerService.observeCustomer().filter(Schedulers.NOT_NULL).take(1),
                    accountManager.getCurrencyRates().take(1),
                    selectedCurrency,
                    new Func3<Customer, List<CurrencyRate>, Currency, List<CurrencyRate>>() {
                        @Override public List<CurrencyRate> call(
                                Customer customer,
                                List<CurrencyRate> rates,
                                Currency selectedCurrency)
                        {

                            // Output follows getCurrencyList order and keeps only rates whose
                            // currency is in that list. For currencies [USD, EUR] with EUR
                            // selected and rates for USD, EUR and GBP, the result is [EUR rate,
                            // USD rate]. getCurrencyList iterates currencies, so setCurrencies
                            // must have been called with a non-null list.
                            List<CurrencyRate> l = new ArrayList<>();
                            for (Currency currency : getCurrencyList()) {
                                for (CurrencyRate rate : rates) {
                                    if (currency.equals(rate.currency())) {
                                        l.add(rate);
                                    }
                                }
                            }
                            return l;
                        }
                    })
                        .onErrorResumeNext(
                customerService.observeCustomer().filter(Schedulers.NOT_NULL).take(1).map(
                        new Func1<Customer, List<CurrencyRate>>() {
                            @Override public List<CurrencyRate> call(Customer customer) {
                                // Used when the combined stream fails. It builds one CurrencyRate
                                // per listed currency, with null as the second argument and the
                                // customer's base currency code, so the list can still be shown.
                                List<Currency> currencies = getCurrencyList();
                                List<CurrencyRate> rates = new ArrayList<>();
                                for (Currency currency : currencies) {
                                    rates.add(CurrencyRate.create(currency, null, customer.baseCurrencyCode));
                                }
                                return rates;
                            }
                        }))
                .compose(Schedulers.retryWithDelay(2L, TimeUnit.SECONDS, 3))
                .compose(com.velrivex.android.reactive.RxUtils.<List<CurrencyRate>>suppressErrors())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Action1<List<CurrencyRate>>() {
                    @Override public void call(List<CurrencyRate> rates) {
                        publishRates(rates);
                    }

                    public void publishRates(List<CurrencyRate> rates) {
                        currencyRates.onNext(rates);
                    }
                }));

        // Null or empty lists are dropped, and a list equal to the previous one is skipped, so the
        // adapter is rebuilt only on real changes.
        subscriptions.add(currencyRates
                .filter(new Func1<List<CurrencyRate>, Boolean>() {
                    @Override public Boolean call(List<CurrencyRate> rates) {
                        return rates != null && !rates.isEmpty();
                    }
                })
                .distinctUntilChanged()
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CurrencyRate>>() {
                    @Override public void call(List<CurrencyRate> rates) {
                        updateAdapter(rates);
                    }

                    public void updateAdapter(List<CurrencyRate> rates) {
                        // The popup is repositioned before notifying because its width is measured
                        // from the new items, which may be wider or narrower than before.
                        adapter.clear();
                        adapter.addAll(rates);
                        if (popup.isShowing()) {
                            positionPopup();
                        }
                        adapter.notifyDataSetChanged();
                    }
                }));
    }

    void positionPopup() {
        // The popup wraps to the widest row. On API 21 and up it is shifted by the button width
        // minus that content width, plus a dimension offset. With content 300 px, button 200 px
        // and offset 16 px, the shift is -84 px, so the popup's right edge sits 16 px past the
        // button's right edge.
        int contentWidth = measureContentWidth(adapter);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentWidth(contentWidth);
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            popup.setHorizontalOffset((contentWidth - getWidth()) * -1 + getResources().getDimensionPixelSize(
                    R.dimen.currency_window_offset));
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear unsubscribes everything but keeps the composite usable, so a later attach can add
        // fresh subscriptions.
        subscriptions.clear();
    }

    public void setArrowVisible(boolean visible) {
        setCompoundDrawablesWithIntrinsicBounds(null, null, visible ? arrowDrawable : null, null);

        Context context = getContext();
        setPadding(
                DimensionUtils.dpToPx(context, 10),
                0,
                visible ? DimensionUtils.dpToPx(context, 3) : DimensionUtils.dpToPx(context, 10),
                0);
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }

    public void setCurrency(Currency currency) {
        // Updates the text, the adapter highlight and, through the combined stream, the list
        // order.
        selectedCurrency.onNext(currency);
    }

    public Observable<Currency> currencyChanges() {
        return currencySelected.asObservable();
    }

    // Selected currency first; BTC is moved to the end unless it is the selected one.
    List<Currency> getCurrencyList() {
        List<Currency> currencyList = new ArrayList<>();
        // Currencies [BTC, USD, GBP] with USD selected give [USD, BTC, GBP], and then BTC moves
        // last: [USD, GBP, BTC]. With BTC selected, it stays first: [BTC, USD, GBP]. Duplicates in
        // currencies are added once.
        final Currency currentCurrencyChoice = selectedCurrency.getValue();
        if (currentCurrencyChoice != null) {
            currencyList.add(currentCurrencyChoice);
        }
        for (Currency currency : currencies) {
            if (!currencyList.contains(currency)) {
                currencyList.add(currency);
            }
        }
        if (currencies.contains(Currency.BTC) && !Currency.BTC.equals(currentCurrencyChoice)) {
            currencyList.remove(Currency.BTC);
            currencyList.add(Currency.BTC);
        }
        return currencyList;
    }

    void showPopup() {
        // The adapter, anchor and listener are set on each open, and positionPopup runs before
        // show so the width and offsets apply to this showing.
        popup.setAdapter(adapter);
        popup.setAnchorView(this);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setModal(true);
        popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        positionPopup();
        // Moves the popup up by one and a half button heights, for example -72 px for a 48 px
        // button.
        popup.setVerticalOffset((int) (getHeight() * -1.5f));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public
            void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Currency currency = adapter.getItem(position).currency();
                // Analytics fire only when the pick differs from the current highlight; the
                // selection and currencyChanges are updated even for the same currency.
                if (!adapter.selectedCurrency.equals(currency)) {
                    analytics.publish(ChangedCurrencyPickerEvent.create(currency));
                }
                setCurrency(currency);
                currencySelected.onNext(currency);
                popup.dismiss();
            }
        });
        popup.show();
    }

    // Width of the widest item view the adapter produces.
    private int measureContentWidth(ListAdapter adapter) {
        int width = 0;
        View itemView = null;
        int itemType = 0;

        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = adapter.getCount();
        FrameLayout popupContent = null;
        for (int i = 0; i < count; i++) {
            int positionType = adapter.getItemViewType(i);
            // A convertView is reused only while the view type stays the same, so the adapter
            // never receives a view of another type.
            if (positionType != itemType) {
                itemType = positionType;
                itemView = null;
            }

            // A throwaway parent is created lazily so getView can inflate with layout params. With
            // an empty adapter none is created and the width is 0.
            if (popupContent == null) {
                popupContent = new FrameLayout(getContext());
            }
            itemView = adapter.getView(i, itemView, popupContent);
            // Unspecified specs let each row report its natural width.
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int itemWidth = itemView.getMeasuredWidth();

            if (itemWidth > width) {
                width = itemWidth;
            }
        }

        return width;
    }

    /**
     * Rows come from item_currency: ArrayAdapter fills text1 first, and getView then overwrites it
     * and sets the rest of the row.
     */
    private static class CurrencyAdapter extends android.widget.ArrayAdapter<CurrencyRate> {

        public Currency selectedCurrency;
        final boolean arrowVisible;

        public CurrencyAdapter(Context context, boolean arrowVisible) {
            super(context, R.layout.item_currency, R.id.text1);
            this.arrowVisible = arrowVisible;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            CurrencyRate item = getItem(position);
            Currency currency = item.currency();

            ImageView image = (ImageView) view.findViewById(R.id.image1);
            TextView text1 = (TextView) view.findViewById(R.id.text1);
            TextView text2 = (TextView) view.findViewById(R.id.text2);
            View divider = view.findViewById(R.id.divider);

            switch (currency) {
            case USD:
                image.setImageResource(R.drawable.ic_currency_usd_gray_24dp);
                break;
            case GBP:
                image.setImageResource(R.drawable.ic_currency_gbp_gray_24dp);
                break;
            case EUR:
                image.setImageResource(R.drawable.ic_currency_eur_gray_24dp);
                break;
            case BTC:
                image.setImageResource(R.drawable.ic_currency_btc_gray_24dp);
                break;
            default:
                image.setImageResource(R.drawable.ic_currency_unknown_gray_24dp);
                break;
            }
            text1.setText(currency.code);
            text1.invalidate();

            // The rate line is hidden entirely for a row whose currency equals its fromCurrency.
            // Otherwise it shows the rate, or stays INVISIBLE when the rate is empty so the row
            // keeps its height.
            if (currency.equals(item.fromCurrency())) {
                text2.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(item.rate())) {
                text2.setVisibility(View.VISIBLE);
                text2.setText(item.rate());
            } else {
                text2.setVisibility(View.INVISIBLE);
            }
            text2.invalidate();

            // The last row has no divider beneath it.
            if (position == getCount() - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            // Activated state marks the row matching selectedCurrency; a null selection matches no
            // row.
            view.setActivated(currency.equals(selectedCurrency));

            return view;
        }

        public void setSelectedCurrency(Currency currency) {
            selectedCurrency = currency;
            // Notifying redraws the visible rows so the activated state moves to the new currency.
            notifyDataSetChanged();
        }
    }
}
