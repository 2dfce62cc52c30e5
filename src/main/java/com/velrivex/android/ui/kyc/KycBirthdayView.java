/*
 * Collects a date of birth through three digit fields and an on-screen numeric keypad, where the
 * first two fields swap meaning with the country: for "US" field1 is the month and field2 the day,
 * otherwise field1 is the day and field2 the month. setCountry pushes into countrySubject, and the
 * day and month streams built in the constructor switch to the matching field's text changes
 * whenever it emits. onAttachedToWindow sets per-country hints and filters, clears the fields on a
 * country change, moves focus when a field is complete, prefills once from stored PII, and
 * combines the three parsed values into a Calendar (or null) in dateSubject. getObservable and
 * canGoNext read dateSubject, and every attach-time subscription lives in subscriptions until
 * detach.
 */
package com.velrivex.android.ui.kyc;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.CustomerPii;
import com.velrivex.android.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

@SuppressWarnings("unchecked")
public final class KycBirthdayView extends FrameLayout implements KycPage<Calendar> {

  /**
   * Latest selected country; every per-country stream switches on it, so none of them emits until
   * setCountry or a restore pushes a value.
   */
  private final BehaviorSubject<Country> countrySubject = BehaviorSubject.create();

  /**
   * Latest assembled birthday, or null while the input is incomplete or not a real date; only the
   * combineLatest subscription made in onAttachedToWindow feeds it.
   */
  private final BehaviorSubject<Calendar> dateSubject = BehaviorSubject.create();
  /**
   * Zero-based Calendar month (0..11) or null; like the day and year streams it is cold and does
   * nothing until subscribed.
   */
  private final Observable<Integer> monthObservable;
  private final Observable<Integer> dayObservable;
  private final Observable<Integer> yearObservable;
  /**
   * Holds every subscription made on attach; clear() on detach unsubscribes them but leaves the
   * composite usable for the next attach.
   */
  final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
  /**
   * Guards the one-time prefill from stored PII and is carried through saved state so a recreated
   * view does not refill over restored text.
   */
  private boolean initialized = false;
  @BindView(R.id.kyc_birthday_view_dob1) EditText field1EditText;
  @BindView(R.id.kyc_birthday_view_dob2) EditText field2EditText;
  @BindView(R.id.kyc_birthday_view_dob3) EditText yearEditText;
  /**
   * Supplies the stored PII and customer used by the prefill in onAttachedToWindow.
   */
  @Inject CustomerRepository accountRepository;

  public KycBirthdayView(final Context context) {
    this(context, null);
  }

  public KycBirthdayView(final Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KycBirthdayView(final Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(R.layout.kyc_birthday_view, this);

    ButterKnife.bind(this);
    // Injection must finish before onAttachedToWindow reads accountRepository.
    CircleApp.getInstance().getAppComponent().inject(this);

    ((LinearLayout) findViewById(R.id.kyc_birthday_digits)).setBackgroundColor(getResources().getColor(R.color.purple_dark));

    yearEditText.setHint(CalligraphyUtils.applyTypefaceSpan(yearEditText.getHint(),
        TypefaceUtils.load(context.getAssets(), "proxima_nova_light.otf")));

    // Captured once at construction and used as the upper bound both for the year keystroke filter
    // and for the parsed year value.
    final int year = Calendar.getInstance().get(Calendar.YEAR);

    // Each keystroke is checked against the text it would produce: with min 1, a leading "0" is
    // rejected, while "1", "19", "199" and "1990" all pass because each is between 1 and the
    // current year.
    yearEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4), new RangeInputFilter(year) });

    // Day comes from field2 for "US" and field1 otherwise; switchMap drops the old field's
    // subscription when the country changes, and textChanges emits the current text on subscribe.
    dayObservable = countrySubject.switchMap(new Func1<Country, Observable<CharSequence>>() {

      @Override public Observable<CharSequence> call(final Country country) {
        if ("US".equals(country.code)) {
          return com.jakewharton.rxbinding.widget.RxTextView.textChanges(field2EditText);
        }
        return com.jakewharton.rxbinding.widget.RxTextView.textChanges(field1EditText);
      }
    }).map(Schedulers.TO_STRING).map(new Func1<String, Integer>() {
      @Override public Integer call(String o) {
        try {
          Integer i = Integer.valueOf(o);

          // Empty or out-of-range text becomes null, which downstream means "no valid day"; ""
          // throws NumberFormatException and takes the catch branch.
          return (1 <= i && i <= 31) ? i : null;
        } catch (NumberFormatException e) {
          return null;
        }
      }
    });

    // Month reads the field opposite to the day: field1 for "US", field2 otherwise.
    monthObservable = countrySubject.switchMap(new Func1<Country, Observable<CharSequence>>() {
      @Override public Observable<CharSequence> call(final Country country) {
        if ("US".equals(country.code)) {
          return com.jakewharton.rxbinding.widget.RxTextView.textChanges(field1EditText);
        }
        return com.jakewharton.rxbinding.widget.RxTextView.textChanges(field2EditText);
      }
    }).map(new Func1<CharSequence, Integer>() {
      @Override public Integer call(CharSequence o) {
        try {
          Integer i = Integer.valueOf(o.toString());

          // Converts to Calendar's zero-based month, e.g. "3" gives 2 (March); 0 and 13 give null.
          return (1 <= i && i <= 12) ? i - 1 : null;
        } catch (NumberFormatException e) {
          return null;
        }
      }
    });

    yearObservable = com.jakewharton.rxbinding.widget.RxTextView.textChanges(yearEditText)
        .map(Schedulers.TO_STRING)
        .map(new Func1<String, Integer>() {
          @Override public Integer call(String o) {
            try {
              Integer i = Integer.valueOf(o);
              // Partial years stay null until complete, e.g. "199" is below 1900 and gives null,
              // while "1990" passes.
              return (1900 <= i && i <= year) ? i : null;
            } catch (NumberFormatException e) {
              return null;
            }
          }
        });
  }

  // // kyc page protocol

  public void setCountry(Country country) {
    countrySubject.onNext(country);
  }

  @Override public Observable<String> getTitle() {
    return Observable.just(getResources().getString(R.string.kyc_birthday_view_title));
  }

  public Observable<Boolean> isNextVisible() {
    return Observable.just(true);
  }

  /**
   * Emits true when the focused field holds a usable value: the day field with a valid day, the
   * month field with a valid month, or the year field while the whole date is valid. combineLatest
   * waits for every source, so nothing emits until a country is set and dateSubject has a value;
   * focusChanges emits the current focus on subscribe.
   */
  @Override public Observable<Boolean> canGoNext() {
    return Observable.combineLatest(
        Observable.combineLatest(
            countrySubject.switchMap(new Func1<Country, Observable<Boolean>>() {
              @Override public Observable<Boolean> call(final Country country) {
                if ("US".equals(country.code)) {
                  return com.jakewharton.rxbinding.view.RxView.focusChanges(field2EditText);
                }
                return com.jakewharton.rxbinding.view.RxView.focusChanges(field1EditText);
              }
            }),
            dayObservable,
            new Func2<Boolean, Integer, Boolean>() {
              @Override public Boolean call(Boolean isVisible, Integer day) {
                return isVisible && day != null;
              }
            })
            .distinctUntilChanged(),
        Observable.combineLatest(
            countrySubject.switchMap(new Func1<Country, Observable<Boolean>>() {
              @Override public Observable<Boolean> call(final Country country) {
                if ("US".equals(country.code)) {
                  return com.jakewharton.rxbinding.view.RxView.focusChanges(field1EditText);
                }
                return com.jakewharton.rxbinding.view.RxView.focusChanges(field2EditText);
              }
            }),
            monthObservable,
            new Func2<Boolean, Integer, Boolean>() {
              @Override public Boolean call(Boolean isVisible, Integer month) {
                return isVisible && month != null;
              }
            })
            .distinctUntilChanged(),
        Observable.combineLatest(com.jakewharton.rxbinding.view.RxView.focusChanges(yearEditText),
            dateSubject,
            new Func2<Boolean, Calendar, Boolean>() {
              @Override public Boolean call(Boolean isVisible, Calendar date) {
                return isVisible && date != null;
              }
            })
            .distinctUntilChanged(),
        new Func3<Boolean, Boolean, Boolean, Boolean>() {
          @Override public Boolean call(Boolean isDay, Boolean isMonth, Boolean isYear) {
            // At most one field has focus at a time, so the OR in effect selects the check for
            // whichever field is focused.
            return isDay || isMonth || isYear;
          }
        }
    );
  }

  public void onFieldError(final String error) {
    // no-op
  }

  /**
   * Never consumes the back action.
   */
  @Override public boolean handleBack() {
    return false;
  }

  /**
   * Moves focus along the layout's right-hand focus chain and reports true; with no focused view
   * or no right neighbour it returns false and leaves the next action to the caller.
   */
  @Override public boolean handleNext() {
    final View v = findFocus();

    if (v != null) {
      final int idNextFocus = v.getNextFocusRightId();

      if (idNextFocus != View.NO_ID) {
        findViewById(idNextFocus).requestFocus();

        return true;
      }
    }

    return false;
  }

  public Observable<Calendar> getObservable() {
    return dateSubject.asObservable();
  }

  public Boolean isSkippable() {
    return false;
  }

  /**
   * Tells whether typed month text is already complete, used to auto-advance focus. && binds
   * tighter than ||, so "01" is true (two digits, above 0), "2" is true (no month 20+ exists), "1"
   * is false (10 to 12 are still possible) and "0" is false.
   */
  boolean isValidMonth(String month) {
    try {
      int i = Integer.valueOf(month);
      boolean ret;
      ret = month.length() == 2 && i > 0 || i > 1;
      return ret;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * Same rule as isValidMonth with threshold 3: "4" is true, "3" is false because 30 and 31 remain
   * possible, and "03" is true.
   */
  boolean isValidDay(String day) {
    try {
      int i = Integer.valueOf(day);
      boolean ret;
      ret = day.length() == 2 && i > 0 || i > 3;
      return ret;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  // // lifecycle methods

  @Override protected void onAttachedToWindow() {
    // Each subscription below is added to subscriptions so detach cancels it.
    super.onAttachedToWindow();

    // clear the fields when the country changes
    subscriptions.add(countrySubject.distinctUntilChanged()
        .skip(1)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Country>() {
          @Override public void call(Country country) {
            field1EditText.setText("");
            field2EditText.setText("");
            yearEditText.setText("");
          }
        })
    );

    // BehaviorSubject replays the current country, so hints and filters are set on attach and
    // again on every change. The min of 0 lets a leading "0" through so "05" can be typed.
    subscriptions.add(countrySubject.observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Country>() {
          @Override public void call(Country country) {
            if ("US".equals(country.code)) {
              field1EditText.setHint(
                  CalligraphyUtils.applyTypefaceSpan(getResources().getString(R.string.kyc_birthday_view_mm),
                      TypefaceUtils.load(getResources().getAssets(), "proxima_nova_light.otf")));
              field1EditText.setFilters(
                  new InputFilter[] { new InputFilter.LengthFilter(2), new RangeInputFilter(0, 12) });

              field2EditText.setHint(
                  CalligraphyUtils.applyTypefaceSpan(getResources().getString(R.string.kyc_birthday_view_dd),
                      TypefaceUtils.load(getResources().getAssets(), "proxima_nova_light.otf")));
              field2EditText.setFilters(
                  new InputFilter[] { new InputFilter.LengthFilter(2), new RangeInputFilter(0, 31) });
            } else {
              field1EditText.setHint(
                  CalligraphyUtils.applyTypefaceSpan(getResources().getString(R.string.kyc_birthday_view_dd),
                      TypefaceUtils.load(getResources().getAssets(), "proxima_nova_light.otf")));
              field1EditText.setFilters(
                  new InputFilter[] { new InputFilter.LengthFilter(2), new RangeInputFilter(0, 31) });

              field2EditText.setHint(
                  CalligraphyUtils.applyTypefaceSpan(getResources().getString(R.string.kyc_birthday_view_mm),
                      TypefaceUtils.load(getResources().getAssets(), "proxima_nova_light.otf")));
              field2EditText.setFilters(
                  new InputFilter[] { new InputFilter.LengthFilter(2), new RangeInputFilter(0, 12) });
            }
          }
        })
    );

    // advance focus when field1 is complete
    subscriptions.add(
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(field1EditText)
            .skip(1)
            .map(Schedulers.TO_STRING)
            .withLatestFrom(countrySubject, makeFieldValidator(1))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(focusAdvancer));

    // advance focus when field2 is complete
    subscriptions.add(
        com.jakewharton.rxbinding.widget.RxTextView.textChanges(field2EditText)
            .skip(1)
            .map(Schedulers.TO_STRING)
            .withLatestFrom(countrySubject, makeFieldValidator(2))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(focusAdvancer));

    // combineLatest emits once all three fields have emitted, which the initial text emissions
    // ensure as soon as a country exists. The Calendar is cleared so time fields are zero and set
    // to day 1 to ask for the month length, because a lenient Calendar would roll an invalid day
    // forward: month 1 (February), day 30, year 2001 has a maximum of 28 and gives null instead of
    // 2 March.
    subscriptions.add(Observable.combineLatest(
        monthObservable,
        dayObservable,
        yearObservable,
        new Func3<Integer, Integer, Integer, Calendar>() {
          @Override public Calendar call(Integer month, Integer day, Integer year) {
            if (month != null && day != null && year != null) {
              Calendar calendar = Calendar.getInstance(Locale.US);
              calendar.clear();
              calendar.set(year, month, 1);
              if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                return null;
              }
              calendar.set(Calendar.DAY_OF_MONTH, day);

              return calendar;
            }

            return null;
          }
        }).subscribe((Observer<? super Calendar>) dateSubject));

    // Runs only on the first attach. The stored date is parsed with pattern y-M-d, e.g.
    // "1985-07-04", and the field order follows the stored customer's country rather than
    // countrySubject. On a parse failure the fields stay empty and initialized is still set, so it
    // is not retried.
    if (!initialized) {
      CustomerPii pii = accountRepository.getPii();
      if (pii != null && !TextUtils.isEmpty(pii.dob())) {
        Calendar cal = Calendar.getInstance(Locale.US);
        SimpleDateFormat fmtIn = new SimpleDateFormat("y-M-d", Locale.US);
        try {
          cal.setTime(fmtIn.parse(pii.dob()));
          Customer customer = accountRepository.getCustomer();
          if (customer != null && "US".equals(customer.country)) {
            field1EditText.setText(String.valueOf(cal.get(Calendar.MONTH) + 1));
            field2EditText.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
          } else {
            field1EditText.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
            field2EditText.setText(String.valueOf(cal.get(Calendar.MONTH) + 1));
          }
          yearEditText.setText(String.valueOf(cal.get(Calendar.YEAR)));
        } catch (ParseException e) {
          e.printStackTrace();
        }
      }
      initialized = true;
    }
  }

  // focus editText on visible
  @Override protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);

    // When the view becomes visible, focus goes to the first empty field, or to the year once both
    // others hold text.
    if (visibility == VISIBLE) {
      // Assume that if this view is visible, the soft input keyboard should be hidden
      InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(getWindowToken(), 0);

      final EditText focus; // first focus the first editText that has no input, if all fields have input, focus on the year

      if (TextUtils.isEmpty(field1EditText.getText())) {
        focus = field1EditText;
      } else if (TextUtils.isEmpty(field2EditText.getText())) {
        focus = field2EditText;
      } else {
        focus = yearEditText;
      }
      // The focus request is posted so it runs after the visibility change has finished; the
      // cursor goes to the end so keypad digits append.
      new Handler().post(new Runnable() {
        @Override public void run() {
          if (focus != null) {
            focus.requestFocus();
            if (!TextUtils.isEmpty(focus.getText())) focus.setSelection(focus.length());
          }
        }
      });
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    // Unsubscribes every attach-time stream so none keeps the views alive after detach.
    subscriptions.clear();
  }

  // // custom keyboard

  @OnClick({ R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine,
      R.id.zero })
  void onClickNumber(View view) {
    // The digit comes from the button's tag, which must be a String. append passes through the
    // field's InputFilters, so a digit that would put the value out of range is dropped, e.g. "3"
    // after "1" in a month field gives 13 and is rejected.
    String number = (String) view.getTag();

    if (findFocus() instanceof EditText) {
      EditText editText = (EditText) findFocus();
      if (editText != null) {
        editText.append(number);
        editText.setSelection(editText.length());
      }
    }
  }

  @OnClick(R.id.delete)
  void onClickDelete() {
    // On an empty field, delete moves focus back along the left-hand focus chain; otherwise it
    // drops the last character and keeps the cursor at the end.
    View focus = findFocus();
    if (focus instanceof EditText) {
      EditText editText = (EditText) focus;
      if (TextUtils.isEmpty(editText.getText())) {
        int prev = focus.getNextFocusLeftId();

        if (prev != View.NO_ID) {
          // traverse the focus back to the previous field
          findViewById(prev).requestFocus();
        }
      } else {
        CharSequence s = editText.getText().subSequence(0, Math.max(editText.length() - 1, 0));
        editText.setText(s);
        editText.setSelection(s.length());
      }
    }
  }

  // // saved state

  @Override protected Parcelable onSaveInstanceState() {
    // Saves the raw text of field1 as day and field2 as month whatever the country; restore writes
    // them back to the same fields, so positions survive the round trip. A missing focus is stored
    // as -1, the value of View.NO_ID.
    final SavedState ss = new SavedState(super.onSaveInstanceState());
    ss.year = yearEditText.getText().toString();
    ss.day = field1EditText.getText().toString();
    ss.month = field2EditText.getText().toString();

    final View focus = findFocus();
    ss.focusedId = focus != null? focus.getId() : -1;
    ss.initialized = initialized;
    return ss;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    final SavedState ss = (SavedState) state;

    super.onRestoreInstanceState(ss.getSuperState());

    // Setting the text fires textChanges, so the streams recompute the date from the restored
    // values.
    yearEditText.setText(ss.year);
    field1EditText.setText(ss.day);
    field2EditText.setText(ss.month);

    if (ss.focusedId != View.NO_ID) {
      final View focus = findViewById(ss.focusedId);

      if (focus != null) {
        focus.requestFocus();

        if (focus instanceof EditText) {
          final EditText edit = (EditText) focus;

          edit.setSelection(edit.length());
        }
      }
    }

    // A country carried in the state is pushed so the per-country streams switch to the right
    // fields.
    if (ss.country != null) {
      countrySubject.onNext(ss.country);
    }

    // Restoring the flag keeps a later attach from prefilling over the restored text.
    initialized = ss.initialized;
  }

  // / --- inner classes

  public static class SavedState extends BaseSavedState {
    String year;
    String day;
    String month;
    int focusedId;
    Country country;
    boolean initialized;

    /**
     * Used when saving; the fields are then filled in by onSaveInstanceState.
     */
    SavedState(final Parcelable superState) {
      super(superState);
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one order without
     * the other corrupts the restore.
     */
    SavedState(final Parcel source) {
      super(source);
      this.year = source.readString();
      this.day = source.readString();
      this.month = source.readString();
      this.focusedId = source.readInt();
      // Country travels as a Serializable, so Country must implement Serializable.
      this.country = (Country) source.readSerializable();
      this.initialized = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
      super.writeToParcel(out, flags);
      out.writeString(this.year);
      out.writeString(this.day);
      out.writeString(this.month);
      out.writeInt(this.focusedId);
      out.writeSerializable(this.country);
      out.writeByte((byte) (this.initialized ? 1 : 0));
    }

    /**
     * Lets the framework rebuild a SavedState from a Parcel after process or view recreation.
     */
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(final Parcel source) {
        return new SavedState(source);
      }

      @Override
      public SavedState[] newArray(final int size) {
        return new SavedState[0];
      }
    };
  }

  /**
   * When a field reports complete, moves focus to the focused view's right-hand neighbour, e.g.
   * from field1 to field2 once "12" is entered as a US month. The field streams skip their initial
   * text emission, so only real edits advance focus, and withLatestFrom drops edits made before
   * any country is known.
   */
  private final Action1<Boolean> focusAdvancer = new Action1<Boolean>() {

    @Override public void call(Boolean isValid) {
      if (isValid) {
        final View focus = findFocus();

        if (focus != null) {
          // is there a view to the right, start typing into that
          final int idRight = focus.getNextFocusRightId();

          if (idRight != View.NO_ID) {
            findViewById(idRight).requestFocus();
          }
        }
      }
    }
  };

  /**
   * Creates the function telling whether the input of a field is complete, depending on the selected country.
   *
   * @param i 1: this field is month if user is from US. 2: this field is day if user is from US
   * @return the dynamic validator for field {@code i}.
   */
  private Func2<String, Country, Boolean> makeFieldValidator(final int i) {
    // For "US", field 1 is checked as a month and field 2 as a day; any other country swaps the
    // two. Any other index throws.
    return new Func2<String, Country, Boolean>() {
      @Override public Boolean call(String o, Country country) {
        String countryCode = country.code;
        if (i == 1 && "US".equals(countryCode)) {
          return isValidMonth(o);
        } else if (i == 2 && "US".equals(countryCode)) {
          return isValidDay(o);
        }

        if (i == 1) return isValidDay(o);
        else if (i == 2) return isValidMonth(o);
        else throw new IllegalArgumentException("i must be either 1 or 2");
      }
    };
  }


  /**
   * Accepts an edit only if the whole resulting text parses to an integer in [min, max]; the
   * one-argument constructor uses min 1.
   */
  static class RangeInputFilter implements InputFilter {
    private final int min;
    private final int max;

    public RangeInputFilter(int max) {
      this(1, max);
    }

    public RangeInputFilter(int min, int max) {
      this.min = min;
      this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
      // Builds the text as it would be after the edit: the kept text before the change, the
      // inserted characters, then the kept text after. E.g. dest "1" with "3" inserted at position
      // 1 gives "13".
      final String text = TextUtils.concat(dest.subSequence(0, dstart),
                                           source.subSequence(start, end),
                                           dest.subSequence(dend, dest.length()))
          .toString();

      try {
        Integer i = Integer.valueOf(text);
        // Returning null keeps the edit as typed; returning "" replaces the inserted characters
        // with nothing, so the edit is dropped.
        return (min <= i && i <= max) ? null : "";
      } catch (Exception e) {
        // Any parse failure rejects the insertion, including empty text; when a deletion empties
        // the field, source is already empty, so replacing it with "" still lets the deletion
        // through.
        return "";
      }
    }
  }
}
