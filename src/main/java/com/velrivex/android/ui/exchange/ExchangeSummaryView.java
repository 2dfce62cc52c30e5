/*
 * Shows a summary table for one ExchangeModel. setExchangeModel pushes the model into a
 * BehaviorSubject. While the view is attached, several subscriptions each filter or map that model
 * for one row, switch to the main thread, and set the row's text or visibility. Because the
 * subject replays its latest value, a model set before attach is shown once the view attaches.
 * Detaching clears the subscriptions, and the next attach subscribes again. The label helpers
 * choose strings by subclass (Deposit or Withdrawal) and currency, and throw for any other
 * subclass.
 */
package com.velrivex.android.ui.exchange;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.velrivex.android.R;
import com.velrivex.android.models.Currency;
import com.velrivex.android.ui.exchange.deposit.Deposit;
import com.velrivex.android.ui.exchange.withdraw.Withdrawal;
import com.velrivex.android.util.MoneyFormatter;

import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;
import rx.functions.Func1;

public final class ExchangeSummaryView extends FrameLayout {
  @BindView(R.id.purchase_row) View mPurchaseRow;
  @BindView(R.id.purchase_row_label) TextView mPurchaseRowLabel;
  @BindView(R.id.purchase_row_value) TextView mPurchaseRowValue;
  @BindView(R.id.price_row) View mPriceRow;
  @BindView(R.id.price_row_label) TextView mPriceRowLabel;
  @BindView(R.id.price_row_value) TextView mPriceRowValue;
  @BindView(R.id.subtotal_row) View mSubtotalRow;
  @BindView(R.id.field_subtotal) TextView mSubtotalRowValue;
  @BindView(R.id.bank_fee) View mBankFeeRow;
  @BindView(R.id.processing_fee) View mProcessingFee;
  @BindView(R.id.additional_fees) View mAdditionalFees;
  @BindView(R.id.exchange_summary_table) ViewGroup mExchangeSummaryTable;
  @BindView(R.id.field_processing_fee) TextView mProcessingFeeTextView;
  @BindView(R.id.availability) View mAvailability;
  @BindView(R.id.availability_value) TextView mAvailabilityValue;
  @BindView(R.id.field_total_label) TextView mTotalLabel;
  @BindView(R.id.field_total) TextView mTotalTextView;
  final CompositeSubscription subscriptions = new CompositeSubscription();
  /**
   * A BehaviorSubject hands the most recent model to each new subscriber, which is what lets
   * setExchangeModel run before onAttachedToWindow.
   */
  final rx.subjects.BehaviorSubject<ExchangeModel> modelSubject = rx.subjects.BehaviorSubject.create();

  /**
   * Selects models with a currency conversion, which drive the purchase and price rows.
   * nonFxFilter is its exact inverse and drives the subtotal row.
   */
  final Func1<ExchangeModel, Boolean> fxFilter =
      new Func1<ExchangeModel, Boolean>() {
        @Override public Boolean call(ExchangeModel exchangeModel) {
          return exchangeModel.hasCurrencyConversion();
        }
      };

  private final Func1<ExchangeModel, Boolean> nonFxFilter =
      new Func1<ExchangeModel, Boolean>() {
        @Override public Boolean call(ExchangeModel exchangeModel) {
          return !fxFilter.call(exchangeModel);
        }
      };

  public ExchangeSummaryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    inflate(context, R.layout.include_exchange_summary, this);
    ButterKnife.bind(this);
  }

  /**
   * BTC is checked first, then conversion, then the plain label. For example, a Withdrawal in EUR
   * with no conversion gives label_other_currency_sold formatted with "EUR".
   */
  public CharSequence getPurchaseLabel(ExchangeModel model) {
    Currency fiatCurrency = model.money.currency();
    if (model instanceof Deposit) {
      if (Currency.BTC.equals(fiatCurrency)) {
        return getResources().getString(R.string.label_bitcoin_purchase);
      } else if (model.hasCurrencyConversion()) {
        return getResources().getString(R.string.label_other_currency_purchase_with_fx,
            fiatCurrency.code);
      } else {
        return getResources().getString(R.string.label_other_currency_purchase, fiatCurrency.code);
      }
    } else if (model instanceof Withdrawal) {
      if (Currency.BTC.equals(fiatCurrency)) {
        return getResources().getString(R.string.label_bitcoin_sold);
      } else if (model.hasCurrencyConversion()) {
        return getResources().getString(R.string.label_other_currency_sold_with_fx,
            fiatCurrency.code);
      } else {
        return getResources().getString(R.string.label_other_currency_sold, fiatCurrency.code);
      }
    } else {
      throw new IllegalArgumentException("Unknown ExchangeModel");
    }
  }

  /**
   * For non-BTC amounts this dereferences model.quote, so the quote must be set. A Deposit uses
   * the quote's fromCurrency and a Withdrawal uses its toCurrency.
   */
  public CharSequence getPriceLabel(ExchangeModel model) {
    Currency fiatCurrency = model.money.currency();
    if (Currency.BTC.equals(fiatCurrency)) {
      return getResources().getString(R.string.price_row_label_bitcoin);
    } else {
      if (model instanceof Deposit) {
        return getResources().getString(R.string.price_row_label_other_currency,
            model.quote.fromCurrency().code);
      } else if (model instanceof Withdrawal) {
        return getResources().getString(R.string.price_row_label_other_currency,
            model.quote.toCurrency().code);
      } else {
        throw new IllegalArgumentException("Unknown ExchangeModel");
      }
    }
  }

  /**
   * The with-FX labels apply only when there is a conversion and the model is a Deposit or a
   * Withdrawal. For example, a Deposit in EUR with FX gives the deposit_with_fx label with
   * quote.fromCurrency's code. BTC and every other case get label_total.
   */
  public CharSequence getTotalLabel(ExchangeModel model) {
    Currency fiatCurrency = model.money.currency();
    if (Currency.BTC.equals(fiatCurrency)) {
      return getResources().getString(R.string.label_total);
    } else if (model.hasCurrencyConversion() && model instanceof Deposit) {
      return getResources().getString(
          R.string.exchange_summary_view_total_label_deposit_with_fx,
          model.quote.fromCurrency().code);
    } else if (model.hasCurrencyConversion() && model instanceof Withdrawal) {
      return getResources().getString(
          R.string.exchange_summary_view_total_label_withdrawal_with_fx,
          model.quote.toCurrency().code);
    } else {
      return getResources().getString(R.string.label_total);
    }
  }

  public void setExchangeModel(ExchangeModel model) {
    // This may be called before the view is attached. The subject keeps the value until
    // subscribers arrive, and every subscriber moves to the main thread before touching views.
    modelSubject.onNext(model);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // This purchase-row subscriber and the price and subtotal subscribers below only ever set
    // their rows to VISIBLE. Their starting visibility comes from the layout.
    subscriptions.add(modelSubject
        .filter(fxFilter)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override public void call(Object o) {
            bindPurchaseRow((ExchangeModel) o);
          }

          public void bindPurchaseRow(ExchangeModel model) {
            mPurchaseRowLabel.setText(getPurchaseLabel(model));
            mPurchaseRowValue.setText(MoneyFormatter.format(model.money));
            mPurchaseRow.setVisibility(View.VISIBLE);
          }
        })
    );
    subscriptions.add(modelSubject
        .filter(fxFilter)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override public void call(Object o) {
            bindPriceRow((ExchangeModel) o);
          }

          public void bindPriceRow(ExchangeModel model) {
            // The price row is shown only when the model yields a non-null price.
            if (model.getPrice() != null) {
              mPriceRowLabel.setText(getPriceLabel(model));
              mPriceRowValue.setText(MoneyFormatter.format(model.getPrice()));
              mPriceRow.setVisibility(View.VISIBLE);
            }
          }
        })
    );
    // Shows the price as a subtotal for models without a conversion, and only when getPrice is
    // non-null.
    subscriptions.add(modelSubject
        .filter(nonFxFilter)
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override public void call(Object o) {
            bindSubtotalRow((ExchangeModel) o);
          }

          public void bindSubtotalRow(ExchangeModel model) {
            if (model.getPrice() != null) {
              mSubtotalRowValue.setText(MoneyFormatter.format(model.getPrice()));
              mSubtotalRow.setVisibility(View.VISIBLE);
            }
          }
        })
    );
    // RxView.visibility maps true to VISIBLE and false to GONE. Only models whose fiat account is
    // a bank show the bank fee row.
    subscriptions.add(modelSubject
        .map(new Func1<ExchangeModel, Boolean>() {
          @Override public Boolean call(ExchangeModel exchangeModel) {
            return exchangeModel.fiatAccount != null && exchangeModel.fiatAccount.isBank();
          }
        })
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(RxView.visibility(mBankFeeRow)));
    // Only accounts reporting a processing fee reach the subscriber, which shows getProcessingFee
    // formatted as money.
    subscriptions.add(modelSubject
        .filter(new Func1<ExchangeModel, Boolean>() {
          @Override public Boolean call(ExchangeModel exchangeModel) {
            return exchangeModel.fiatAccount != null && exchangeModel.fiatAccount.hasProcessingFee();
          }
        })
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override public void call(Object o) {
            bindProcessingFee((ExchangeModel) o);
          }

          public void bindProcessingFee(ExchangeModel model) {
            mProcessingFeeTextView.setText(MoneyFormatter.format(model.getProcessingFee()));
            mProcessingFee.setVisibility(View.VISIBLE);
          }
        }));
    // distinctUntilChanged skips a model whose availability string equals the previous one. A null
    // string hides the row.
    subscriptions.add(modelSubject
        .map(new Func1<ExchangeModel, String>() {
          @Override public String call(ExchangeModel exchangeModel) {
            return exchangeModel.getAvailability();
          }
        }).distinctUntilChanged()
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
          @Override public void call(String availability) {
            bindAvailability(availability);
          }

          public void bindAvailability(String availability) {
            if (availability == null) {
              mAvailability.setVisibility(View.GONE);
            } else {
              mAvailability.setVisibility(View.VISIBLE);
              mAvailabilityValue.setText(availability);
            }
          }
        }));
    // No filter is applied, so every model updates the total label and value.
    subscriptions.add(modelSubject
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(new Action1<Object>() {
          @Override public void call(Object o) {
            bindTotal((ExchangeModel) o);
          }

          public void bindTotal(ExchangeModel model) {
            mTotalLabel.setText(getTotalLabel(model));
            mTotalTextView.setText(MoneyFormatter.format(model.getTotal()));
          }
        }));
    // The additional-fees row is visible only for a Deposit paid from a credit-card account. Every
    // other case sets it to GONE.
    subscriptions.add(modelSubject
        .map(new Func1<ExchangeModel, Boolean>() {
          @Override public Boolean call(ExchangeModel exchangeModel) {
            return ((exchangeModel instanceof Deposit)
                && (exchangeModel.fiatAccount != null && exchangeModel.fiatAccount.isCreditCard()));
          }
        })
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(RxView.visibility(mAdditionalFees)));
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // clear() unsubscribes but leaves the CompositeSubscription usable, so the next
    // onAttachedToWindow can add to it again.
    subscriptions.clear();
  }
}
