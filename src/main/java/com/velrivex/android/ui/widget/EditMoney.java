/*
 * A money-entry widget that keeps the `money` field and the amount text in step in both
 * directions. As the user types, an input filter drops any edit whose result breaks the currency's
 * number pattern. A first watcher then rebuilds `money` from the digits and notifies listeners,
 * and a second watcher normalises the text and puts the cursor back. setMoney goes the other way:
 * it writes formatted text through refreshAmountText and then notifies listeners. Saved state
 * parcels the money, and getMoneyObservable turns listener registration into an Rx stream.
 */
package com.velrivex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.Styleables.InteractionAttrs;
import com.velrivex.android.util.MoneyFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

public final class EditMoney extends FrameLayout {

  /**
   * Starts at zero USD, and the constructor may replace it from XML. refreshAmountText and the
   * money watcher read it without a null check, so it has to stay non-null.
   */
  Money money = Money.create(BigDecimal.ZERO, Currency.USD);

  /**
   * The three views are filled in by ButterKnife.bind in the constructor, so they are null until
   * the layout has been inflated.
   */
  @BindView(R.id.edit_money_amount_toggle) ProgressButton mAmountToggleButton;
  @BindView(R.id.edit_money_amount) EditText mAmountView;
  @BindView(R.id.view_switcher) ViewSwitcher mViewSwitcher;

  /**
   * Written only by the deprecated setCurrency. The filter, the watchers and refreshAmountText all
   * use money.currency() instead.
   */
  private Currency currency;

  /**
   * When true, refreshAmountText writes zero amounts into the field instead of clearing it. It
   * comes from attribute index 3 and defaults to false.
   */
  private final boolean allowEmpty;
  /**
   * Both the money watcher and setMoney loop over a copy of this list, so a listener can remove
   * itself during its callback, as the Observable's cancellation does.
   */
  final List<MoneyListener> listeners;

  public interface MoneyListener {
    void onMoneyChanged(Money money);
  }

  /**
   * Rewrites the text after each edit. It detaches itself during the rewrite so its own setText
   * does not call it back, and lastText lets an unchanged, non-empty text skip the rewrite.
   */
  private class AmountTextWatcher implements TextWatcher {

    private int cursorPos;
    private String lastText = "";

    // Cursor position to restore once the text has been reformatted.
    @Override public void beforeTextChanged(final CharSequence text, final int start, final int count, final int after) {
      // When nothing is inserted, this is a deletion and the cursor stays at start. Inserting one
      // character at position 2 (count 0, after 1) takes the second branch and gives 3.
      if (after == 0) {
        cursorPos = start;
      } else if (count < after) {
        cursorPos = start + (after - count);
      } else {
        cursorPos = start + after;
      }
    }

    @Override public synchronized void afterTextChanged(final Editable s) {
      mAmountView.removeTextChangedListener(this);
      String text = s.toString();
      // An empty field always goes through this block, even when it matches lastText.
      if (!text.equals(lastText) || TextUtils.isEmpty(s)) {
        // This also strips the currency symbol, which is added back below, so the symbol never
        // piles up.
        text = text.replaceAll("[^0-9.]", "");
        if (!TextUtils.isEmpty(text)) {
          // Runs of zeros such as "00" or "000.00" collapse to "0". Text like "0.00", which has a
          // single leading zero, is left as it is.
          if (text.matches("0{2,}(\\.0{2,})?")) {
            text = "0";
          }
          // ".5" becomes "0.5", and the cursor moves one place right to account for the inserted
          // zero.
          if (text.startsWith(".")) {
            text = "0" + text;
            cursorPos++;
          }
          if (money != null && money.currency().showSymbol) {
            text = money.currency().symbol + text;
            // The cursor moves only when the text before the edit had no symbol, for example the
            // first digit typed into an empty field. If the symbol was already there, the cursor
            // offset already counted it.
            if (!s.toString().startsWith(money.currency().symbol)) {
              cursorPos++;
            }
          }
        }
        // setText runs the input filter again and also fires the money watcher, which is still
        // attached, so listeners are notified again with the normalised text.
        mAmountView.setText(text);
        // A cursor that falls outside the new text goes to the end instead of making setSelection
        // throw.
        if (cursorPos > mAmountView.getText().length() || cursorPos < 0) {
          mAmountView.setSelection(mAmountView.getText().length());
        } else {
          mAmountView.setSelection(cursorPos);
        }
      }

      // Recorded on both paths, so the next call can tell whether the user actually changed
      // anything.
      lastText = mAmountView.getText().toString();
      mAmountView.addTextChangedListener(this);
    }

    @Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }
  }

  /**
   * Accepts an edit by returning null and drops it by returning "". The check runs on the whole
   * text the edit would produce, not just on the inserted characters.
   */
  private class AmountInputFilter implements InputFilter {

    private final SparseArray<Pattern> patternCache = new SparseArray<>();

    @Override
    public CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest,
        final int dstart,
        final int dend) {
      if (money == null) {
        return null;
      }
      // Builds the candidate text. For example, with dest "1.2" and "3" typed at position 3, the
      // candidate is "1.23", which passes when precision is 2. Typing "4" next would give "1.234",
      // which fails, so that keystroke is dropped.
      CharSequence newString = TextUtils.concat(dest.subSequence(0, dstart), source.subSequence(start, end),
          dest.subSequence(dend, dest.length()));
      return patternFor(money.currency()).matcher(newString).matches() ? null : "";
    }

    /**
     * Compiles one pattern per currency ordinal and reuses it. The integer part is optional, and
     * it forbids leading zeros other than a lone 0, so "01" is rejected while "" and "." are
     * allowed. The fraction can have at most precision digits.
     */
    private Pattern patternFor(final Currency currency) {
      Pattern pattern = patternCache.get(currency.ordinal());
      if (pattern == null) {
        int precision = currency.precision;

        if (currency.showSymbol) {
          // The symbol group is optional, so text with or without the symbol prefix can match.
          pattern = Pattern.compile("^(" + Pattern.quote(currency.symbol) + "?)(0|[1-9]\\d*)?(\\.\\d{0," + precision + "})?");
        } else {
          pattern = Pattern.compile("(0|[1-9]\\d*)?(\\.\\d{0," + precision + "})?");
        }
        patternCache.put(currency.ordinal(), pattern);
      }
      return pattern;
    }
  }

  /**
   * Writes the money after the superclass state. The Parcel constructor must read the two in that
   * same order.
   */
  static class SavedState extends BaseSavedState {

    Money money;

    public static final Creator<SavedState> CREATOR
        = new Creator<SavedState>() {
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };


    SavedState(Parcelable superState) {
      super(superState);
    }

    public SavedState(Parcel in) {
      super(in);
      // Money's class loader is passed so the framework can build the Money object when it reads
      // the parcel.
      this.money = in.readParcelable(Money.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeParcelable(money, flags);
    }
  }

  public EditMoney(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Inflates and binds the views before reading attributes, because the attribute handling writes
   * to those views.
   */
  public EditMoney(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(R.layout.widget_edit_money, this);
    ButterKnife.bind(this);

    if (attrs != null) {
      TypedArray ta = context.obtainStyledAttributes(attrs, InteractionAttrs.EditMoney);
      // Index 0 sets the starting currency: a value of 0 gives BTC, and any other value gives USD.
      // Without this attribute the field default of USD stays.
      if (ta.hasValue(0)) {
        if (ta.getInt(0, 1) != 0) {
          money = Money.create(BigDecimal.ZERO, Currency.USD);
        } else {
          money = Money.create(BigDecimal.ZERO, Currency.BTC);
        }
      }

      if (ta.hasValue(2)) {
        mAmountView.setHint(ta.getString(2));
      }
      if (ta.hasValue(4)) {
        mAmountToggleButton.setVisibility(ta.getBoolean(4, true) ? VISIBLE : GONE);
      }
      if (ta.hasValue(1)) {
        mAmountView.setEnabled(ta.getBoolean(1, false));
      }
      // allowEmpty is final, so both branches must assign it.
      allowEmpty = ta.getBoolean(3, false);

      ta.recycle();
    } else {
      allowEmpty = false;
    }

    // Created before the watchers are added and before refreshAmountText, because that first
    // setText already fires the money watcher, which loops over this list.
    listeners = new ArrayList<>();
    // Added before AmountTextWatcher, so on each edit money is rebuilt from the raw text before
    // the text is normalised. It is rebuilt again when the normalising setText fires.
    mAmountView.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
      }

      @Override public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        Currency currency = money.currency();
        // Keeps the current currency and parses only digits and dots, so any symbol prefix in the
        // text is ignored.
        money = Money.create(mAmountView.getText().toString().replaceAll("[^0-9.]", ""), currency);
        if (!listeners.isEmpty()) {
          for (MoneyListener listener : new ArrayList<MoneyListener>(listeners)) {
            listener.onMoneyChanged(money);
          }
        }
      }

      @Override public void afterTextChanged(final Editable s) {
      }
    });
    mAmountView.addTextChangedListener(new AmountTextWatcher());
    // setFilters replaces the whole filter array, so any filters set from XML are discarded.
    mAmountView.setFilters(new InputFilter[]{new AmountInputFilter()});
    refreshAmountText();
  }


  @Override
  public void setEnabled(final boolean enabled) {
    super.setEnabled(enabled);
    mAmountView.setEnabled(enabled);
    mAmountToggleButton.setEnabled(enabled);
  }

  /**
   * Changes only the button label and the currency field. money and its currency stay as they are.
   */
  @Deprecated
  public void setCurrency(final Currency currency) {
    this.currency = currency;
    mAmountToggleButton.setTextSelector(this.currency.code);
  }

  public Money getMoney() {
    return money;
  }

  /**
   * refreshAmountText's setText fires the money watcher, which replaces this.money with a value
   * parsed from the new text, and listeners are notified there too. The loop below then notifies
   * them again with that parsed value.
   */
  public void setMoney(final Money money) {
    this.money = money;
    refreshAmountText();
    if (!listeners.isEmpty()) {
      for (MoneyListener listener : new ArrayList<MoneyListener>(listeners)) {
        listener.onMoneyChanged(this.money);
      }
    }
  }

  public void hideToggleButton() {
    mAmountToggleButton.setVisibility(GONE);
  }

  public void setHint(String hint) {
    mAmountView.setHint(hint);
  }

  public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
    mAmountView.setOnEditorActionListener(listener);
  }

  public void setImeOptions(int imeOptions) {
    mAmountView.setImeOptions(imeOptions);
  }

  public void addMoneyListener(MoneyListener listener) {
    this.listeners.add(listener);
  }

  public void removeMoneyListener(final MoneyListener listener) {
    this.listeners.remove(listener);
  }

  public void setError(final String error) {
    mAmountView.setError(error);
  }

  void refreshAmountText() {
    // Clears the field for zero or negative amounts unless allowEmpty is set, so the hint shows
    // instead. For example, 0 gives an empty field and 12.5 gives the text from toPlainString2.
    if (allowEmpty || BigDecimal.ZERO.compareTo(money.amount()) < 0) {
      String valueStr = MoneyFormatter.toPlainString2(money);
      mAmountView.setText(valueStr);
    } else {
      mAmountView.setText(null);
    }

    // The toggle button always shows the code of the current money's currency.
    mAmountToggleButton.setTextSelector(money.currency().code);
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    SavedState savedState = new SavedState(super.onSaveInstanceState());
    savedState.money = getMoney();
    return savedState;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    // The cast assumes the state came from onSaveInstanceState above.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    final Money money = savedState.money;
    // Applies the restored money on the next global layout pass rather than straight away.
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

      @Override
      public void onGlobalLayout() {
        setMoney(money);
        refreshAmountText();

        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
          // Removing the listener makes the restore run once, not on every later layout.
          observer.removeOnGlobalLayoutListener(this);
        }
      }
    });
  }

  /**
   * Each subscription gets the current money at once and then one value per change. Subscribing
   * must happen on the main thread, which checkMainThread enforces. Unsubscribing removes the
   * listener, and the LATEST mode keeps only the newest unsent value when the subscriber falls
   * behind.
   */
  public Observable<Money> getMoneyObservable() {
    return Observable.create(new Action1<Emitter<Money>>() {
      @Override
      public void call(final Emitter<Money> emitter) {
        Schedulers.checkMainThread();
        emitter.onNext(getMoney());
        final MoneyListener listener = new MoneyListener() {
          @Override
          public void onMoneyChanged(Money money) {
            emitter.onNext(money);
          }
        };
        addMoneyListener(listener);
        emitter.setCancellation(new Cancellable() {
          @Override
          public void cancel() throws Exception {
            removeMoneyListener(listener);
          }
        });
      }
    }, Emitter.BackpressureMode.LATEST);
  }
}
