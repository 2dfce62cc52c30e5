/*
 * A multi-step Android form for entering a payment card, built from RxJava 1 streams. Text changes
 * from the number, expiry, CVV and postal-code fields are merged with the current step and any
 * fetched card metadata into one replayed stream of CreditCard2 snapshots. Submissions go through
 * submitSubject, either from nextStep or automatically once a valid number is typed. A single
 * state pipeline reacts to them by fetching card metadata and moving between steps, and
 * stateSubject drives which fields, title and icon are shown. All UI subscriptions are made on
 * attach and cleared on detach, and the current step and metadata survive instance-state saving.
 */
package com.velrivex.android.ui.fiataccounts.card;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.RemoteConfigManager;
import com.velrivex.android.api.v4.models.CardMetadata;
import com.velrivex.android.models.FeatureDisabledError;
import com.velrivex.android.models.exchange.CreditCardType;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.widget.CardNumberTextWatcher;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.KeypadView;
import com.velrivex.android.util.CardNumberUtils;
import com.velrivex.android.util.DateInputFilter;
import com.velrivex.android.util.DimensionUtils;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.ExpirationDateWatcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func6;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;

/**
 * A FrameLayout that must be built from XML through the two-argument constructor, because that
 * constructor inflates the layout, binds the views and injects the three services before anything
 * reads them.
 */
public class AddCardView extends FrameLayout {

    /**
     * Steps of the form. ACCOUNT_NUMBER is the start. The three METADATA states are chosen from
     * the fetched metadata, and POSTAL_CODE_LOOKUP is entered only from METADATA_GB when the
     * address-autocomplete flag is on.
     */
    public enum State {
        ACCOUNT_NUMBER,
        METADATA_GB,
        METADATA_ROW,
        METADATA_US,
        POSTAL_CODE_LOOKUP,
    }

    /**
     * Set by the inject call in the constructor and null until then, so no code that uses it may
     * run before that call.
     */
    CustomerRepository sessionStore;
    FiatAccountService metadataApi;
    RemoteConfigManager featureFlags;

    @BindView(R.id.add_card_view_image) ImageView iconImage;
    @BindView(R.id.add_card_view_title) TextView title;
    @BindView(R.id.add_card_view_body) TextView body;
    @BindView(R.id.view_switcher) ViewSwitcher viewSwitcher;
    @BindView(R.id.keypad) KeypadView keypadView;
    @BindView(R.id.add_card_view_scan_image) ImageView scanImage;
    @BindView(R.id.add_card_view_postal_code_lookup_edit_text) EditText postalCodeLookup;
    @BindView(R.id.add_card_view_card_number_edit_text) EditText accountNumber;
    @BindView(R.id.add_card_view_expiry_edit_text) EditText expiry;
    @BindView(R.id.add_card_view_cvv_edit_text) EditText cvv;
    @BindView(R.id.add_card_view_meta_container) LinearLayout metaContainer;
    @BindView(R.id.add_card_view_postal_code_edit_text) EditText postalCode;

    /**
     * Read once in the constructor. It chooses the hint and title strings for the account-number
     * step, with "DE" and "AT" sharing one text and "US" having its own.
     */
    final String countryCode;
    /**
     * The field streams use replay(1).refCount(), so all subscribers share one upstream and a late
     * subscriber gets the latest value while at least one other subscriber is active.
     */
    final Observable<String> accountNumberText;
    final Observable<Calendar> expiryDate;
    final Observable<String> cvvText;
    final Observable<String> postalCodeText;
    /**
     * The latest combined card snapshot. It feeds the icon, auto-submit, scan-button, validity and
     * nextStep subscribers.
     */
    final Observable<CreditCard2> cardDetails;
    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Seeded with ACCOUNT_NUMBER so cardDetails, postalCodeText and the state pipeline all have a
     * state at once.
     */
    final BehaviorSubject<State> stateSubject = BehaviorSubject.create(State.ACCOUNT_NUMBER);
    /**
     * Seeded with null because combineLatest emits nothing until every source has emitted once.
     * Without the seed, cardDetails would stay silent until metadata arrived.
     */
    final BehaviorSubject<CardMetadata> metadataSubject = BehaviorSubject.create((CardMetadata) null);
    /**
     * A PublishSubject keeps nothing. A card sent when no state pipeline is subscribed, for
     * example while the view is detached, is dropped.
     */
    final PublishSubject<CreditCard2> submitSubject = PublishSubject.create();
    /**
     * Holds only the latest enabled flag, so each new observeEnabled subscriber sees the current
     * value straight away.
     */
    final ReplaySubject<Boolean> enabledSubject = ReplaySubject.createWithSize(1);

    public AddCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order matters. The layout must be inflated before ButterKnife binds the fields, and
        // injection must happen before sessionStore is read just below.
        inflate(context, R.layout.add_card_view, this);
        ButterKnife.bind(this);
        CircleApp.getInstance().getAppComponent().inject(this);


        this.countryCode = sessionStore.getCountry("US");

        accountNumber.addTextChangedListener(new CardNumberTextWatcher());
        expiry.addTextChangedListener(new ExpirationDateWatcher(expiry));
        // The filter limits what can be typed into the expiry box, while the watcher above reacts
        // to each change; both classes are project utilities.
        expiry.setFilters(new InputFilter[]{new DateInputFilter()});

        if ("DE".equals(countryCode) || "AT".equals(countryCode)) {
            accountNumber.setHint(R.string.add_card_view_account_number_hint_de);
        } else if ("US".equals(countryCode)) {
            accountNumber.setHint(R.string.add_card_view_account_number_hint_us);
        } else {
            accountNumber.setHint(R.string.add_card_view_account_number_hint);
        }

        // Seeds the enabled flag before anyone subscribes, so observeFormValid can emit without
        // waiting for a fetch to finish.
        enabledSubject.onNext(true);
        sizeFields();

        // RxBinding's textChanges emits the current text on subscribe and then each edit,
        // converted here to String.
        this.accountNumberText = com.jakewharton.rxbinding.widget.RxTextView.textChanges(accountNumber)
            .map(Schedulers.TO_STRING)
            .replay(1)
            .refCount();

        this.expiryDate = Schedulers.expirationChanges(expiry)
            .replay(1)
            .refCount();

        this.cvvText = com.jakewharton.rxbinding.widget.RxTextView.textChanges(cvv)
            .map(Schedulers.TO_STRING)
            .replay(1)
            .refCount();

        // The postal code is read from the lookup field in POSTAL_CODE_LOOKUP and from the inline
        // field in every other state. switchMap drops the old field's stream when the state
        // changes, so only one field feeds the value at a time.
        this.postalCodeText = stateSubject.switchMap(new Func1<State, Observable<String>>() {
            @Override
            public Observable<String> call(State input) {
                if (State.POSTAL_CODE_LOOKUP.equals(input)) {
                    return com.jakewharton.rxbinding.widget.RxTextView.textChanges(postalCodeLookup)
                        .map(Schedulers.TO_STRING);
                } else {
                    return com.jakewharton.rxbinding.widget.RxTextView.textChanges(postalCode)
                        .map(Schedulers.TO_STRING);
                }
            }
        }).replay(1).refCount();

        // Emits a fresh CreditCard2 whenever any of the six inputs changes. The state is not used
        // in the builder, but including it makes each state change produce a new snapshot. The
        // issuer country stays null until metadata has been fetched.
        this.cardDetails = Observable.combineLatest(accountNumberText, expiryDate, cvvText, postalCodeText, metadataSubject, stateSubject, new Func6<String, Calendar, String, String, CardMetadata, State, CreditCard2>() {
            @Override
            public CreditCard2 call(String accountNumber, Calendar expiry, String cvv, String postalCode, CardMetadata metadata, State ignored) {
                String country = metadata != null ? metadata.issuerCountry() : null;
                // A missing name becomes the empty string, so the builder never receives null
                // here.
                String name = sessionStore.getFullName();
                if (name == null) {
                    name = "";
                }
                return CreditCard2.newBuilder()
                        .setFullName(name)
                        .setAccountNumber(accountNumber)
                        .setExpiry(expiry)
                        .setCvv(cvv)
                        .setCountryCode(country)
                        .setPostalCode(postalCode)
                        .setMetadata(metadata)
                        .build();
            }
        }).replay(1).refCount();
    }

    /**
     * Sets fixed pixel widths from the measured width of sample text, so the row of fields fits
     * its content. getTextBounds overwrites the same Rect each time it is called.
     */
    private void sizeFields() {
        // Pre-size the input fields from the widths of sample text.
        // Measure the expiry box
        TextPaint textPaint = expiry.getPaint();
        Rect bounds = new Rect();
        String text = getContext().getString(R.string.add_credit_card_expiry_hint);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Two extra pixels are added to the measured hint width. For example, a hint measuring 80
        // px gives an expiry width of 82.
        int width = bounds.width() + 2;
        expiry.setWidth(width);

        // Measure cvv and cvv header, take the wider of the two
        textPaint = cvv.getPaint();
        // The CVV box takes the wider of three digits and the "CVV" header. If "555" measures 30
        // px and "CVV" 34 px, the box is 34 px.
        textPaint.getTextBounds("555", 0, 3, bounds);
        int cvvWidth = bounds.width();
        textPaint.getTextBounds("CVV", 0, 3, bounds);
        if (bounds.width() > cvvWidth) {
            cvvWidth = bounds.width();
        }
        cvv.setWidth(cvvWidth);

        // Measure the postal code
        textPaint = postalCode.getPaint();
        textPaint.getTextBounds("55555", 0, 5, bounds);
        int postalCodeWidth = bounds.width();
        postalCode.setWidth(postalCodeWidth);

        // Size the account number container to hold the other fields, a margin and a few digits.
        ViewGroup accountNumberWrapper = (ViewGroup) findViewById(R.id.add_card_view_card_number_edit_text_container);
        // The account-number container leaves room for four digits beside the other fields, which
        // matches the last four characters kept visible in the metadata steps.
        textPaint = accountNumber.getPaint();
        textPaint.getTextBounds("5555", 0, 4, bounds);
        int accountNumberWidth = bounds.width();

        // 4 * 3 * 3 is 36 dp of margin, converted to pixels by dpToPx before it is added.
        int spaceMargin = 4 * 3 * 3;
        // For example, widths of 82, 34, 50 and 40 px, plus 72 px if dpToPx returns that for 36
        // dp, give a container 278 px wide.
        int totalWidth = width + cvvWidth + postalCodeWidth + DimensionUtils.dpToPx(getContext(), spaceMargin) + accountNumberWidth;
        ViewGroup.LayoutParams params = accountNumberWrapper.getLayoutParams();
        params.width = totalWidth;
        // Reassigning the params asks for a new layout; changing the width field alone would not.
        accountNumberWrapper.setLayoutParams(params);
    }

    @Override
    protected void onAttachedToWindow() {
        // Every subscription and keypad listener below is created here and released in
        // onDetachedFromWindow, so each attach builds them again.
        super.onAttachedToWindow();

        // Renders the UI for each state on the main thread. BehaviorSubject replays the current
        // state, so the view is drawn for it as soon as it is attached.
        subscriptions.add(stateSubject.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<State>() {
                    void showState(State state) {
                        // The number step shows only the number field and keypad. It slides the
                        // number back to its unshifted position over 150 ms, then focuses it with
                        // the cursor at the end.
                        if (State.ACCOUNT_NUMBER.equals(state)) {
                            if ("DE".equals(countryCode) || "AT".equals(countryCode)) {
                                title.setText(R.string.add_card_view_account_number_title_de);
                            } else if ("US".equals(countryCode)) {
                                title.setText(R.string.add_card_view_account_number_title_us);
                            } else {
                                title.setText(R.string.add_card_view_account_number_title);
                            }
                            accountNumber.setVisibility(VISIBLE);
                            expiry.setVisibility(GONE);
                            cvv.setVisibility(GONE);
                            postalCode.setVisibility(GONE);
                            postalCodeLookup.setVisibility(GONE);
                            keypadView.setVisibility(VISIBLE);

                            ViewPropertyAnimator animator = accountNumber.animate();
                            animator.setDuration(150);
                            animator.translationX(0);
                            animator.withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    accountNumber.requestFocus();
                                    accountNumber.setSelection(accountNumber.length());
                                }
                            });
                            animator.start();

                            iconImage.setImageResource(R.drawable.unenclosed_card_gray);
                        } else if (State.METADATA_GB.equals(state) || State.METADATA_ROW.equals(state) || State.METADATA_US.equals(state)) {
                            if ("DE".equals(countryCode) || "AT".equals(countryCode)) {
                                title.setText(R.string.add_card_view_account_number_title_de);
                            } else if ("US".equals(countryCode)) {
                                title.setText(R.string.add_card_view_account_number_title_us);
                            } else {
                                title.setText(R.string.add_card_view_account_number_title);
                            }

                            TextPaint textPaint = accountNumber.getPaint();
                            Rect bounds = new Rect();
                            String fullText = accountNumber.getText().toString();
                            // Math.max keeps the start index at zero for text shorter than four
                            // characters, so "41" is used whole.
                            String partText = fullText.substring(Math.max(0, fullText.length() - 4), fullText.length());
                            textPaint.getTextBounds(fullText, 0, fullText.length(), bounds);
                            int beginCenterWidth = bounds.width();
                            textPaint.getTextBounds(partText, 0, partText.length(), bounds);
                            final int endCenterWidth = bounds.width();

                            ViewPropertyAnimator animator = accountNumber.animate();
                            animator.setDuration(150);
                            // The shift is the last-four width minus the full width. For example,
                            // a full number of 300 px and a last four of 60 px give a shift of
                            // -240 px.
                            animator.translationX(endCenterWidth - beginCenterWidth);
                            animator.withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) metaContainer.getLayoutParams();
                                    // Done in the end action so the container is shown only once
                                    // the slide has finished. With a 60 px last four, the left
                                    // margin is 60 px plus 56 dp.
                                    params.leftMargin = endCenterWidth + DimensionUtils.dpToPx(getContext(), 56);
                                    metaContainer.setLayoutParams(params);
                                    metaContainer.setVisibility(View.VISIBLE);
                                    expiry.requestFocus();
                                    expiry.setSelection(expiry.length());
                                }
                            });
                            animator.start();

                            accountNumber.setVisibility(VISIBLE);
                            expiry.setVisibility(VISIBLE);
                            cvv.setVisibility(VISIBLE);
                            postalCodeLookup.setVisibility(GONE);
                            keypadView.setVisibility(VISIBLE);
                            // Only METADATA_US shows the inline postal-code field. setCardMetadata
                            // clears that field before going to the other two metadata states.
                            if (State.METADATA_US.equals(state)) {
                                postalCode.setVisibility(VISIBLE);
                            } else {
                                postalCode.setVisibility(GONE);
                            }

                            iconImage.setImageResource(R.drawable.unenclosed_card_gray);
                        } else if (State.POSTAL_CODE_LOOKUP.equals(state)) {
                            title.setText(R.string.add_card_view_postal_code_lookup_title);

                            accountNumber.setVisibility(GONE);
                            expiry.setVisibility(GONE);
                            cvv.setVisibility(GONE);
                            postalCode.setVisibility(GONE);
                            metaContainer.setVisibility(GONE);
                            postalCodeLookup.setVisibility(VISIBLE);
                            keypadView.setVisibility(INVISIBLE);

                            iconImage.setImageResource(R.drawable.ic_search_purple_24dp);
                        } else {
                            // Any other value, including null, reaches this branch and is reported
                            // instead of changing the UI.
                            ErrorReporter.report(new IllegalStateException("Unknown state: " + state));
                        }
                    }
                    @Override
                    public void call(State state) {
                        showState(state);
                    }
                }));

        // Warns once the number is known to be unsupported. Spaces are stripped first, so "4111
        // 111" counts as 7 digits and is checked, while 6 digits or fewer are never checked.
        subscriptions.add(accountNumberText.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    void checkCardType(String accountNumber) {
                        accountNumber = accountNumber.replaceAll("\\s+","");
                        if (accountNumber.length() > 6 && CardNumberUtils.getCardType(accountNumber) == CreditCardType.UNKNOWN) {
                            showUnsupportedCardError();
                        }
                    }
                    @Override
                    public void call(String cardNumber) {
                        checkCardType(cardNumber);
                    }
                }));

        // Keypad taps edit whichever EditText has focus and do nothing when focus is elsewhere.
        // The switch uses the id of the view passed to the listener.
        keypadView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View focusedView = findFocus();
                if (!(focusedView instanceof EditText)) {
                    return;
                }
                EditText editText = (EditText)focusedView;
                switch (v.getId()) {
                    case R.id.one:
                        editText.append("1");
                        break;
                    case R.id.two:
                        editText.append("2");
                        break;
                    case R.id.three:
                        editText.append("3");
                        break;
                    case R.id.four:
                        editText.append("4");
                        break;
                    case R.id.five:
                        editText.append("5");
                        break;
                    case R.id.six:
                        editText.append("6");
                        break;
                    case R.id.seven:
                        editText.append("7");
                        break;
                    case R.id.eight:
                        editText.append("8");
                        break;
                    case R.id.nine:
                        editText.append("9");
                        break;
                    case R.id.zero:
                        editText.append("0");
                        break;
                    // Delete on an empty field moves focus to its nextFocusLeft view, where -1
                    // means none is set.
                    case R.id.delete:
                        Editable text = editText.getText();
                        if (text.length() == 0) {
                            int backId = editText.getNextFocusLeftId();
                            if (-1 != backId) {
                                findViewById(backId).requestFocus();
                            }
                        } else {
                            // A trailing space left by the card-number formatting is removed too.
                            // For example, "4111 1" becomes "4111 " and then "4111", so one press
                            // removes a digit and its separator.
                            text.delete(text.length() - 1, text.length());
                            if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
                                text.delete(text.length() - 1, text.length());
                            }
                            // The text is set back and the cursor moved to the end, so later
                            // appends and deletes work on the last character.
                            editText.setText(text);
                            editText.setSelection(editText.length());
                        }
                        break;
                }
            }
        });

        // A long press on delete clears the focused field and returns true to consume the event.
        // Long presses on other keys return false.
        keypadView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                View focusedView = findFocus();
                if (!(focusedView instanceof EditText)) {
                    return false;
                }
                EditText editText = (EditText)focusedView;
                switch (v.getId()) {
                    case R.id.delete:
                        editText.setText("");
                        return true;
                }
                return false;
            }
        });

        // Moves focus to the next field once the expiry parses, the CVV reaches exactly 3
        // characters or the postal code exactly 5. skip(1) drops the value replayed on subscribe,
        // so attaching does not jump focus. distinctUntilChanged stops a repeat of the same value
        // from moving focus again.
        subscriptions.add(Observable.merge(
                expiryDate.skip(1).distinctUntilChanged().filter(Schedulers.NOT_NULL),
                cvvText.skip(1).distinctUntilChanged().filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s.length() == 3;
                    }
                }), postalCodeText.skip(1).distinctUntilChanged().filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s.length() == 5;
                    }
                })).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        View v = findFocus();
                        if (v == null) {
                            return;
                        }
                        // The next field comes from the focused view's nextFocusRight id. When it
                        // is -1, focus stays where it is.
                        int nextFocusId = v.getNextFocusRightId();
                        if (nextFocusId != -1) {
                            findViewById(nextFocusId).requestFocus();
                        }
                    }
                }));

        // Keyed on the account number, so edits to expiry, CVV or postal code do not re-run the
        // icon check.
        subscriptions.add(cardDetails.distinctUntilChanged(new Func1<CreditCard2, String>() {
            @Override
            public String call(CreditCard2 input) {
                return input.getAccountNumber();
            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<CreditCard2>() {

                    void updateCardIcon(CreditCard2 card) {
                        String digits = card.getAccountNumberDigits();
                        boolean isBad = false;
                        // Only a full 16-digit number is checked against Luhn, so a shorter number
                        // in progress never turns the icon red.
                        if (digits.length() == 16 && !CardNumberUtils.passesLuhnCheck(digits)) {
                            isBad = true;
                        }
                        if (isBad) {
                            accountNumber.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.wobble));
                            Vibrator v = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                            v.vibrate(getContext().getResources().getInteger(R.integer.wobble_animation_length));
                            iconImage.setImageResource(R.drawable.unenclosed_card_red);
                            // The tag records that the red icon is showing. When a later number is
                            // not bad, the gray icon is restored only if the tag says red, and the
                            // tag is then cleared. For example, deleting one digit from a failing
                            // 16-digit number turns the icon gray again.
                            iconImage.setTag(R.drawable.unenclosed_card_red);
                        } else if (iconImage.getTag() != null &&
                                (int) iconImage.getTag() == R.drawable.unenclosed_card_red) {
                            iconImage.setImageResource(R.drawable.unenclosed_card_gray);
                            iconImage.setTag(null);
                        }
                    }
                    @Override
                    public void call(CreditCard2 card) {
                        updateCardIcon(card);
                    }
                }));

        // Submits automatically whenever the account number changes to one that isValidNumber
        // accepts, without waiting for nextStep.
        subscriptions.add(cardDetails.distinctUntilChanged(new Func1<CreditCard2, String>() {
            @Override
            public String call(CreditCard2 input) {
                return input.getAccountNumber();
            }
        }).filter(new Func1<CreditCard2, Boolean>() {
            @Override
            public Boolean call(CreditCard2 creditCard2) {
                return creditCard2.isValidNumber();
            }
        }).subscribe(new Action1<CreditCard2>() {
            void forwardCard(CreditCard2 card) {
                submitSubject.onNext(card);
            }

            @Override
            public void call(CreditCard2 card) {
                forwardCard(card);
            }
        }));

        // The scan button is visible only in ACCOUNT_NUMBER while the number is empty. Every other
        // state maps to false, which RxView.visibility turns into a hidden view.
        subscriptions.add(stateSubject.switchMap(new Func1<State, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(State state) {
                if (State.ACCOUNT_NUMBER.equals(state)) {
                    return cardDetails.map(new Func1<CreditCard2, Boolean>() {
                        @Override
                        public Boolean call(CreditCard2 input) {
                            return TextUtils.isEmpty(input.getAccountNumber());
                        }
                    });
                }
                return Observable.just(false);

            }
        }).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(com.jakewharton.rxbinding.view.RxView.visibility(scanImage)));

        // The step machine. distinctUntilChanged keeps the same state re-emitted from restarting
        // it, and switchMap listens for submissions only in the way the current state allows.
        // State results are fed back through setState.
        subscriptions.add(stateSubject.distinctUntilChanged().switchMap(new Func1<State, Observable<State>>() {
            @Override
            public Observable<State> call(State state) {
                if (State.ACCOUNT_NUMBER.equals(state)) {
                    // In the number step, each submission is type-checked, the form is disabled,
                    // metadata is fetched, and the form is re-enabled with the result.
                    return submitSubject
                            .map(new Func1<CreditCard2, String>() {
                                @Override
                                public String call(CreditCard2 input) {
                                    CreditCardType type = input.getType();
                                    // Any type other than MASTERCARD or VISA throws here, which
                                    // sends the error branch below its dialog.
                                    if (!CreditCardType.MASTERCARD.equals(type) && !CreditCardType.VISA.equals(type)) {
                                        throw new FeatureDisabledError("Please enter a MasterCard or VISA debit card.");
                                    }
                                    return input.getAccountNumberDigits();
                                }
                            })
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // disable form after the string is emitted
                            .doOnNext(new Action1<String>() {
                                void disableForm(String s) {
                                    disableInputs();
                                    setEnabled(false);
                                }
                                @Override
                                public void call(String digits) {
                                    disableForm(digits);
                                }
                            })
                            .concatMap(new Func1<String, Observable<CardMetadata>>() {
                                @Override
                                public Observable<CardMetadata> call(String digits) {
                                    return metadataApi.fetchCardMetadata(digits);
                                }
                            })
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) // enable form after metadata fetched
                            .doOnNext(new Action1<CardMetadata>() {
                                void showMetadata(CardMetadata metadata) {
                                    enableInputs();
                                    // setCardMetadata already moves to a metadata state, choosing
                                    // US from the billing requirements. The map below chooses by
                                    // issuer country alone.
                                    setCardMetadata(metadata);
                                }
                                @Override
                                public void call(CardMetadata cardMetadata) {
                                    showMetadata(cardMetadata);
                                }
                            })
                            .doOnError(new Action1<Throwable>() {
                                void showError(Throwable throwable) {
                                    enableInputs();
                                    new ErrorDialog.ErrorDialogBuilder(getContext())
                                            .setError(throwable)
                                            .create();
                                }
                                @Override
                                public void call(Throwable throwable) {
                                    showError(throwable);
                                }
                            })
                            .map(new Func1<CardMetadata, State>() {
                                @Override
                                public State call(CardMetadata input) {
                                    if ("GB".equals(input.issuerCountry())) {
                                        return State.METADATA_GB;
                                    } else if ("US".equals(input.issuerCountry())) {
                                        return State.METADATA_US;
                                    } else {
                                        return State.METADATA_ROW;
                                    }
                                }
                            });
                } else if (State.METADATA_ROW.equals(state) || State.METADATA_US.equals(state)) {
                    return submitSubject.flatMap(new Func1<CreditCard2, Observable<State>>() {
                        @Override
                        public Observable<State> call(CreditCard2 creditCard2) {
                            return Observable.empty();
                        }
                    });
                } else if (State.METADATA_GB.equals(state)) {
                    // In METADATA_GB, a submission leads to POSTAL_CODE_LOOKUP only when the
                    // latest autocomplete flag is true. withLatestFrom drops submissions made
                    // before the flag observable has emitted.
                    return submitSubject
                            .withLatestFrom(featureFlags.observeAddressAutocompleteEnabled(), new Func2<CreditCard2, Boolean, Boolean>() {
                                @Override
                                public Boolean call(CreditCard2 s, Boolean b) {
                                    return b;
                                }
                            })
                            .flatMap(new Func1<Boolean, Observable<State>>() {
                                @Override
                                public Observable<State> call(Boolean showPostalAutocomplete) {
                                    if (showPostalAutocomplete) {
                                        return Observable.just(State.POSTAL_CODE_LOOKUP);
                                    } else {
                                        return Observable.empty();
                                    }
                                }
                            });
                } else if (State.POSTAL_CODE_LOOKUP.equals(state)) {
                    // In the lookup step, submissions produce no state change here.
                    return submitSubject.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).flatMap(new Func1<CreditCard2, Observable<State>>() {
                        @Override
                        public Observable<State> call(CreditCard2 cardMetadata) {
                            return Observable.empty();
                        }
                    });
                }
                return Observable.empty();
            }
        }).retry()
                .subscribe(new Action1<State>() {
                    void applyState(State state) {
                        setState(state);
                    }
                    @Override
                    public void call(State state) {
                        applyState(state);
                    }
                }));

        // When the number field gains focus, the cursor goes to the end, so keypad appends and
        // deletes act on the last digit.
        subscriptions.add(
                com.jakewharton.rxbinding.view.RxView.focusChanges(accountNumber).distinctUntilChanged()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Boolean>() {
                            void onFocusChanged(Boolean hasFocus) {
                                if (hasFocus) {
                                    accountNumber.setSelection(accountNumber.length());
                                }
                            }
                            @Override
                            public void call(Boolean hasFocus) {
                                onFocusChanged(hasFocus);
                            }
                        }));

        // In any state but ACCOUNT_NUMBER, the first edit of the number returns the form to
        // ACCOUNT_NUMBER. skip(1) ignores the current text emitted on subscribe, and take(1) ends
        // the inner stream after one switch.
        subscriptions.add(stateSubject.switchMap(new Func1<State, Observable<State>>() {
            @Override
                    public Observable<State> call(State state) {
                        if (State.ACCOUNT_NUMBER.equals(state)) {
                            return Observable.empty();
                        }
                        return com.jakewharton.rxbinding.widget.RxTextView.textChanges(accountNumber)
                                .skip(1).
                                        map(new Func1<CharSequence, State>() {
                                            @Override
                                            public State call(CharSequence charSequence) {
                                                return State.ACCOUNT_NUMBER;
                                            }
                                        }).take(1);
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<State>() {
                    void applyState(State state) {
                        setState(state);
                    }
                    @Override
                    public void call(State state) {
                        applyState(state);
                    }
                }));
    }

    /**
     * Dismissing the dialog clears the number, and that emits empty text through every
     * number-driven stream.
     */
    void showUnsupportedCardError() {
        new ErrorDialog.ErrorDialogBuilder(getContext())
            .setMessage(getContext().getString(R.string.card_type_not_supported_error_message))
            .setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    accountNumber.setText("");
                }
            }).create();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() unsubscribes everything but leaves the composite usable, so the next attach can
        // add new subscriptions.
        subscriptions.clear();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the step and the metadata are stored here; the superclass state is wrapped and
        // restored first.
        AddCardViewState out = new AddCardViewState(super.onSaveInstanceState());
        out.state = stateSubject.getValue();
        out.metadata = metadataSubject.getValue();
        return out;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the parcel this view wrote. The saved state is pushed back into
        // stateSubject, and metadata only when present, so the null seed is kept otherwise.
        AddCardViewState in = (AddCardViewState) state;
        super.onRestoreInstanceState(in.getSuperState());
        stateSubject.onNext(in.state);
        if (in.metadata != null) {
            metadataSubject.onNext(in.metadata);
        }
    }

    /**
     * Submits the latest snapshot once. If cardDetails has not emitted yet, the submission waits
     * for its first value. The subscription sits in the composite, so detaching before it arrives
     * cancels it.
     */
    public void nextStep() {
        subscriptions.add(cardDetails
                .take(1)
                .subscribe(new Action1<CreditCard2>() {
                    void forwardCard(CreditCard2 creditCard) {
                        submitSubject.onNext(creditCard);
                    }

                    @Override
                    public void call(CreditCard2 card) {
                        forwardCard(card);
                    }
                }));
    }

    /**
     * The single entry point for changing step; every stateSubject subscriber reacts to it.
     */
    void setState(State state) {
        stateSubject.onNext(state);
    }

    /**
     * The metadata must not be null, because its requirements are read at once. It is published
     * before the state changes, so snapshots built for the new state already carry its issuer
     * country.
     */
    void setCardMetadata(CardMetadata metadata) {
        metadataSubject.onNext(metadata);
        // Billing that needs postal code and country means the US layout with an inline postal
        // code.
        if (CardMetadata.BillingRequirements.POSTAL_CODE_AND_COUNTRY.equals(metadata.requirements().billing())) {
            // US
            setState(State.METADATA_US);
        } else {
            // The postal code is cleared for GB and ROW, so a value typed earlier does not feed
            // the new step's snapshots.
            postalCode.setText("");
            // GB or ROW
            if ("GB".equals(metadata.issuerCountry())) {
                setState(State.METADATA_GB);
            } else {
                setState(State.METADATA_ROW);
            }
        }
    }

    /**
     * Reports whether the current step can go forward, always combined with the enabled flag, so
     * it reads false while a fetch has the form disabled. The check gets stricter by step: a valid
     * number, then a fully valid card, then just a non-empty postal code in the lookup step.
     */
    public Observable<Boolean> observeFormValid() {
        return stateSubject.switchMap(new Func1<State, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(State state) {
                if (State.ACCOUNT_NUMBER.equals(state)) {
                    return Observable.combineLatest(cardDetails, observeEnabled(), new Func2<CreditCard2, Boolean, Boolean>() {
                        @Override
                        public Boolean call(CreditCard2 creditCard, Boolean enabled) {
                            return enabled && creditCard.isValidNumber();
                        }
                    });
                } else if (State.METADATA_ROW.equals(state) || State.METADATA_US.equals(state) || State.METADATA_GB.equals(state)) {
                    return Observable.combineLatest(cardDetails, observeEnabled(), new Func2<CreditCard2, Boolean, Boolean>() {
                        @Override
                        public Boolean call(CreditCard2 creditCard, Boolean enabled) {
                            return enabled && creditCard.isValid();
                        }
                    });
                } else if (State.POSTAL_CODE_LOOKUP.equals(state)) {
                    return Observable.combineLatest(cardDetails, observeEnabled(), new Func2<CreditCard2, Boolean, Boolean>() {
                        @Override
                        public Boolean call(CreditCard2 creditCard, Boolean enabled) {
                            return enabled && !TextUtils.isEmpty(creditCard.getPostalCode());
                        }
                    });
                } else {
                    return Observable.just(false);
                }
            }
        });
    }

    /**
     * Emits the latest enabled value first, then each change made by disableInputs and
     * enableInputs.
     */
    public Observable<Boolean> observeEnabled() {
        return enabledSubject.asObservable();
    }

    void disableInputs() {
        // Child 1 of the switcher is shown while busy and child 0 when input is allowed. The flag
        // is pushed so observeFormValid reports false during the fetch.
        viewSwitcher.setDisplayedChild(1);
        enabledSubject.onNext(false);
        keypadView.setEnabled(false);
        accountNumber.setEnabled(false);
        expiry.setEnabled(false);
        cvv.setEnabled(false);
        postalCode.setEnabled(false);
        postalCodeLookup.setEnabled(false);
    }

    /**
     * The mirror of disableInputs, called after metadata arrives and after any error in the
     * submission chain.
     */
    void enableInputs() {
        viewSwitcher.setDisplayedChild(0);
        enabledSubject.onNext(true);
        keypadView.setEnabled(true);
        accountNumber.setEnabled(true);
        expiry.setEnabled(true);
        cvv.setEnabled(true);
        postalCode.setEnabled(true);
        postalCodeLookup.setEnabled(true);
    }

    public void setScanOnClickListener(OnClickListener listener) {
        scanImage.setOnClickListener(listener);
    }

    /**
     * Handles back navigation in the form. A metadata step returns to ACCOUNT_NUMBER and the
     * lookup step returns to METADATA_GB, both returning true. ACCOUNT_NUMBER or a null state
     * returns false so the caller can handle back itself.
     */
    public boolean goBack() {
        State currentState = stateSubject.getValue();
        if (currentState != null && (State.METADATA_US.equals(currentState) || State.METADATA_ROW.equals(currentState))
                || State.METADATA_GB.equals(currentState)) {
            setState(State.ACCOUNT_NUMBER);
            return true;
        } else if (currentState != null && State.POSTAL_CODE_LOOKUP.equals(currentState)) {
            setState(State.METADATA_GB);
            return true;
        }
        return false;
    }

    /**
     * Setting the text drives the same streams as typing, so a valid number set here is submitted
     * automatically.
     */
    public void setAccountNumber(String accountNumberText) {
        accountNumber.setText(accountNumberText);
    }

    /**
     * A null calendar leaves the field unchanged. Otherwise the month and two-digit year are
     * written with Locale.US, so month 3 gives text starting "03/", which the expiry watcher and
     * filter then process.
     */
    public void setExpiry(Calendar cal) {
        if (cal != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yy", Locale.US);
            expiry.setText(dateFormat.format(cal.getTime()));
        }
    }

    public void setCvv(String cvvText) {
        cvv.setText(cvvText);
    }

    /**
     * Parcels the step and the metadata after the superclass state. The Parcel constructor must
     * read them back in exactly the order writeToParcel writes them: superclass state, state as
     * Serializable, then metadata as Parcelable.
     */
    static class AddCardViewState extends BaseSavedState {

        State state;
        CardMetadata metadata;

        AddCardViewState(Parcelable superState) {
            super(superState);
        }

        AddCardViewState(Parcel source) {
            super(source);
            state = (State) source.readSerializable();
            metadata = source.readParcelable(CardMetadata.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeSerializable(state);
            out.writeParcelable(metadata, flags);
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the saved state through the Parcel
         * constructor.
         */
        public static final Parcelable.Creator<AddCardViewState> CREATOR
                = new Parcelable.Creator<AddCardViewState>() {
            @Override
            public AddCardViewState createFromParcel(Parcel in) {
                return new AddCardViewState(in);
            }

            @Override
            public AddCardViewState[] newArray(int size) {
                return new AddCardViewState[size];
            }
        };
    }
}
