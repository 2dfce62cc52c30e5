/*
 * Numeric keypad that turns button presses into a validated amount string and exposes it as money.
 * Each press sends the pressed view's tag, or "CLEAR", into the clicks stream. bindInput folds
 * those inputs over the current text, applying precision, leading-zero and per-currency maximum
 * rules, and pushes each result into the text subject, which getObservable and getMoney read.
 * setMoney, clear and a long press on delete feed the same stream as the buttons, while currency
 * and enabled gate what gets in. applyStyle colours the keys and picks which decimal key is shown,
 * and SavedState carries currency, enabled and text across recreation.
 */
package com.velrivex.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.Styleables.InteractionAttrs;
import com.velrivex.android.models.Currency;
import com.velrivex.android.models.Money;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.MoneyFormatter;
import com.velrivex.android.util.ThemeAttributes;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class DigitsView extends FrameLayout {

	@BindView(R.id.decimal)
	TextView decimalView;
	@BindView(R.id.comma)
	ImageButton commaButton;
	@BindView(R.id.delete)
	ImageButton deleteButton;

	@BindViews({R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.decimal, R.id.zero})
	List<TextView> digitViews;

	@BindViews({R.id.widget_digits_border1, R.id.widget_digits_border2, R.id.widget_digits_border3, R.id.widget_digits_border4, R.id.widget_digits_border5, R.id.widget_digits_border6, R.id.widget_digits_border7, R.id.widget_digits_border8, R.id.widget_digits_border9, R.id.widget_digits_border10, R.id.widget_digits_border11, R.id.widget_digits_border12})
	List<View> borderViews;

	@Inject
	CustomerRepository store;

	/**
	 * Read by the fold for precision and maximum; while null, button presses are dropped and the
	 * fold refuses appended input, though CLEAR and DELETE still apply.
	 */
	Currency currency;

	// upper limit of the amount that can be entered, per currency
	final Map<Currency, BigDecimal> maxAmounts = new HashMap<>();

	private boolean enabled = true;
	/**
	 * Raw inputs: a key's tag, "CLEAR" or "DELETE". Being a PublishSubject, it loses anything sent
	 * before bindInput subscribes.
	 */
	private final Subject<String, String> clicks = PublishSubject.create();
	/**
	 * Current display string, seeded with "0"; it replays its latest value to new subscribers and
	 * is the source for getMoney and saved state.
	 */
	private final BehaviorSubject<String> text = BehaviorSubject.create("0");

	final int primaryColor;
	final GradientDrawable dotDrawable;

	public DigitsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DigitsView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		CircleApp.getInstance().getAppComponent().inject(this);

		// Inflation must come before ButterKnife.bind, which looks the keypad views up in the
		// inflated layout and fails if one is absent.
		LayoutInflater.from(context).inflate(R.layout.widget_digits, this);
		ButterKnife.bind(this);

		primaryColor = ThemeAttributes.getColorAttr(context, R.attr.colorPrimary);

		TypedArray array = context.obtainStyledAttributes(
				attrs, InteractionAttrs.DigitsView);
		// Only the first styleable attribute is read; the value "inline" selects the
		// white-background scheme in applyStyle.
		String theme = array.getString(0);
		array.recycle();

		if (getBackground() == null) {
			setBackgroundColor(primaryColor);
		}

		// The dot must exist before applyStyle runs, because applyStyle tints it and turns it into
		// the decimal key's image.
		dotDrawable = new GradientDrawable();
		dotDrawable.setShape(GradientDrawable.OVAL);
		dotDrawable.setSize(
				DimensionUtils.dpToPx(context, 5.5f),
				DimensionUtils.dpToPx(context, 5.5f));

		applyStyle(primaryColor, "inline".equals(theme));

		maxAmounts.put(Currency.BTC, new BigDecimal(250000));
		maxAmounts.put(Currency.USD, new BigDecimal(1000000));
		maxAmounts.put(Currency.GBP, new BigDecimal(689536));
		maxAmounts.put(Currency.EUR, new BigDecimal(888375));
	}

	/**
	 * Colours the whole keypad in one of two schemes: inline uses mainColor text on white with
	 * white borders, otherwise white text on mainColor with the resource border colour. The same
	 * text colour tints the dot, the comma and the delete icons so keys and icons match.
	 */
	public void applyStyle(@ColorInt final int mainColor, final boolean inlineStyle) {
		@ColorInt int background;
		@ColorInt int textColor;
		@ColorInt int borderColor;
		Typeface typeface;

		final Context context = getContext();

		if (inlineStyle) {
			typeface = TypefaceUtils.load(context.getAssets(), "proxima_nova_light.otf");
			textColor = mainColor;
			background = Color.WHITE;
			borderColor = Color.WHITE;

		} else {
			typeface = TypefaceUtils.load(context.getAssets(), "proxima_nova_semibold.otf");
			textColor = Color.WHITE;
			background = mainColor;
			borderColor = ContextCompat.getColor(
					getContext(), R.color.digits_view_border_color);
		}

		setBackgroundColor(background);

		final int finalTextColor = textColor;
		final Typeface finalTypeface = typeface;
		ButterKnife.apply(digitViews, new ButterKnife.Action<TextView>() {
			@Override
			public void apply(TextView view, int index) {
				view.setTextColor(finalTextColor);
				CalligraphyUtils.applyFontToTextView(view, finalTypeface);
			}
		});

		final int finalBorderColor = borderColor;
		ButterKnife.apply(borderViews, new ButterKnife.Action<View>() {
			@Override
			public void apply(View view, int index) {
				view.setBackgroundColor(finalBorderColor);
			}
		});

		// The dot is coloured before it is turned into a bitmap below, so the image shows this
		// call's text colour.
		dotDrawable.setColor(textColor);
		commaButton.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
		deleteButton.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);

		// Picks the decimal key from the separator MoneyFormatter reports: "." is shown as the
		// drawn dot in decimalView, "," uses the comma image button, and any other separator
		// appears as plain text in decimalView.
		String decimalSeparator = MoneyFormatter.getDecimalSeparator2();
		if (".".equals(decimalSeparator)) {
			Bitmap bm = DimensionUtils.toBitmap(dotDrawable);
			SpannableString spannableString = new SpannableString(decimalSeparator);
			spannableString.setSpan(new ImageSpan(context, bm), 0, decimalSeparator.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			decimalView.setText(spannableString);
			decimalView.setVisibility(VISIBLE);
			commaButton.setVisibility(GONE);

		} else if (",".equals(decimalSeparator)) {
			decimalView.setVisibility(GONE);
			commaButton.setVisibility(VISIBLE);
		} else {
			decimalView.setText(MoneyFormatter.getDecimalSeparator2());
			commaButton.setVisibility(GONE);
			decimalView.setVisibility(VISIBLE);
		}
	}

	/**
	 * Starts the fold from clicks into text, seeded with the current text or "0" when it is empty,
	 * so a value restored earlier becomes the starting point. scan emits the seed first, then one
	 * result per input. Key presses have no effect until this is called, and the caller owns the
	 * returned Subscription; unsubscribing stops updates.
	 */
	public Subscription bindInput() {
		String text = this.text.getValue();
		if (TextUtils.isEmpty(text)) {
			text = "0";
		}

		return clicks.scan(text, new Func2<String, String, String>() {
					@Override
					public String call(String text, String input) {

						// input is CLEAR, DELETE or text to append

						String result;
						// CLEAR resets to "0" and DELETE drops the last character. Other input is
						// refused, keeping the text, when it is a second ".", when no currency is
						// set, or when it would exceed the currency's precision.
						if ("CLEAR".equals(input)) {
							result = "0";

						} else if ("DELETE".equals(input) && text.length() > 0) {
							result = text.substring(0, text.length() - 1);

						} else if ((".".equals(input) && text.contains(input))
								|| currency == null
								|| countDecimals(text + input) > currency.precision) {
							// For example, with precision 2, "12.50" plus "1" gives countDecimals
							// 3, so the text stays "12.50".
							result = text;
						} else {
							result = text + input;
						}

						// Deleting the only character, e.g. "5", leaves an empty string, which
						// becomes "0".
						if (result.length() == 0) {
							return "0";
						}

						// Leading zeros are stripped only when a digit follows, so "0"+"7" gives
						// "7" while "0"+"." stays "0."; setMoney relies on this, since "0"+"12.50"
						// becomes "12.50".
						if (result.startsWith("0")) {
							result = result.replaceFirst("^0+(?=\\d)", "");
						}

						// A result above the currency's limit, or above 1000000 when the currency
						// is not listed, is rejected by returning the previous text; an unparsable
						// result is rejected the same way.
						try {
							final BigDecimal amount = new BigDecimal(result);
							BigDecimal max = maxAmounts.get(currency);
							if (max == null) {
								max = new BigDecimal(1000000);
							}
							if (amount.compareTo(max) > 0) {
								return text;
							}
						} catch (NumberFormatException ex) {
							return text;
						}

						return result;
					}
				})
				.compose(Schedulers.background())
				.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe((Observer<String>) this.text);
	}

	/**
	 * Text is saved as the raw display string, so partial forms such as "12." survive recreation.
	 */
	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState ss = new SavedState(super.onSaveInstanceState());
		ss.currency = currency;
		ss.enabled = enabled;
		ss.text = text.getValue();
		return ss;
	}

	/**
	 * A null saved text is skipped. A restored text only seeds the fold if bindInput is called
	 * after this.
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		currency = ss.currency;
		enabled = ss.enabled;
		if (ss.text != null) {
			text.onNext(ss.text);
		}
	}

	public void setCurrency(Currency currency) {
		this.currency = currency;
	}

	/**
	 * Clears first, then sends the plain amount string as a single input, so it goes through the
	 * same precision, leading-zero and limit checks as key presses; an amount over the limit
	 * leaves "0". Zero or negative amounts stop after the clear.
	 */
	public void setMoney(Money money) {
		this.currency = money.currency();
		String str = MoneyFormatter.toPlainString2(money);
		clicks.onNext("CLEAR");
		if (money.isLessThanOrEqualToZero()) {
			return;
		}
		clicks.onNext(str);
	}

	/**
	 * Only the local flag changes; super.setEnabled is not called, so the keys keep their own
	 * enabled state and look.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Return money as currency decimal, eg.
	 * 12.50, 0.01
	 *
	 * @return money as currency decimal
	 */
	public Money getMoney() {
		// Returns null with no currency or empty text; otherwise the raw display text, e.g. "12.5"
		// or "0.", goes to Money.create.
		if(currency == null) {
			return null;
		}

		final String value = text.getValue();
		if (TextUtils.isEmpty(value)) {
			return null;
		}

		return Money.create(value, currency);
	}

	public void clear() {
		clicks.onNext("CLEAR");
	}

	public Observable<String> getObservable() {
		return text.asObservable();
	}

	/**
	 * Each key's tag string is the input passed to the fold; presses are ignored while disabled or
	 * before a currency is set.
	 */
	@OnClick({R.id.decimal, R.id.comma, R.id.delete, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.zero})
	void onClick(View view) {
		if (!enabled) {
			return;
		}
		if (currency == null) {
			return;
		}
		final String tag = (String) view.getTag();
		clicks.onNext(tag);
	}

	/**
	 * Returns true on every path, so the long press is consumed and no ordinary click follows it;
	 * when input is allowed, it clears to "0".
	 */
	@OnLongClick(R.id.delete)
	boolean onLongClickDelete() {
		if (!enabled) {
			return true;
		}
		if (currency == null) {
			return true;
		}
		clicks.onNext("CLEAR");
		return true;
	}

	/**
	 * Only count one comma "."
	 * Ignore when ","
	 *
	 * @return number of 0-9 decimals
	 */
	static int countDecimals(String value) {
		// split drops trailing empty strings, so "12." gives ["12"] and 0 decimals, "12.50" gives
		// 2, and text containing only "," or no "." gives 0.
		String[] split = value.split("\\.");
		if (split.length == 2) {
			return split[1].length();
		}
		return 0;
	}

	/**
	 * Parcel form of the view state; the Parcel constructor must read fields in the order
	 * writeToParcel writes them: currency, enabled as 1 or 0, then text.
	 */
	static class SavedState extends BaseSavedState {
		Currency currency;
		boolean enabled;
		String text;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			currency = (Currency) in.readSerializable();
			enabled = in.readInt() == 1;
			text = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeSerializable(currency);
			out.writeInt(enabled ? 1 : 0);
			out.writeString(text);
		}

		//required field that makes Parcelables from a Parcel
		public static final Parcelable.Creator<SavedState> CREATOR =
				new Parcelable.Creator<SavedState>() {
					public SavedState createFromParcel(Parcel in) {
						return new SavedState(in);
					}

					public SavedState[] newArray(int size) {
						return new SavedState[size];
					}
				};
	}
}
