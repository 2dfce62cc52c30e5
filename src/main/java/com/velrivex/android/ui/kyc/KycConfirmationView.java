/*
 * Shows a read-only summary page of the KYC flow: the entered address, the birthday with the ssn4
 * value, extra lines from KycAdditionalData, and a header chosen by country. Callers push values
 * through the setters into BehaviorSubjects, which replay their latest value, so the setters may
 * run before or after the view is attached. On attach, three Rx chains turn those subjects into
 * strings and write them into the bound text views on the main thread. On detach the chains are
 * unsubscribed. The page also answers the KycPage navigation queries with fixed values, flips its
 * ViewSwitcher through toggleProgress, and keeps the shown texts across state save and restore.
 */
package com.velrivex.android.ui.kyc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.R;
import com.velrivex.android.models.Country;
import com.velrivex.android.rx.RxFunctions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Confirmation page of the KYC flow.
 */
public final class KycConfirmationView extends FrameLayout implements KycPage<Object> {

    /**
     * The four bound views are assigned by ButterKnife.bind in the constructor, so they can be
     * used only after the layout has been inflated.
     */
    @BindView(R.id.kyc_confirmation_address)
    TextView addressTextView;

    @BindView(R.id.kyc_confirmation_view_view_switcher)
    ViewSwitcher viewSwitcher;

    @BindView(R.id.kyc_confirmation_birthday)
    TextView birthdayTextView;

    @BindView(R.id.kyc_confirmation_view_pii_label)
    TextView piiLabel;

    /**
     * Holds the three display chains created in onAttachedToWindow; clear() in
     * onDetachedFromWindow unsubscribes them but keeps the container usable, so a later reattach
     * can add fresh chains.
     */
    final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Has no initial value, so the header and birthday chains, which also filter out a null
     * country, emit nothing until setCountry delivers a country.
     */
    private final BehaviorSubject<Country> countrySubject = BehaviorSubject.create();
    /**
     * Has no initial value, so the address text stays as inflated or restored until a non-null
     * address arrives.
     */
    private final BehaviorSubject<KycAddressView.Address> addressSubject = BehaviorSubject.create();
    /**
     * Has no initial value, so the birthday line is not written until setBirthday runs; the
     * formatter calls birthday.getTime(), so the pushed Calendar is expected to be non-null.
     */
    final BehaviorSubject<Calendar> birthdaySubject = BehaviorSubject.create();
    /**
     * Starts with null so that combineLatest with the birthday can emit before any ssn4 is set; a
     * null or empty ssn4 adds no suffix.
     */
    final BehaviorSubject<String> ssn4Subject = BehaviorSubject.create((String) null);
    /**
     * Starts with null so the country-based chains can emit before any additional data exists;
     * null means no extra lines and no personal-info requirement.
     */
    final BehaviorSubject<KycAdditionalData> additionalSubject =
            BehaviorSubject.create((KycAdditionalData) null);

    public KycConfirmationView(Context context) {
        this(context, null);
    }

    public KycConfirmationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this FrameLayout before binding, because ButterKnife finds the
     * views among the inflated children.
     */
    public KycConfirmationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.kyc_confirmation_view, this);

        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        // The chains are built on attach rather than in the constructor, so each attach gets fresh
        // subscriptions to match the clear() on detach; values set while detached are replayed by
        // the subjects.
        super.onAttachedToWindow();

        // Set the address text
        subscriptions.add(
                addressSubject
                        .filter(RxFunctions.IS_NOT_NULL)
                        .map(new Func1<KycAddressView.Address, String>() {
                            @Override
                            public String call(KycAddressView.Address address) {
                                // Example: address1 "1 Main St", city "Springfield", postalCode
                                // "12345" and a country with code "US" named "United States" give
                                // "1 Main St\nSpringfield, 12345\nUnited States".
                                StringBuilder sb = new StringBuilder();

                                if (!TextUtils.isEmpty(address.address1)) {
                                    sb.append(address.address1);
                                    sb.append("\n");
                                }

                                // City and state, or only the state when there is no city
                                if (!TextUtils.isEmpty(address.city) &&
                                        !TextUtils.isEmpty(address.postalCode)) {
                                    // When the city is set but the postal code is empty, neither
                                    // branch runs, so the city is left out of the text.
                                    sb.append(address.city).append(", ").append(address.postalCode);
                                    sb.append("\n");
                                } else if (!TextUtils.isEmpty(address.postalCode)) {
                                    sb.append(address.postalCode);
                                    sb.append("\n");
                                }

                                // Country name, only when the country has a code
                                if (address.country != null &&
                                        !TextUtils.isEmpty(address.country.code)) {
                                    // The country line has no trailing newline; without a usable
                                    // country the text ends with the newline of the line before
                                    // it.
                                    sb.append(address.country.name);
                                }

                                return sb.toString();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(addressTextView)));

        // Header of the personal info section, chosen from the country and the additional data.
        subscriptions.add(
                Observable.combineLatest(countrySubject, additionalSubject,
                        new Func2<Country, KycAdditionalData,
                                Pair<Country, KycAdditionalData>>() {
                            @Override
                            public Pair<Country, KycAdditionalData> call(Country country,
                                                                KycAdditionalData additional) {
                                return Pair.create(country, additional);
                            }
                        })
                        .filter(new Func1<Pair<Country, KycAdditionalData>, Boolean>() {
                            @Override
                            public Boolean call(Pair<Country, KycAdditionalData> countries) {
                                // Only the country is required here; a null additional value
                                // passes through and is handled in the map below.
                                return countries.first != null;
                            }
                        }).map(new Func1<Pair<Country, KycAdditionalData>, String>() {
                    @Override
                    public String call(Pair<Country, KycAdditionalData> data) {
                        Country country = data.first;
                        KycAdditionalData additional = data.second;
                        // A US country always gets the personal-info header. Elsewhere that header
                        // is used only when the additional data requires personal info, and
                        // otherwise the birthday header is shown. Example: code "FR" with null
                        // additional data gives the birthday header.
                        if ("US".equals(country.code)) {
                            return getResources()
                                    .getString(R.string.kyc_confirmation_view_header2_personal_info);
                        } else if (additional != null &&
                                additional.requiresPersonalInfo()) {
                            return getResources()
                                    .getString(R.string.kyc_confirmation_view_header2_personal_info);
                        } else {
                            return getResources()
                                    .getString(R.string.kyc_confirmation_view_header2_birthday);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(piiLabel)));

        // Set the birthday and ssn4 text after entering these, and combining with additional data
        subscriptions.add(
                Observable.combineLatest(countrySubject, additionalSubject,
                        new Func2<Country, KycAdditionalData,
                                Pair<Country, KycAdditionalData>>() {
                            @Override
                            public Pair<Country, KycAdditionalData> call(Country country,
                                                                KycAdditionalData additional) {
                                return Pair.create(country, additional);
                            }
                        })
                        .filter(new Func1<Pair<Country, KycAdditionalData>, Boolean>() {
                            @Override
                            public Boolean call(Pair<Country, KycAdditionalData> countries) {
                                return countries.first != null;
                            }
                        })
                        .switchMap(new Func1<Pair<Country, KycAdditionalData>, Observable<String>>() {
                            // switchMap drops the previous inner birthday chain whenever the
                            // country or the additional data changes, so the date pattern and the
                            // appended lines always follow the latest pair.
                            @Override
                            public Observable<String> call(final Pair<Country, KycAdditionalData> data) {
                                final Country country = data.first;
                                final KycAdditionalData additional = data.second;

                                // Date format depends on country
                                final SimpleDateFormat dateFormat = "US".equals(country.code) ?
                                        new SimpleDateFormat("M / d / y", Locale.US) :
                                        new SimpleDateFormat("d / M / y", Locale.US);

                                // Combine birthday and ssn4
                                return Observable.combineLatest(birthdaySubject, ssn4Subject,
                                        new Func2<Calendar, String, String>() {
                                            @Override
                                            public String call(Calendar birthday, String ssn4) {
                                                StringBuilder sb = new StringBuilder();

                                                // Both patterns use Locale.US, so the output does
                                                // not depend on the device locale, and a single y
                                                // prints the full year. Example: 3 February 1990
                                                // becomes "2 / 3 / 1990" for US and "3 / 2 / 1990"
                                                // elsewhere.
                                                sb.append(dateFormat.format(birthday.getTime()));

                                                // The ssn4 suffix is added only for US; for other
                                                // countries a pushed ssn4 is ignored. Example: ssn4
                                                // "1234" gives the date, then the ssn prefix string,
                                                // then "1234".
                                                if ("US".equals(country.code) &&
                                                        !TextUtils.isEmpty(ssn4)) {
                                                    sb.append(getContext()
                                                            .getString(R.string.kyc_confirmation_view_ssn_prefix))
                                                            .append(ssn4);
                                                }

                                                return sb.toString();
                                            }
                                        }).map(new Func1<String, String>() {
                                    @Override
                                    public String call(String base) {
                                        // The tax id and then the nationality name are appended,
                                        // each on its own line, and whichever is missing is
                                        // skipped. Example: tax id "A1" with nationality "Canada"
                                        // gives base + "\nA1\nCanada".
                                        if (additional == null) {
                                            return base;
                                        }

                                        Country additionalCountry =
                                                additional.getNationality();
                                        String ssn = additional.getTaxId();

                                        if (!TextUtils.isEmpty(ssn) && additionalCountry != null) {
                                            return base + "\n" + ssn
                                                    + "\n" + additionalCountry.name;
                                        } else if (!TextUtils.isEmpty(ssn)) {
                                            return base + "\n" + ssn;
                                        } else if (additionalCountry != null) {
                                            return base + "\n" + additionalCountry.name;
                                        } else {
                                            return base;
                                        }
                                    }
                                });
                            }
                        }).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(com.jakewharton.rxbinding.widget.RxTextView.text(birthdayTextView)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // clear() is used rather than unsubscribe() because the CompositeSubscription is final and
        // onAttachedToWindow adds new chains to it on every attach.
        subscriptions.clear();
    }

    /**
     * Override to hide soft input keyboard when this view becomes visible.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Called for visibility changes of this view or an ancestor; only a change to VISIBLE
        // hides any open soft keyboard, using this view's window token.
        if (visibility == VISIBLE) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    @Override
    public Observable<String> getTitle() {
        // Emits one fixed title string and completes.
        return Observable.just(getResources().getString(R.string.account_verification_title));
    }

    @Override
    public void search(String searchQuery) {
        // Do nothing.
    }

    @Override
    public Observable<Boolean> canGoBack() {
        // The summary page never blocks navigation: both canGoBack and canGoNext emit true once.
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> canGoNext() {
        return Observable.just(true);
    }

    public Observable<Object> getObservable() {
        // Emits a single null and completes, because this page adds no value of its own to the
        // flow.
        return Observable.just(null);
    }

    @Override
    public Boolean isSearchable() {
        return false;
    }


    public boolean isEditable() {
        return false;
    }


    public boolean isDirty() {
        return false;
    }

    public void setCountry(Country country) {
        // The setters only push into the subjects and never touch the views, so the display
        // changes only while the chains from onAttachedToWindow are subscribed.
        countrySubject.onNext(country);
    }

    public void setAddress(KycAddressView.Address address) {
        addressSubject.onNext(address);
    }

    public void setBirthday(Calendar birthday) {
        birthdaySubject.onNext(birthday);
    }

    public void setSsn4(String ssn) {
        ssn4Subject.onNext(ssn);
    }

    public void setAdditional(KycAdditionalData additional) {
        // Pushing null here removes the extra lines and the personal-info requirement on the next
        // emission.
        additionalSubject.onNext(additional);
    }

    public void toggleProgress() {
        // Moves the ViewSwitcher to its other child; with two children each call alternates
        // between them.
        viewSwitcher.showNext();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the displayed strings are saved, not the subjects' values, so a restored view shows
        // the old texts until new values are pushed.
        SavedState savedState = new SavedState(super.onSaveInstanceState());

        savedState.addressText = addressTextView.getText().toString();
        savedState.piiText = piiLabel.getText().toString();
        savedState.birthdayText = birthdayTextView.getText().toString();

        return savedState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast expects the state produced by onSaveInstanceState above; any other Parcelable
        // throws ClassCastException.
        SavedState savedState = (SavedState) state;

        super.onRestoreInstanceState(savedState.getSuperState());

        // The texts are set directly on the views, so the summary is visible even though the
        // subjects start empty after recreation.
        addressTextView.setText(savedState.addressText);
        piiLabel.setText(savedState.piiText);
        birthdayTextView.setText(savedState.birthdayText);

        // The additional data is re-emitted only when the saved state carries one, so the initial
        // null stays in place otherwise.
        if (savedState.additional != null) {
            additionalSubject.onNext(savedState.additional);
        }
    }

    /**
     * Carries the three display strings and the additional data through a Parcel, on top of the
     * FrameLayout's own state.
     */
    public static class SavedState extends BaseSavedState {

        String addressText;
        String piiText;
        String birthdayText;
        KycAdditionalData additional;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them; changing the order on
         * only one side would mix up the strings.
         */
        SavedState(Parcel in) {
            super(in);
            addressText = in.readString();
            piiText = in.readString();
            birthdayText = in.readString();
            // The KycAdditionalData class loader is passed so the Parcelable can be rebuilt; a
            // null written by writeParcelable reads back as null.
            additional = in.readParcelable(KycAdditionalData.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);

            out.writeString(addressText);
            out.writeString(piiText);
            out.writeString(birthdayText);
            out.writeParcelable(additional, flags);
        }

        @SuppressWarnings("UnusedDeclaration")
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[0];
            }
        };
    }

}
