/*
 * A card confirmation form where the user reviews and edits a card's number, expiry, CVV, holder
 * name and billing address, then submits it to FiatAccountService to add the card. The nine
 * inputs, including a fiat account id held in a subject, are merged into one shared CreditCard2
 * stream. While the view is attached, that stream adapts the postal-code field and the
 * billing-address visibility, and a separate metadata subject toggles a credit-card fee warning.
 * canSubmit combines the stream with an enabled flag that showLoading and hideLoading flip around
 * a submit. submit sends the latest form with any scanned card details, then passes the result to
 * the hosting AddCardActivity or shows an error dialog.
 */
package com.velrivex.android.ui.fiataccounts.card;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pair;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.errors.ValidationError;
import com.velrivex.android.api.v4.models.CardMetadata;
import com.velrivex.android.api.v4.models.response.ThreeDSecureRequired;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.ErrorResponse;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.api.FiatAccountType;
import com.velrivex.android.models.exchange.CreditCard;
import com.velrivex.android.rx.RxFunctions;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.widget.CardNumberTextWatcher;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.FloatLabelLayout;
import com.velrivex.android.util.DateInputFilter;
import com.velrivex.android.util.ErrorReporter;
import com.velrivex.android.util.ExpirationDateWatcher;
import com.velrivex.android.util.Triple;
import com.jumio.bam.BamCardInformation;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.ReplaySubject;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

/**
 * Must be inflated with an AddCardActivity as its context, because the submit result and the
 * out-of-attempts exit both cast getContext() to that activity.
 */
public class AddCardConfirmationView extends FrameLayout {
    @Inject
    FiatAccountService fiatAccountService;
    @Inject
    CountryRepository countryRepository;

    /**
     * Built in the constructor from CountryRepository's list. Spinner positions index into it, and
     * positionOfCode maps a code back to a position.
     */
    final CountryAdapter countryAdapter;
    /**
     * Holds every subscription made while attached, including an in-flight submit.
     * onDetachedFromWindow clears it.
     */
    final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Latest card metadata, starting at null. setCreditCard and restore write it, and save reads
     * it. The fee-warning stream filters out the null seed.
     */
    final rx.subjects.BehaviorSubject<CardMetadata> cardMetadataSubject = rx.subjects.BehaviorSubject.create((CardMetadata) null);
    /**
     * Keeps only the most recent enabled flag, so canSubmit sees the current state as soon as it
     * subscribes.
     */
    final ReplaySubject<Boolean> formEnabledSubject = ReplaySubject.createWithSize(1);
    /**
     * Id of the fiat account the card belongs to, null until set by the caller, by a successful or
     * rejected submit, or by restore. Because it is one of the form's sources, each change
     * re-emits the form carrying the new id, and the next submit sends that id.
     */
    final rx.subjects.BehaviorSubject<String> fiatAccountIdSubject = rx.subjects.BehaviorSubject.create((String) null);
    /**
     * Shared through replay(1).refCount(): all subscribers use one upstream subscription, and a
     * new subscriber immediately receives the latest form. The upstream is dropped once no
     * subscriber remains.
     */
    final Observable<CreditCard2> cardFormObservable;
    /**
     * Scanned card fields filled by setCardInformation and sent unchanged with each submit. It is
     * empty until that method is called.
     */
    final Map<String, Object> cardInformation = new HashMap<>();

    @BindView(R.id.add_card_confirmation_view_account_number) EditText accountNumber;
    @BindView(R.id.add_card_confirmation_view_billing_city) EditText city;
    @BindView(R.id.add_card_confirmation_view_billing_city_label) View cityLabel;
    @BindView(R.id.add_card_confirmation_view_billing_country) Spinner country;
    @BindView(R.id.add_card_confirmation_fee_warning) TextView feeWarning;
    @BindView(R.id.add_card_confirmation_view_billing_line1) EditText line1;
    @BindView(R.id.add_card_confirmation_view_billing_line1_label) View line1Label;
    @BindView(R.id.add_card_confirmation_view_billing_postal_code) EditText postalCode;
    @BindView(R.id.add_card_confirmation_view_billing_postal_code_label) FloatLabelLayout postalCodeLabel;
    @BindView(R.id.add_card_confirmation_view_cvv) EditText cvv;
    @BindView(R.id.add_card_confirmation_view_expiry) EditText expiry;
    @BindView(R.id.add_card_confirmation_view_name) EditText name;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    /**
     * Injection must run before countryRepository is read a few lines below, and ButterKnife.bind
     * must run before any bound view is touched.
     */
    public AddCardConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.add_card_confirmation_view, this);
        ButterKnife.bind(this);
        CircleApp.getInstance().getAppComponent().inject(this);
        accountNumber.addTextChangedListener(new CardNumberTextWatcher());
        expiry.addTextChangedListener(new ExpirationDateWatcher(expiry));
        expiry.setFilters(new InputFilter[]{ new DateInputFilter() });
        countryAdapter = new CountryAdapter(context, countryRepository.getCountries());
        country.setAdapter(countryAdapter);
        // Seeds the enabled flag, so canSubmit can produce a value before any submit has run.
        formEnabledSubject.onNext(true);
        // Current form state, re-emitted whenever any field or the fiat account id changes
        cardFormObservable = Observable.combineLatest(
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(accountNumber).map(RxFunctions.TO_STRING),
                Schedulers.expirationChanges(expiry),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(cvv).map(RxFunctions.TO_STRING),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(name).map(RxFunctions.TO_STRING),
                com.jakewharton.rxbinding.widget.RxAdapterView.itemSelections(country).map(new rx.functions.Func1<Integer, String>() {
                    // Maps a spinner position to its country code. A null adapter item is reported
                    // and treated as US, so the form stream keeps emitting.
                    @Override public String call(Integer position) {
                        Country country = countryAdapter.getItem(position);
                        if (country != null) {
                            return country.code;
                        } else {
                            ErrorReporter.report(new IllegalArgumentException(
                                    "Could not find country for position: " + position));
                            return "US";
                        }
                    }
                }),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(line1).map(RxFunctions.TO_STRING),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(city).map(RxFunctions.TO_STRING),
                com.jakewharton.rxbinding.widget.RxTextView.textChanges(postalCode).map(RxFunctions.TO_STRING),
                fiatAccountIdSubject,
                new rx.functions.Func9<String, Calendar, String, String, String, String, String, String, String, CreditCard2>() {
                    // combineLatest calls this only after each of the nine sources has emitted at
                    // least once, and again on every later change to any of them.
                    @Override
                    public CreditCard2 call(String accountNumber, Calendar expiry, String cvv, String name, String countryCode, String line1,
                                         String city, String postalCode, String id) {
                        return CreditCard2.newBuilder()
                                .setAccountNumber(accountNumber)
                                .setExpiry(expiry)
                                .setCvv(cvv)
                                .setFullName(name)
                                .setCountryCode(countryCode)
                                .setLine1(line1)
                                .setCity(city)
                                .setPostalCode(postalCode)
                                .setId(id)
                                .build();
                    }
                })
                .distinctUntilChanged().subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).replay(1).refCount();
    }

    /**
     * The three subscriptions made here last for the attached lifetime and are dropped by
     * subscriptions.clear() on detach.
     */
    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // distinctUntilChanged after the map means this reacts only when the chosen country code
        // changes, not on every keystroke in other fields.
        subscriptions.add(
                cardFormObservable
                        .map(new rx.functions.Func1<CreditCard2, String>() {
                            @Override public String call(CreditCard2 form) {
                                return form.getCountryCode();
                            }
                        }).distinctUntilChanged().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        new rx.functions.Action1<String>() {
                            @Override public void call(String countryCode) {
                                // US gets a numeric keyboard capped at five characters. Every
                                // other code gets capitalised text without suggestions and an
                                // empty filter array, which removes the US length cap when the
                                // user switches away from US.
                                if ("US".equals(countryCode)) {
                                    postalCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    postalCode.setHint(R.string.address_postal_code_label);
                                    postalCodeLabel.getLabel().setText(R.string.address_postal_code_label);
                                    postalCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                                } else if ("GB".equals(countryCode)) {
                                    postalCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                                    postalCode.setHint(R.string.address_postal_code_label_not_us);
                                    postalCodeLabel.getLabel().setText(R.string.address_postal_code_label_not_us);
                                    postalCode.setFilters(new InputFilter[0]);
                                } else {
                                    postalCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                                    postalCode.setHint(R.string.address_postal_code_label_not_us);
                                    postalCodeLabel.getLabel().setText(R.string.address_postal_code_label_not_us);
                                    postalCode.setFilters(new InputFilter[0]);
                                }
                            }
                        })
        );
        // Runs on every form emission. Whether a full address is needed is decided by CreditCard2.
        subscriptions.add(
                cardFormObservable
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(rx.schedulers.Schedulers.io()).subscribe(
                    new rx.functions.Action1<CreditCard2>() {
                        @Override public void call(CreditCard2 form) {
                            if (form.requiresFullBillingAddress()) {
                                line1Label.setVisibility(VISIBLE);
                                cityLabel.setVisibility(VISIBLE);
                                postalCodeLabel.setVisibility(VISIBLE);
                            } else {
                                line1Label.setVisibility(GONE);
                                cityLabel.setVisibility(GONE);
                                postalCodeLabel.setVisibility(VISIBLE);
                            }
                        }
                    })
        );
        // Emits only for non-null metadata and only when the credit or non-credit result flips, so
        // the warning text is rebuilt once per change.
        subscriptions.add(
                cardMetadataSubject
                        .filter(RxFunctions.IS_NOT_NULL)
                        .map(new rx.functions.Func1<CardMetadata, Boolean>() {
                            @Override public Boolean call(CardMetadata cardMetadata) {
                                return FiatAccountType.CREDIT.equals(cardMetadata.accountType());
                            }
                        })
                        .distinctUntilChanged()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        new rx.functions.Action1<Boolean>() {
                            @Override public void call(Boolean isCredit) {
                                if (isCredit) {
                                    feeWarning.setVisibility(VISIBLE);
                                    // The prefix string gets the bold typeface over its whole
                                    // length, then is joined to the main warning with a space.
                                    SpannableString bold = new SpannableString(getContext().getString(R.string.add_credit_card_fee_warning_prefix));
                                    bold.setSpan(new CalligraphyTypefaceSpan(TypefaceUtils.load(getContext().getAssets(), "proxima_nova_bold.otf")),
                                            0, bold.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    feeWarning.setText(
                                            TextUtils.concat(bold, " ", getContext().getString(R.string.add_credit_card_fee_warning))
                                    );
                                } else {
                                    feeWarning.setVisibility(GONE);
                                }
                            }
                        })
        );
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() unsubscribes every stored subscription, a pending submit included, but leaves
        // the composite usable, so a later attach can add new ones.
        subscriptions.clear();
    }

    /**
     * Saves only the account id and the metadata. Either may be null.
     */
    @Override protected Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.fiatAccountId = fiatAccountIdSubject.getValue();
        savedState.cardMetadata = cardMetadataSubject.getValue();
        return savedState;
    }

    /**
     * Only non-null values are pushed, so a restore never overwrites a value already set with
     * null.
     */
    @Override protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (savedState.fiatAccountId != null) {
            fiatAccountIdSubject.onNext(savedState.fiatAccountId);
        }
        if (savedState.cardMetadata != null) {
            cardMetadataSubject.onNext(savedState.cardMetadata);
        }
    }

    /**
     * Each call re-emits the form with this id.
     */
    public void setFiatAccountId(String fiatAccountId) {
        fiatAccountIdSubject.onNext(fiatAccountId);
    }

    /**
     * Fills every field from the card, and each setText feeds the form stream. A country code not
     * found in the adapter leaves the spinner selection as it was. Metadata is pushed last and
     * drives the fee warning.
     */
    public void setCreditCard(CreditCard2 creditCard) {
        accountNumber.setText(creditCard.getAccountNumber());
        expiry.setText(formatExpiry(creditCard));
        cvv.setText(creditCard.getCvv());
        name.setText(creditCard.getFullName());
        int position = countryAdapter.positionOfCode(creditCard.getCountryCode());
        if (position != -1) {
            country.setSelection(position);
        }
        line1.setText(creditCard.getLine1());
        city.setText(creditCard.getCity());
        postalCode.setText(creditCard.getPostalCode());
        cardMetadataSubject.onNext(creditCard.getMetadata());
    }

    /**
     * Builds month, a slash, then the year string from index 2 on, so a four-digit year keeps its
     * last two digits. Returns null when either part is missing.
     */
    private String formatExpiry(CreditCard2 creditcard) {
        if (creditcard.getExpiryMonth() != null && creditcard.getExpiryYear() != null) {
            return creditcard.getExpiryMonth() + "/" + creditcard.getExpiryYear().substring(2);
        } else {
            return null;
        }
    }

    /**
     * Disables the form, takes the current form once from the replayed latest value, and sends it.
     * The request is held in subscriptions, so detaching cancels it before any result arrives.
     */
    public void submit() {
        showLoading();
        subscriptions.add(
                cardFormObservable.take(1)
                        .flatMap(new rx.functions.Func1<CreditCard2, Observable<Triple<FiatAccount, ThreeDSecureRequired, CreditCard2>>>() {
                            // Only number, CVV, expiry, name and id go into the CreditCard.
                            // toBillingAddress builds the billing address separately, and the
                            // scanned fields travel in cardInformation.
                            @Override public Observable<Triple<FiatAccount, ThreeDSecureRequired, CreditCard2>> call(final CreditCard2 creditCard) {
                                CreditCard card = CreditCard.builder()
                                        .accountNumber(creditCard.getAccountNumber())
                                        .cvv(creditCard.getCvv())
                                        .expiry(creditCard.getExpiry())
                                        .fullName(creditCard.getFullName())
                                        .id(creditCard.getId())
                                        .build();
                                return fiatAccountService.addCreditCard(card, creditCard.toBillingAddress(), cardInformation)
                                        .map(new rx.functions.Func1<Pair<FiatAccount, ThreeDSecureRequired>, Triple<FiatAccount, ThreeDSecureRequired, CreditCard2>>() {
                                            @Override
                                            public Triple<FiatAccount, ThreeDSecureRequired, CreditCard2> call(
                                                    Pair<FiatAccount, ThreeDSecureRequired> pair) {
                                                FiatAccount account = pair.first;
                                                ThreeDSecureRequired threeDSecureRequired = pair.second;
                                                // Stores the returned account id so the form, and
                                                // any later submit, carries it. A null account
                                                // leaves the previous id in place.
                                                if (account != null) {
                                                    fiatAccountIdSubject.onNext(account.id());
                                                }
                                                return new Triple<>(account, threeDSecureRequired, creditCard);
                                            }
                                        });
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(
                                new rx.functions.Action1<Triple<FiatAccount, ThreeDSecureRequired, CreditCard2>>() {
                                    // Loading ends before control passes to the activity with the
                                    // account, the 3-D Secure requirement and the submitted form.
                                    @Override public void call(Triple<FiatAccount, ThreeDSecureRequired, CreditCard2> result) {
                                        hideLoading();
                                        onAccountAdded(result.first, result.second, result.third);
                                    }
                                },
                                new rx.functions.Action1<Throwable>() {
                                    // Any failure re-enables the form and shows an error dialog
                                    // built from the throwable.
                                    @Override public void call(Throwable error) {
                                        hideLoading();
                                        android.support.v7.app.AlertDialog.Builder dialog = new ErrorDialog.ErrorDialogBuilder(getContext())
                                                .setError(error);
                                        // Only a ValidationError carried as the cause is examined.
                                        // When its response names a fiat account, that id is
                                        // stored so a retry targets the same account.
                                        if (error.getCause() instanceof ValidationError) {
                                            ValidationError validationError = (ValidationError) error.getCause();
                                            ErrorResponse response = validationError.getErrorResponse();
                                            if (response != null && response.fiatAccount != null) {
                                                fiatAccountIdSubject.onNext(response.fiatAccount.id());
                                                // No verification attempts left: leave the flow once the error is dismissed
                                                if (response.fiatAccount.verificationAttemptsRemaining() <= 0) {
                                                    // The listener is set before show() below. With
                                                    // remaining attempts above zero, no listener is
                                                    // added and the user can correct the form and
                                                    // resubmit.
                                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                        @Override public void onDismiss(DialogInterface dialog) {
                                                            ((AddCardActivity) getContext()).closeWithoutAccount();
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                        dialog.show();
                                    }
                                }
                        )
        );
    }

    /**
     * Casts the context, so this works only when the view sits directly in an AddCardActivity.
     */
    void onAccountAdded(FiatAccount fiatAccount, ThreeDSecureRequired threeDSecureRequired, CreditCard2 creditCard) {
        ((AddCardActivity) getContext()).onAccountReady(fiatAccount, threeDSecureRequired, creditCard);
    }

    /**
     * Setting the flag false drives canSubmit to false, and every input is disabled so nothing can
     * be edited while the request runs.
     */
    void showLoading() {
        progressBar.setVisibility(VISIBLE);
        formEnabledSubject.onNext(false);
        accountNumber.setEnabled(false);
        expiry.setEnabled(false);
        cvv.setEnabled(false);
        name.setEnabled(false);
        country.setEnabled(false);
        line1.setEnabled(false);
        city.setEnabled(false);
        postalCode.setEnabled(false);
    }

    /**
     * Reverses showLoading. It is called on both success and error.
     */
    void hideLoading() {
        progressBar.setVisibility(GONE);
        formEnabledSubject.onNext(true);
        accountNumber.setEnabled(true);
        expiry.setEnabled(true);
        cvv.setEnabled(true);
        name.setEnabled(true);
        country.setEnabled(true);
        line1.setEnabled(true);
        city.setEnabled(true);
        postalCode.setEnabled(true);
    }

    /**
     * True only when the form is enabled, the card details are complete and billing is complete.
     * It re-emits whenever the form or the enabled flag changes, and emits nothing until the form
     * stream has produced a value.
     */
    Observable<Boolean> canSubmit() {
        return Observable.combineLatest(
                cardFormObservable,
                formEnabledSubject,
                new rx.functions.Func2<CreditCard2, Boolean, Boolean>() {
                    @Override public Boolean call(CreditCard2 creditCard, Boolean valid) {
                        return valid && creditCard.hasCompleteCardDetails() && creditCard.isBillingComplete();
                    }
                }
        );
    }

    void setCardInformation(BamCardInformation information) {
        // Cleared first so keys from an earlier scan do not carry over into this one.
        cardInformation.clear();
        // Each optional field is stored as a string, and only when present, so an absent value
        // leaves no key.
        if (information.getCardNumber() != null) {
            cardInformation.put("cardNumber", String.valueOf(information.getCardNumber()));
        }
        if (information.getCardNumberGrouped() != null) {
            cardInformation.put("cardNumberGrouped", String.valueOf(information.getCardNumberGrouped()));
        }
        if (information.getCardNumberMasked() != null) {
            cardInformation.put("cardNumberMasked", String.valueOf(information.getCardNumberMasked()));
        }
        if (information.getCardExpiryDateMonth() != null) {
            cardInformation.put("cardExpiryDateMonth", String.valueOf(information.getCardExpiryDateMonth()));
        }
        if (information.getCardExpiryDateYear() != null) {
            cardInformation.put("cardExpiryDateYear", String.valueOf(information.getCardExpiryDateYear()));
        }
        if (information.getCardCvvCode() != null) {
            cardInformation.put("cardCvvCode", String.valueOf(information.getCardCvvCode()));
        }
        if (information.getCardHolderName() != null) {
            cardInformation.put("cardHolderName", String.valueOf(information.getCardHolderName()));
        }
        if (information.getCardSortCode() != null) {
            cardInformation.put("cardSortCode", String.valueOf(information.getCardSortCode()));
        }
        if (information.getCardAccountNumber() != null) {
            cardInformation.put("cardAccountNumber", String.valueOf(information.getCardAccountNumber()));
        }
        // The two validity flags are always stored, as their raw values rather than strings.
        cardInformation.put("cardSortCodeValid", information.isCardSortCodeValid());
        cardInformation.put("cardAccountNumberValid", information.isCardAccountNumberValid());
        // The card type is stored by its enum constant name.
        if (information.getCardType() != null) {
            cardInformation.put("cardType", information.getCardType().name());
        }
    }

    /**
     * Spinner adapter over countries, using a semibold layout for the closed item and the platform
     * dropdown row.
     */
    static class CountryAdapter extends ArrayAdapter<Country> {
        public CountryAdapter(Context context, List<Country> countries) {
            super(context, R.layout.simple_spinner_item_semibold, countries);
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        /**
         * Scans linearly and returns the first position whose code equals the argument, or -1 for
         * a null code or no match.
         */
        public int positionOfCode(String countryCode) {
            synchronized (this) {
                if (countryCode == null) {
                    return -1;
                }
                for (int i = 0; i < getCount(); i++) {
                    if (countryCode.equals(getItem(i).code)) {
                        return i;
                    }
                }
                return -1;
            }
        }
    }

    /**
     * Carries the account id and the card metadata through the parcel alongside the superclass
     * state.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[0];
            }
        };
        String fiatAccountId;
        CardMetadata cardMetadata;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the order writeToParcel writes: superclass state, the id string, then the
         * metadata. Changing one side without the other breaks restore.
         */
        SavedState(Parcel in) {
            super(in);
            fiatAccountId = in.readString();
            cardMetadata = in.readParcelable(CardMetadata.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(fiatAccountId);
            dest.writeParcelable(cardMetadata, flags);
        }
    }
}
