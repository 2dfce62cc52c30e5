/*
 * Collects a SEPA bank account from a form and submits it to the fiat account service. The form
 * holds the International Bank Account Number, country, street, city and postal code. On success,
 * the caller is told whether the new account is verified. onCreate gates the screen on an access
 * check. It then joins the inputs into one stream of SepaAccount values and prefills country and
 * address from customer data. While the screen is resumed, that stream enables the toolbar button
 * only for valid accounts, and a click takes one snapshot of the stream and sends it.
 */
package com.velrivex.android.ui.fiataccounts;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.errors.ApiError;
import com.velrivex.android.common.CommonUtils;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.CustomerPii;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.exchange.SepaAccount;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.login.ToolbarButton;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.ErrorReporter;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func5;
import rx.subscriptions.CompositeSubscription;

public class AddSepaAccountActivity extends SessionGuardActivity {
    @BindView(R.id.toolbar)Toolbar toolbar;
    @BindView(R.id.toolbar_button)ToolbarButton toolbarButton;
    @BindView(R.id.account)EditText account;
    @BindView(R.id.sepa_country)Spinner country;
    @BindView(R.id.address)EditText address;
    @BindView(R.id.city)EditText city;
    @BindView(R.id.zip)EditText zip;
    @BindView(R.id.progress_bar)ProgressBar progressBar;
    @Inject AclManager aclGuard;
    @Inject EventBus analytics;
    @Inject CustomerRepository customerApi;
    @Inject FiatAccountService fiatAccountApi;
    @Inject CountryRepository countryRepository;
    /**
     * Combined form state, built once in onCreate and subscribed twice: in onResume to toggle the
     * submit button, and on each click for a single snapshot.
     */
    Observable<SepaAccount> sepaAccountStream;
    /**
     * Maps spinner positions to country codes, and the customer's country code back to a position.
     */
    AddSepaAccountActivity.CountryAdapter countryAdapter;
    /**
     * Customer PII used for the initial prefill, or null when any of street, city or postal code
     * is empty.
     */
    CustomerPii customerPii;

    /**
     * Lives from onCreate to onDestroy and holds the submit request and the two customer
     * observers.
     */
    final CompositeSubscription createSubscriptions = new CompositeSubscription();
    /**
     * Refilled in each onResume and cleared in each onPause, so pause/resume cycles don't stack
     * button-state subscribers.
     */
    final CompositeSubscription resumeSubscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sepa_account_layout);
        // Injection and binding must come first, since aclGuard and the views are used right
        // below.
        CircleApp.getInstance().getAppComponent().inject(this);
        ButterKnife.bind(this);

        // The reason comes from aclGuard with ENABLED passed as the default. Any other reason goes
        // to the LINK_SEPA handler, and the return skips all setup below, including the stream and
        // every listener.
        final AclReason reason = CommonUtils.orDefault(aclGuard.observeLinkSepa(), AclReason.ENABLED);
        if (!AclReason.ENABLED.equals(reason)) {
            final Action1<AclReason> reasonHandler = AclManager.createReasonHandler(this, AclAction.LINK_SEPA);
            reasonHandler.call(reason);
            return;
        }

        overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);

        // Prefill is all or nothing: if street, city or postal code is empty, none of the three
        // fields is written from this value.
        customerPii = customerApi.getPii();
        if (TextUtils.isEmpty(customerPii.address1()) ||
                TextUtils.isEmpty(customerPii.city()) ||
                TextUtils.isEmpty(customerPii.postalCode())) {
            customerPii = null;
        }

        // International Bank Account Number, shown in groups of four characters
        account.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Each group of four is followed by a space, so every fifth character is a separator.
            // Typing "ABCDE" gives length 5 ending in 'E', so a space goes in before it, giving
            // "ABCD E". Backspacing to "ABCD " gives length 5 ending in a space, which the first
            // block removes, leaving "ABCD". Each edit re-enters this method, and the recursion
            // stops because the new length is no longer a multiple of five.
            @Override public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && (editable.length() % 5) == 0) {
                    final char c = editable.charAt(editable.length() - 1);
                    if (' ' == c) {
                        editable.delete(editable.length() - 1, editable.length());
                    }
                }

                // Insert a separator only while there are at most 8 spaces
                if (editable.length() > 0 && (editable.length() % 5) == 0 &&
                        TextUtils.split(editable.toString(), " ").length <= 9) {
                    // The space goes before the character just typed, pushing that character into
                    // the next group.
                    editable.insert(editable.length() - 1, " ");
                }
            }
        });

        // Positions reported by the spinner index into this same adapter, in repository order.
        countryAdapter = new CountryAdapter(this, countryRepository.getCountries());
        country.setAdapter(countryAdapter);

        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);

        toolbarButton.setText(R.string.add_sepa_toolbar_button_text);
        // Starts disabled; only the onResume subscription turns it on, once a valid SepaAccount is
        // seen.
        toolbarButton.setEnabled(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });

        toolbarButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                disableInputs();

                // take(1) resubscribes to the combined stream, whose text and selection sources
                // emit their current values on subscription. It therefore yields one snapshot of
                // the form, then completes instead of resending on later edits.
                createSubscriptions.add(sepaAccountStream.take(1)
                        .flatMap(new Func1<SepaAccount, Observable<FiatAccount>>() {
                            @Override public Observable<FiatAccount> call(SepaAccount account) {
                                return fiatAccountApi.addSepaAccount(account);
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnUnsubscribe(new Action0() {
                            @Override public void call() {
                                onDone();
                            }
                        })
                        .subscribe(new Action1<FiatAccount>() {
                               @Override public void call(final FiatAccount account) {
                                   // The caller gets RESULT_OK with the "fiat_account_verified"
                                   // flag from the created account. The progress bar is left
                                   // visible because the screen is closing.
                                   final Intent result = new Intent()
                                           .putExtra("fiat_account_verified",
                                                   account.isVerified());
                                   setResult(Activity.RESULT_OK, result);
                                   finish();
                               }
                           },
                                new Action1<Throwable>() {
                                    @Override public void call(final Throwable throwable) {
                                        // Inputs come back right away, so the form can be
                                        // corrected while the dialog is shown.
                                        progressBar.setVisibility(View.INVISIBLE);
                                        onDone();
                                        new ErrorDialog.ErrorDialogBuilder(AddSepaAccountActivity.this)
                                                .setError(throwable)
                                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override public void onDismiss(DialogInterface dialog) {
                                                        // no further fiat account can be added, so close the screen
                                                        if (throwable.getCause() instanceof ApiError &&
                                                                ((ApiError) throwable.getCause()).hasErrorFor("fiatAccount", "tooManyFiatAccounts")) {
                                                            AddSepaAccountActivity.this.finish();
                                                        }
                                                    }
                                                })
                                                .show();
                                    }
                                }));
            }
        });

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        // progress bar tint workaround for old api versions
            final Drawable progressDrawable = progressBar.getIndeterminateDrawable();
            final int colorWhite = ContextCompat.getColor(this, R.color.white_off);
            progressDrawable.setColorFilter(colorWhite, PorterDuff.Mode.SRC_IN);
        }

        // Runs before the streams are built, so the first text values they emit already include
        // the prefill.
        if (customerPii != null) {
            address.setText(customerPii.address1());
            city.setText(customerPii.city());
            zip.setText(customerPii.postalCode());
        }

        // combineLatest emits only after all five sources have emitted once. It then emits again
        // on any change, rebuilding a SepaAccount from the latest five values.
        sepaAccountStream = Observable.combineLatest(
                RxTextView.textChanges(account)
                        .map(CommonUtils.TO_STRING),
                RxAdapterView.itemSelections(country)
                        .map(new Func1<Integer, String>() {
                            @Override public String call(final Integer position) {
                                // A null item falls back to "US" after reporting, so the stream
                                // never stalls on a missing country.
                                final Country selectedCountry = countryAdapter.getItem(position);
                                if (selectedCountry != null) {
                                    return selectedCountry.code;
                                }
                                // return default country
                                ErrorReporter.report(new IllegalArgumentException("Could not find country for position: " + position));
                                return "US";
                            }
                        }),
                Observable.defer(new Func0<Observable<String>>() {
                    @Override public Observable<String> call() {
                        return addressStream();
                    }

                    private Observable<String> addressStream() {
                        return RxTextView.textChanges(address)
                                .map(CommonUtils.TO_STRING);
                    }
                }),
                Observable.defer(new Func0<Observable<String>>() {
                    @Override public Observable<String> call() {
                        return cityStream();
                    }

                    private Observable<String> cityStream() {
                        return RxTextView.textChanges(city)
                                .map(CommonUtils.TO_STRING);
                    }
                }),
                Observable.defer(new Func0<Observable<String>>() {
                    @Override public Observable<String> call() {
                        return zipStream();
                    }

                    private Observable<String> zipStream() {
                        return RxTextView.textChanges(zip)
                                .map(CommonUtils.TO_STRING);
                    }
                }),
                new Func5<String, String, String, String, String, SepaAccount>() {
                    @Override public SepaAccount call(String account, String country, String address, String city, String zip) {
                        return SepaAccount.create(account, country, address, city, zip);
                    }
                });

        zip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The keyboard action on the postal code field submits only while the form is
                // valid. Returning false otherwise lets the default action run.
                if (toolbarButton.isEnabled()) {
                    toolbarButton.performClick();
                    return true;
                }
                return false;
            }
        });

        createSubscriptions.add(customerApi.observeCustomer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Customer>() {
                    @Override public void call(final Customer customer) {
                        final String countryCode = customer.country;
                        if (countryCode != null) {
                            // A null code or a -1 position leaves the selection as it is. A
                            // changed selection feeds a new country code into the combined stream.
                            final int position = countryAdapter.findPosition(countryCode);
                            if (position != -1) {
                                country.setSelection(position);
                            }
                        }
                    }
                }));

        // Equal consecutive PII values are skipped. Each new value overwrites all three address
        // fields, including user edits and empty values, unlike the all-or-nothing prefill above.
        createSubscriptions.add(customerApi.observePii()
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CustomerPii>() {
                    @Override public void call(final CustomerPii pii) {
                        address.setText(pii.address1());
                        city.setText(pii.city());
                        zip.setText(pii.postalCode());
                    }
                }));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Published on every start, so returning to the screen counts as a new view.
        analytics.publish(
                NewScreenEvent.create(getString(R.string.screen_sepa_account)));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each emission sets the button from isValid, so the button follows the form as the user
        // types.
        resumeSubscriptions.add(sepaAccountStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SepaAccount>() {
                    @Override public void call(final SepaAccount account) {
                        if (account.isValid()) {
                            toolbarButton.setEnabled(true);
                        } else {
                            toolbarButton.setEnabled(false);
                        }
                    }
                }));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() unsubscribes the contents but keeps the composite usable for the next onResume.
        resumeSubscriptions.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the customer observers and any pending request; that request's doOnUnsubscribe then
        // re-enables the views.
        createSubscriptions.clear();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish gets the slide-down exit, pairing with the slide-up entry set in onCreate.
        overridePendingTransition(0, R.anim.slide_down_fade_out);
    }

    /**
     * Reverses disableInputs for all six controls, toolbar button included. On an error it runs
     * both from the error handler and from doOnUnsubscribe.
     */
    void onDone() {
        account.setEnabled(true);
        address.setEnabled(true);
        city.setEnabled(true);
        zip.setEnabled(true);
        toolbarButton.setEnabled(true);
        country.setEnabled(true);
    }

    /**
     * Locks the form while a request is in flight, so the shown values match the submitted
     * snapshot and the button cannot resubmit.
     */
    void disableInputs() {
        account.setEnabled(false);
        address.setEnabled(false);
        city.setEnabled(false);
        zip.setEnabled(false);
        toolbarButton.setEnabled(false);
        country.setEnabled(false);
    }

    /**
     * Spinner adapter over Country items, using a semibold item layout and the platform dropdown
     * layout.
     */
    static class CountryAdapter extends ArrayAdapter<Country> {
        CountryAdapter(final Context context, final List<Country> countries) {
            super(context, R.layout.simple_spinner_item_semibold, countries);
            this.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }

        /**
         * Searches for country with code and returns its position
         * @param countryCode country code
         * @return position in the adapter, or -1 if not found
         */
        int findPosition(final String countryCode) {
            // Linear scan under the adapter's monitor. Null items are skipped, and countryCode
            // must be non-null because equals is called on it.
            synchronized (this) {
                for (int i = 0; i < this.getCount(); ++i) {
                    final Country country = this.getItem(i);
                    if (country != null && countryCode.equals(country.code)) {
                        return i;
                    }
                }
            }
            return -1;
        }
    }
}
