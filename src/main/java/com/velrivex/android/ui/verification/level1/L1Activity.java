/*
 * Collects a customer's billing address and identity details for a level-one verification form and
 * submits them through CustomerRepository.updateIdentity. Each input becomes an Rx stream, and the
 * streams are merged by combineLatest into immutable FormState snapshots. Those snapshots drive
 * which fields show, whether inputs are enabled and whether the Next button can be pressed.
 * Selecting a country fetches that country's RequiredField list, which decides which inputs appear
 * and which must be filled. The screen leaves for TopLevelActivity once the ACL stream reports the
 * view-account reason as ENABLED. Saved-state keys keep the field list, the chosen birth date and
 * the prefill flags across recreation.
 */
package com.velrivex.android.ui.verification.level1;

import static com.velrivex.android.ui.verification.level1.RequiredField.ADDRESS1;
import static com.velrivex.android.ui.verification.level1.RequiredField.CITY;
import static com.velrivex.android.ui.verification.level1.RequiredField.COUNTRY;
import static com.velrivex.android.ui.verification.level1.RequiredField.DOB;
import static com.velrivex.android.ui.verification.level1.RequiredField.NATIONALITY;
import static com.velrivex.android.ui.verification.level1.RequiredField.POSTAL_CODE;
import static com.velrivex.android.ui.verification.level1.RequiredField.SSN4;
import static com.velrivex.android.ui.verification.level1.RequiredField.TAX_ID;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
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
import com.velrivex.android.api.SessionManager;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.BillingAddress;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.rx.RxFunctions;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.login.ToolbarButton;
import com.velrivex.android.ui.messaging.TopLevelActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.ui.widget.FloatLabelLayout;
import com.velrivex.android.util.DateUtils;
import com.google.auto.value.AutoValue;
import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.FuncN;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class L1Activity extends SessionGuardActivity {

  /**
   * Intent extra holding a BillingAddress parcelable; onCreate reads it only on a fresh start, to
   * prefill the address fields and both country spinners.
   */
  private static final String EXTRA_ADDRESS =
      "com.velrivex.android.BillingAddress";
  /**
   * The bundle keys below persist the spinner-initialized flag, the last required-field list, the
   * prefill flag and the chosen birth date, so a recreated form neither refetches defaults nor
   * overwrites the user's choices.
   */
  private static final String SAVESTATE_COUNTRY_ADAPTER_INITIALIZED =
      "countryAdaptersInitialized";
  private static final String SAVESTATE_REQUIRED_FIELDS =
      "required-fields";
  private static final String SAVESTATE_ADDRESS_PREFILLED =
      "address-prefilled";
  private static final String SAVESTATE_DOB =
      "dob";

  /**
   * Bound by ButterKnife in onCreate; the FloatLabelLayout wrappers and containers are what get
   * hidden or shown, not the inputs inside them.
   */
  @BindView(R.id.l1_view_address1) EditText address1;
  @BindView(R.id.l1_view_address1_label) FloatLabelLayout address1Label;
  @BindView(R.id.l1_view_city) EditText city;
  @BindView(R.id.l1_view_city_label) FloatLabelLayout cityLabel;
  @BindView(R.id.l1_view_country) Spinner country;
  @BindView(R.id.l1_view_country_container) View countryContainer;
  @BindView(R.id.l1_view_dob) EditText dob;
  @BindView(R.id.l1_view_dob_label) FloatLabelLayout dobLabel;
  @BindView(R.id.l1_view_nationality) Spinner nationality;
  @BindView(R.id.l1_view_nationality_container) ViewGroup nationalityContainer;
  @BindView(R.id.l1_view_postcode) EditText postalCode;
  @BindView(R.id.l1_view_postcode_label) FloatLabelLayout postalCodeLabel;
  @BindView(R.id.l1_view_progress) ProgressBar progressBar;
  @BindView(R.id.l1_view_ssn4) EditText ssn4;
  @BindView(R.id.l1_view_ssn4_label) FloatLabelLayout ssn4Label;
  @BindView(R.id.l1_view_taxid) EditText taxId;
  @BindView(R.id.l1_view_taxid_label) FloatLabelLayout taxIdLabel;
  @BindView(R.id.toolbar_action_button) ToolbarButton toolbarButton;

  @Inject AclManager aclManager;
  @Inject EventBus analytics;
  @Inject CustomerRepository customerApi;
  @Inject CountryRepository countryRepository;
  @Inject SessionManager sessionManager;

  /**
   * Holds every long-lived subscription made in onCreate and is unsubscribed in onDestroy.
   */
  final CompositeSubscription subscriptions = new CompositeSubscription();
  final Map<RequiredField, View> fieldViews = new HashMap<>();
  /**
   * True while an updateIdentity call is running; it starts as false so combineLatest can emit
   * before any submit happens.
   */
  final BehaviorSubject<Boolean> submitting = BehaviorSubject.create(false);
  /**
   * Set true when a new country is selected and cleared when a required-field list arrives.
   */
  final BehaviorSubject<Boolean> loadingRequiredFields = BehaviorSubject.create(false);

  /**
   * Latest required-field list; it seeds each new fetch through startWith and is written to the
   * saved-state bundle.
   */
  List<RequiredField> requiredFieldList;
  /**
   * Built once in onCreate, before any subscription that can show it, and opened by both a tap on
   * dob and the editor action listener.
   */
  Dialog dobDialog;

  Observable<List<RequiredField>> requiredFieldsUpdates;
  Observable<Country> countrySelections;
  Observable<Country> nationalitySelections;
  Observable<String> address1Changes;
  Observable<String> cityChanges;
  Observable<String> postalCodeChanges;
  Observable<Calendar> dobChanges;
  Observable<String> ssn4Changes;
  Observable<String> taxIdChanges;

  CountryAdapter countryAdapter;
  CountryAdapter nationalityAdapter;
  /**
   * True once both spinners were set from a known country code, from either the intent address or
   * the customer record; this stops the customer-country subscription from overriding them.
   */
  boolean adaptersInitialized;

  /**
   * Attached to the last visible address field, so pressing its IME action opens the birth-date
   * dialog; returning true consumes the event.
   */
  final TextView.OnEditorActionListener editorActionListener =
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
          dobDialog.show();
          return true;
        }
      };

  /**
   * True when the intent carried an address; FormState.isCountryFixed uses it to decide whether to
   * hide the country and address inputs.
   */
  boolean addressPrefilled = false;

  /**
   * Order matters here: injection must come before the repositories are read, binding before any
   * view is touched, and restoring state before the streams that read requiredFieldList,
   * adaptersInitialized and the dob tag are built.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    CircleApp.getInstance().getAppComponent().inject(this);
    setContentView(R.layout.l1_view);
    ButterKnife.bind(this);

    if (savedInstanceState != null) {
      // The saved list may be missing, so a null falls back to an empty list and no fields are
      // shown until a fetch answers.
      List<RequiredField> savedList =
          (List<RequiredField>) savedInstanceState.getSerializable(SAVESTATE_REQUIRED_FIELDS);
      requiredFieldList = savedList != null ? savedList : Collections.<RequiredField>emptyList();

      adaptersInitialized = savedInstanceState.getBoolean(
          SAVESTATE_COUNTRY_ADAPTER_INITIALIZED,
          false);
      // The chosen date lives in the dob view's tag as a Calendar, not in its text, so it is
      // restored separately.
      dob.setTag(R.id.date, savedInstanceState.getSerializable(SAVESTATE_DOB));
    } else {
      requiredFieldList = Collections.emptyList();
      adaptersInitialized = false;
    }

    fieldViews.put(COUNTRY, country);
    fieldViews.put(ADDRESS1, address1);
    fieldViews.put(CITY, city);
    fieldViews.put(POSTAL_CODE, postalCode);
    fieldViews.put(DOB, dob);
    fieldViews.put(SSN4, ssn4);
    fieldViews.put(TAX_ID, taxId);
    fieldViews.put(NATIONALITY, nationality);

    // Disabled until the first FormState reports a complete form.
    toolbarButton.setText(R.string.toolbar_button_next);
    toolbarButton.setEnabled(false);

    // Both spinners are later set from one index found in countryAdapter, which assumes
    // getCountries returns the countries in the same order both times.
    countryAdapter = new CountryAdapter(
        this,
        countryRepository.getCountries());
    country.setAdapter(countryAdapter);

    nationalityAdapter = new CountryAdapter(this, countryRepository.getCountries());
    nationality.setAdapter(nationalityAdapter);

    // Bail on populating the address if we have a saved state from a prior session.
    if (savedInstanceState == null) {
      // Read only when there is no saved state; otherwise the restored fields and flags win.
      BillingAddress address = getIntent().getParcelableExtra(EXTRA_ADDRESS);
      if (address != null) {
        address1.setText(address.address1());
        city.setText(address.city());
        postalCode.setText(address.postalCode());
        // Prepopulate the country spinner adapter
        String countryAlpha2 = address.countryCode();
        if (countryAlpha2 != null) {
          // An unknown code gives -1, which leaves both spinners at their default position and
          // adaptersInitialized false, so the customer's country can still set them below.
          int countryInd = countryAdapter.indexOfCountryCode(countryAlpha2);
          if (countryInd != -1) {
            country.setSelection(countryInd);
            nationality.setSelection(countryInd);
            adaptersInitialized = true;
          }
        }
        // Set whenever an address came in, even when its country code was not found.
        addressPrefilled = true;
      }
    } else {
      addressPrefilled = savedInstanceState.getBoolean(SAVESTATE_ADDRESS_PREFILLED, false);
    }

    // Maps a spinner position to its Country; negative or past-the-end positions map to null and
    // are filtered out. replay(1).autoConnect() shares one selection listener and hands the
    // current selection to late subscribers such as requiredFieldsUpdates and combineLatest.
    countrySelections =
        RxAdapterView.itemSelections(country)
            .map(
                new Func1<Integer, Country>() {
                  @Override public Country call(Integer selectedInd) {
                    if (selectedInd >= 0 && selectedInd < countryAdapter.getCount()) {
                      return countryAdapter.getItem(selectedInd);
                    }
                    return null;
                  }
                })
            .filter(RxFunctions.IS_NOT_NULL)
            .replay(1)
            .autoConnect();

    address1Changes = RxTextView.textChanges(address1).map(RxFunctions.TO_STRING);
    cityChanges = RxTextView.textChanges(city).map(RxFunctions.TO_STRING);
    postalCodeChanges = RxTextView.textChanges(postalCode).map(RxFunctions.TO_STRING);
    // The text change only acts as a trigger; the emitted value is the Calendar in the tag, which
    // the dialog sets before setting the text. Before any date is picked this emits null.
    dobChanges =
        RxTextView.textChanges(dob)
            .map(
                new Func1<CharSequence, Calendar>() {
                  @Override public Calendar call(CharSequence charSequence) {
                    return (Calendar) dob.getTag(R.id.date);
                  }
                });
    ssn4Changes = RxTextView.textChanges(ssn4).map(RxFunctions.TO_STRING);
    taxIdChanges = RxTextView.textChanges(taxId).map(RxFunctions.TO_STRING);

    nationalitySelections =
        RxAdapterView.itemSelections(nationality)
            .map(
                new Func1<Integer, Country>() {
                  @Override public Country call(Integer selectedInd) {
                    if (selectedInd >= 0 && selectedInd < nationalityAdapter.getCount()) {
                      return nationalityAdapter.getItem(selectedInd);
                    }
                    return null;
                  }
                })
            .filter(RxFunctions.IS_NOT_NULL)
            .replay(1)
            .autoConnect();

    // For each distinct country (by Country.equals) this raises the loading flag and fetches that
    // country's required fields. switchMap drops a fetch still pending when the country changes
    // again. startWith first re-emits the previous list, and a failed fetch yields an empty list
    // instead of ending the stream. Each emission is stored in requiredFieldList and clears the
    // loading flag. share() lets both formStates subscriptions reuse one fetch.
    requiredFieldsUpdates =
        countrySelections
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<Country>() {
              @Override public void call(Country country) {
                loadingRequiredFields.onNext(Boolean.TRUE);
              }
            })
            .switchMap(new Func1<Country, Observable<List<RequiredField>>>() {
              @Override public Observable<List<RequiredField>> call(Country country) {
                return customerApi.getRequiredFields(country).startWith(requiredFieldList)
                    .onErrorReturn(new Func1<Throwable, List<RequiredField>>() {
                      @Override public List<RequiredField> call(Throwable throwable) {
                        return Collections.emptyList();
                      }
                    });
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(new Action1<List<RequiredField>>() {
              @Override public void call(List<RequiredField> requiredFields) {
                requiredFieldList = requiredFields;
                loadingRequiredFields.onNext(Boolean.FALSE);
              }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .share();


    // The order of these adds fixes the args indices read in the FuncN below, so both must change
    // together. No FormState is produced until a non-null customer has loaded and every other
    // stream has emitted at least once.
    @SuppressWarnings("unchecked") List<Observable<?>> streams = new ArrayList<>();
    streams.add(customerApi.observeCustomer().filter(RxFunctions.IS_NOT_NULL));
    streams.add(countrySelections);
    streams.add(requiredFieldsUpdates);
    streams.add(address1Changes);
    streams.add(cityChanges);
    streams.add(postalCodeChanges);
    streams.add(dobChanges);
    streams.add(ssn4Changes);
    streams.add(taxIdChanges);
    streams.add(nationalitySelections);
    streams.add(submitting);
    streams.add(loadingRequiredFields);
    Observable<FormState> formStates =
        Observable.combineLatest(
            streams,
            new FuncN<FormState>() {
              // Each cast follows the add order above; for example args[10] is the submitting
              // subject and args[11] is loadingRequiredFields.
              @Override public FormState call(Object... args) {
                String customerCountryCode = ((Customer) args[0]).country;
                Country country = (Country) args[1];
                List<RequiredField> requiredFields = (List<RequiredField>) args[2];
                String address1 = (String) args[3];
                String city = (String) args[4];
                String postcode = (String) args[5];
                Calendar date = (Calendar) args[6];
                String ssn4 = (String) args[7];
                String taxId = (String) args[8];
                Country nationality = (Country) args[9];
                boolean apiCallInFlight = (Boolean) args[10];
                boolean countryChangeInFlight = (Boolean) args[11];
                return FormState.create(
                    customerCountryCode,
                    country,
                    requiredFields,
                    addressPrefilled,
                    address1,
                    city,
                    postcode,
                    date,
                    ssn4,
                    taxId,
                    nationality,
                    apiCallInFlight,
                    countryChangeInFlight);
              }
            });

    // Created before the FormState subscriptions, which may attach editorActionListener, since
    // that listener calls dobDialog.show().
    dobDialog = createDobDialog().create();
    dob.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        dobDialog.show();
      }
    });

    // Reads the spinners and inputs directly instead of a FormState. Setting submitting to true
    // first makes the form subscriber disable every input while the call runs. The nationality
    // code is sent whether or not NATIONALITY is required.
    toolbarButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        int selected = country.getSelectedItemPosition();
        Country country = countryAdapter.getItem(selected);

        submitting.onNext(Boolean.TRUE);
        BillingAddress address = BillingAddress.builder()
            .country(country)
            .address1(address1.getText().toString())
            .city(city.getText().toString())
            .postalCode(postalCode.getText().toString())
            .build();

        Calendar dateOfBirth = (Calendar) dob.getTag(R.id.date);
        String ssn4Val = ssn4.getText().toString();
        String taxIdVal = taxId.getText().toString();
        int nationalitySelected = nationality.getSelectedItemPosition();
        Country selectedNationality = nationalityAdapter.getItem(nationalitySelected);
        String nationalityVal = selectedNationality.code;

        subscriptions.add(
            customerApi.updateIdentity(
                address,
                dateOfBirth,
                ssn4Val,
                taxIdVal,
                nationalityVal,
                null
            )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Action1<ApiResponse>() {
              // Success only clears the flag; the screen itself closes only when the ACL
              // subscription below sees ENABLED.
              @Override public void call(ApiResponse response) {
                submitting.onNext(Boolean.FALSE);
              }
            },
            new Action1<Throwable>() {
              // Clearing the flag re-enables the inputs before the error dialog is built from the
              // throwable.
              @Override public void call(Throwable throwable) {
                submitting.onNext(Boolean.FALSE);
                new ErrorDialog.ErrorDialogBuilder(L1Activity.this)
                    .setError(throwable)
                    .create();
              }
            }));
      }
    });

    // Waits for the first ENABLED view-account reason, then starts TopLevelActivity in a fresh
    // task that clears the back stack and finishes this screen. take(1) makes this happen at most
    // once.
    subscriptions.add(
        aclManager.observeViewAccount()
            .filter(new Func1<AclReason, Boolean>() {
              @Override public Boolean call(AclReason aclReason) {
                return AclReason.ENABLED.equals(aclReason);
              }
            })
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<AclReason>() {
              @Override public void call(AclReason aclReason) {
                final Intent intent =
                    new Intent(L1Activity.this, TopLevelActivity.class).setFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
              }
            }));

    // Runs only when the spinners were not set from the intent or saved state, and preselects both
    // spinners from the customer's country once. For example, a customer country code missing from
    // the adapter gives -1, so the spinners stay where they were and the flag stays false.
    if (!adaptersInitialized) {
      subscriptions.add(
          customerApi.observeCustomer()
              .map(
                  new Func1<Customer, String>() {
                    @Override public String call(Customer customer) {
                      return customer != null ? customer.country : null;
                    }
                  })
              .filter(RxFunctions.IS_NOT_NULL)
              .take(1)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(
                  new Action1<String>() {
                    @Override
                    public void call(String customerCountryCode) {
                      int countryInd = countryAdapter.indexOfCountryCode(customerCountryCode);
                      if (countryInd != -1) {
                        country.setSelection(countryInd);
                        nationality.setSelection(countryInd);
                        adaptersInitialized = true;
                      }
                    }
                  }));
    }

    // Reconfigures the postal-code input only when the selected country changes. US gets numeric
    // input capped at five characters, which matches the five-character rule in
    // hasValidPostalCode. Every other country gets capitalised text with an empty filter array,
    // which removes the US length cap after switching away.
    subscriptions.add(
        formStates.map(
            new Func1<FormState, Country>() {
              @Override public Country call(FormState fs) {
                return fs.country();
              }
            })
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Action1<Country>() {
                  @Override
                  public void call(Country country) {
                    if ("US".equals(country.code)) {
                      postalCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                      postalCode.setHint(R.string.address_postal_code_label);
                      postalCodeLabel.getLabel().setText(R.string.address_postal_code_label);
                      postalCode.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
                    } else {
                      postalCode.setInputType(InputType.TYPE_CLASS_TEXT |
                              InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS |
                              InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                      postalCode.setHint(R.string.address_postal_code_label_not_us);
                      postalCodeLabel.getLabel().setText(R.string.address_postal_code_label_not_us);
                      postalCode.setFilters(new InputFilter[] {});
                    }
                  }
                }));

    subscriptions.add(
        formStates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            new Action1<FormState>() {
              @Override
              public void call(FormState fs) {
                List<RequiredField> requiredFields = fs.requiredFields();
                // While submitting or loading fields, everything including Next is disabled;
                // otherwise inputs are re-enabled and Next is recomputed.
                if (fs.isSubmitting() || fs.isLoadingRequiredFields()) {
                  disableFields();
                } else {
                  onDone();
                  // The tag is read directly because FormState.create replaces a null dob with the
                  // current time, so hasValidDob alone would pass before any date was picked.
                  toolbarButton.setEnabled(fs.isComplete()
                      && (!requiredFields.contains(DOB) || dob.getTag(R.id.date) != null));
                }

                boolean isCountryFixed = fs.isCountryFixed();
                // Once hidden, the country spinner and its container are never made visible again
                // in this subscriber.
                if (isCountryFixed) {
                  country.setVisibility(View.GONE);
                  countryContainer.setVisibility(View.GONE);
                }

                // Ends up as the last visible field of address1, city and postal code, in that
                // order. For example, with ADDRESS1 and CITY required but not POSTAL_CODE, city
                // receives the listener that opens the date dialog.
                EditText focusEditText = null;
                if (!isCountryFixed && requiredFields.contains(ADDRESS1)) {
                  address1Label.setVisibility(View.VISIBLE);
                  focusEditText = address1;
                } else {
                  address1Label.setVisibility(View.GONE);
                }

                if (!isCountryFixed && requiredFields.contains(CITY)) {
                  cityLabel.setVisibility(View.VISIBLE);
                  focusEditText = city;
                } else {
                  cityLabel.setVisibility(View.GONE);
                }

                if (!isCountryFixed && requiredFields.contains(POSTAL_CODE)) {
                  postalCodeLabel.setVisibility(View.VISIBLE);
                  focusEditText = postalCode;
                } else {
                  postalCodeLabel.setVisibility(View.GONE);
                }

                // The birth date, SSN4, tax ID and nationality inputs ignore isCountryFixed and
                // depend only on the required list.
                if (requiredFields.contains(DOB)) {
                  dobLabel.setVisibility(View.VISIBLE);
                } else {
                  dobLabel.setVisibility(View.GONE);
                }

                if (requiredFields.contains(SSN4)) {
                  ssn4Label.setVisibility(View.VISIBLE);
                } else {
                  ssn4Label.setVisibility(View.GONE);
                }

                if (requiredFields.contains(TAX_ID)) {
                  taxIdLabel.setVisibility(View.VISIBLE);
                } else {
                  taxIdLabel.setVisibility(View.GONE);
                }

                if (requiredFields.contains(NATIONALITY)) {
                  nationalityContainer.setVisibility(View.VISIBLE);
                } else {
                  nationalityContainer.setVisibility(View.GONE);
                }


                // When none of the three address fields is shown, the listener is removed from all
                // three.
                if (focusEditText != null) {
                  focusEditText.setOnEditorActionListener(editorActionListener);
                } else {
                  address1.setOnEditorActionListener(null);
                  city.setOnEditorActionListener(null);
                  postalCode.setOnEditorActionListener(null);
                }
              }
            }));
  }

  @Override protected void onStart() {
    super.onStart();
    // Published on every start, so returning to the screen counts as a new view.
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_l1_actiivty)));
  }

  @Override protected void onDestroy() {
    // Unsubscribing first stops the Rx callbacks from touching views once the activity is being
    // torn down.
    subscriptions.unsubscribe();
    super.onDestroy();
  }

  /**
   * Back does not navigate; it asks whether to sign out. The positive button calls
   * sessionManager.logout(true) and the negative one only closes the dialog.
   */
  @Override public void onBackPressed() {
    new AlertDialog.Builder(this)
        .setMessage(R.string.back_signout_dialog_message)
        .setPositiveButton(R.string.back_signout_dialog_positive, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            sessionManager.logout(true);
          }
        })
        .setNegativeButton(R.string.back_signout_dialog_negative, null)
        .show();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putBoolean(SAVESTATE_COUNTRY_ADAPTER_INITIALIZED, adaptersInitialized);
    // The cast throws if the current list is not Serializable; the empty list used as a fallback
    // is Serializable.
    outState.putSerializable(
        SAVESTATE_REQUIRED_FIELDS,
        (Serializable) requiredFieldList);
    outState.putBoolean(SAVESTATE_ADDRESS_PREFILLED, addressPrefilled);
    // The tag may be null when no date was chosen, in which case null is stored and restored.
    outState.putSerializable(SAVESTATE_DOB, (Serializable) dob.getTag(R.id.date));
  }

  /**
   * Hides the progress bar and re-enables every input; the Next button is left to the caller.
   */
  void onDone() {
    progressBar.setVisibility(View.GONE);
    country.setEnabled(true);
    address1.setEnabled(true);
    city.setEnabled(true);
    postalCode.setEnabled(true);
    dob.setEnabled(true);
    ssn4.setEnabled(true);
    taxId.setEnabled(true);
    nationality.setEnabled(true);
  }

  /**
   * Disables Next as well as every input and shows the progress bar while work is in flight.
   */
  void disableFields() {
    toolbarButton.setEnabled(false);
    progressBar.setVisibility(View.VISIBLE);
    country.setEnabled(false);
    address1.setEnabled(false);
    city.setEnabled(false);
    postalCode.setEnabled(false);
    dob.setEnabled(false);
    ssn4.setEnabled(false);
    taxId.setEnabled(false);
    nationality.setEnabled(false);
  }

  /**
   * Builds the birth-date dialog with the picker opened at thirteen years before today; for
   * example, day D of month M in year Y opens at D/M/(Y-13). OK builds a Calendar from the current
   * moment with the picked year, month and day, stores it in the dob tag before setting the text
   * so dobChanges reads the new date, and shows it in a locale-specific form of the "M/d/y"
   * pattern.
   */
  public AlertDialog.Builder createDobDialog() {
    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
    View view = getLayoutInflater().inflate(R.layout.datepicker, null);
    builder.setTitle(R.string.l1_view_dob_label);
    builder.setView(view);

    final DatePicker datePicker = (DatePicker) view.findViewById(R.id.daily_datepicker);

    final Calendar cal = Calendar.getInstance();
    cal.add(Calendar.YEAR, -13);
    datePicker.updateDate(
        cal.get(Calendar.YEAR),
        cal.get(Calendar.MONTH),
        cal.get(Calendar.DAY_OF_MONTH));
    builder.setPositiveButton(
        R.string.ok, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, datePicker.getYear());
            // DatePicker months are zero-based like Calendar.MONTH, so no adjustment is needed.
            calendar.set(Calendar.MONTH, datePicker.getMonth());
            calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
            Date date = calendar.getTime();
            dob.setTag(R.id.date, calendar);

            Locale locale = getResources().getConfiguration().locale;
            String pattern = DateUtils.getBestDateTimePattern(locale, "M/d/y");
            DateFormat df = new SimpleDateFormat(pattern, locale);
            dob.setText(df.format(date));
          }
        });
    builder.setNegativeButton(R.string.cancel, null);
    builder.create();

    return builder;
  }

  /**
   * Immutable snapshot of the whole form. create replaces nulls: country and nationality become
   * Country("US", ""), strings become "", dob becomes now and the list becomes empty, so the
   * validity checks never see null for these values.
   */
  @AutoValue
  public abstract static class FormState {
    public abstract String customerCountryCode();
    public abstract Country country();
    public abstract List<RequiredField> requiredFields();
    public abstract boolean isAddressPrefilled();
    public abstract String address1();
    public abstract String city();
    public abstract String postalCode();
    public abstract Calendar dob();
    public abstract String ssn4();
    public abstract String taxId();
    public abstract Country nationality();
    public abstract boolean isSubmitting();
    public abstract boolean isLoadingRequiredFields();

    public static FormState create(
        String customerCountryCode,
        Country country,
        List<RequiredField> requiredFields,
        boolean isAddressPrefilled,
        String address1,
        String city,
        String postalCode,
        Calendar dob,
        String ssn4,
        String taxId,
        Country nationality,
        boolean isSubmitting,
        boolean isLoadingRequiredFields) {
      Country validCountryCode = country == null ?  new Country("US", "") : country;
      List<RequiredField> validRequiredFields =
          requiredFields == null ? Collections.<RequiredField>emptyList() : requiredFields;
      String validCustomerCountryCode = customerCountryCode == null ? "" : customerCountryCode;
      String validAddress1 = address1 == null ? "" : address1;
      String validCity = city == null ? "" : city;
      String validPostcode = postalCode == null ? "" : postalCode;
      Calendar validDob = dob == null ? Calendar.getInstance() : dob;
      String validSsn4 = ssn4 == null ? "" : ssn4;
      String validTaxidId = taxId == null ? "" : taxId;
      Country validNationalityCode =  nationality == null ?  new Country("US", "") : nationality;

      return new L1ModelValue(
          validCustomerCountryCode,
          validCountryCode,
          validRequiredFields,
          isAddressPrefilled,
          validAddress1,
          validCity,
          validPostcode,
          validDob,
          validSsn4,
          validTaxidId,
          validNationalityCode,
          isSubmitting,
          isLoadingRequiredFields);
    }

    /**
     * True only when every check passes; each check passes at once when its field is not in
     * requiredFields.
     */
    public boolean isComplete() {
      return hasValidCountry()
          && hasValidAddress1()
          && hasValidCity()
          && hasValidPostalCode()
          && hasValidDob()
          && hasValidSsn4()
          && hasValidTaxId()
          && hasValidNationality();
    }

    // Address is prefilled and we don't have missing required fields
    public boolean isCountryFixed() {
      // Example: with a prefilled address, a customer country of "US", US selected and ADDRESS1
      // required and filled, this returns true and the country and address inputs are hidden.
      // customerCountryCode is never null after create, so equals is safe.
      return isAddressPrefilled()
          && customerCountryCode().equals(country().code)
          && (hasValidCountry() && hasValidAddress1() && hasValidCity() && hasValidPostalCode());
    }

    boolean hasValidCountry() {
      if (!requiredFields().contains(NATIONALITY)) {
        return true;
      }
      return country() != null;
    }

    boolean hasValidAddress1() {
      if (!requiredFields().contains(ADDRESS1)) {
        return true;
      }

      return !TextUtils.isEmpty(address1());
    }

    boolean hasValidCity() {
      if (!requiredFields().contains(CITY)) {
        return true;
      }
      return !TextUtils.isEmpty(city());
    }

    boolean hasValidPostalCode() {
      if (!requiredFields().contains(POSTAL_CODE)) {
        return true;
      }

      // A US code requires exactly five characters, so "1234" fails and "12345" passes; any other
      // country accepts any non-empty value.
      if (country() != null && "US".equals(country().code)) {
        String postcode = postalCode();
        return postcode != null && postcode.length() == 5;
      }
      return !TextUtils.isEmpty(postalCode());
    }

    boolean hasValidDob() {
      if (!requiredFields().contains(DOB)) {
        return true;
      }

      return dob() != null;
    }

    boolean hasValidSsn4() {
      if (!requiredFields().contains(SSN4)) {
        return true;
      }

      return !TextUtils.isEmpty(ssn4());
    }

    boolean hasValidTaxId() {
      if (!requiredFields().contains(TAX_ID)) {
        return true;
      }

      return !TextUtils.isEmpty(taxId());
    }

    boolean hasValidNationality() {
      if (!requiredFields().contains(NATIONALITY)) {
        return true;
      }

      return nationality() != null;
    }
  }

  /**
   * Spinner adapter over Country with a semibold item layout and the platform dropdown layout.
   */
  public static class CountryAdapter extends ArrayAdapter<Country> {
    public CountryAdapter(Context context, List<Country> countryList) {
      super(context, R.layout.simple_spinner_item_semibold, countryList);
      setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Linear search that returns the first position whose code equals countryCode, or -1 when
     * countryCode is null or not present.
     */
    public synchronized int indexOfCountryCode(String countryCode) {
      if (countryCode != null) {
        for (int ii = 0; ii < getCount(); ++ii) {
          if (countryCode.equals(getItem(ii).code)) {
            return ii;
          }
        }
      }
      return -1;
    }
  }

  /**
   * Reports false to SessionGuardActivity; this screen watches the view-account ACL itself in
   * onCreate.
   */
  @Override protected boolean shouldEnforceAcl() {
    return false;
  }
}
