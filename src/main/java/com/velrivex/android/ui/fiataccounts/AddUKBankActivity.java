/*
 * Screen that collects a UK bank account number, sort code and billing address, submits them as a
 * new fiat account, and returns whether the created account is verified. Entry is gated by an ACL
 * check in onCreate. The screen has two states held in a BehaviorSubject. POSTAL_CODE shows only a
 * postal code field, whose done action opens a lookup screen. FULL shows the full address and
 * submits. onCreate builds one combined stream from the five text fields; onResume subscribes to
 * the state to switch layouts and to drive the toolbar button's enabled flag, and onPause drops
 * those subscriptions, while a submission lives in a separate set cleared only in onDestroy.
 */
package com.velrivex.android.ui.fiataccounts;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.AclManager;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.api.FiatAccountService;
import com.velrivex.android.api.errors.ApiError;
import com.velrivex.android.api.v4.models.response.AddressLookupResponse;
import com.velrivex.android.models.AclAction;
import com.velrivex.android.models.AclReason;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.CustomerPii;
import com.velrivex.android.models.api.FiatAccount;
import com.velrivex.android.models.exchange.UKBankAccount;
import com.velrivex.android.schedulers.Schedulers;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.login.ToolbarButton;
import com.velrivex.android.ui.postal.PostalCodeLookupActivity;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.CountryNames;
import com.jakewharton.rxbinding.view.RxView;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.functions.Func5;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class AddUKBankActivity extends SessionGuardActivity {

  /**
   * Matches the result from PostalCodeLookupActivity in onActivityResult; results for any other
   * request code are ignored there.
   */
  private static final int REQUEST_CODE_POSTAL_LOOKUP = 100;

  @BindView(R.id.toolbar) Toolbar toolbar;
  @BindView(R.id.toolbar_button) ToolbarButton toolbarButton;
  @BindView(R.id.account) EditText account;
  @BindView(R.id.routing) EditText routing;
  @BindView(R.id.address) EditText address;
  @BindView(R.id.country) Spinner country;
  @BindView(R.id.city) EditText city;
  @BindView(R.id.zip) EditText zip;
  @BindView(R.id.progress_bar) ProgressBar progressBar;
  @BindView(R.id.add_uk_bank_address_group_postal) ViewGroup addressGroupPostal;
  @BindView(R.id.add_uk_bank_address_group_postal_zip) TextView addressGroupPostalZip;
  @BindView(R.id.add_uk_bank_address_group_full) ViewGroup addressGroupFull;

  @Inject CustomerRepository customerPiiService;
  @Inject FiatAccountService fiatAccountService;
  @Inject AclManager aclManager;

  CountryAdapter countryAdapter;
  /**
   * Current account built from all five text fields; each subscription attaches to the views and
   * emits at once with their present text, so take(1) gives a snapshot.
   */
  Observable<UKBankAccount> ukBankAccountObservable;
  /**
   * Which address layout is shown; read by onDone and onSaveInstanceState, and replayed to each
   * new subscriber in onResume.
   */
  BehaviorSubject<State> stateSubject;
  /**
   * Stored profile, or null when its address, city or postal code is empty; null makes a fresh
   * screen start in POSTAL_CODE.
   */
  CustomerPii customerPii;

  /**
   * Holds the submit request; cleared only in onDestroy, so a submission keeps running across
   * pause.
   */
  final CompositeSubscription destroySubscriptions = new CompositeSubscription();
  /**
   * Holds the layout and button bindings; cleared in onPause and rebuilt in onResume.
   */
  final CompositeSubscription resumeSubscriptions = new CompositeSubscription();

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.add_uk_bank_layout);
    CircleApp.getInstance().getAppComponent().inject(this);
    ButterKnife.bind(this);

    Observable<AclReason> aclCheck = aclManager.observeLinkUkBank();
    // Reads the ACL reason for linking a UK bank, with ENABLED given as the default value.
    AclReason reason = Schedulers.firstOrDefault(aclCheck, AclReason.ENABLED);

    // Any reason other than ENABLED hands control to the LINK_UK_BANK reason handler and stops
    // setup here, leaving the views below unwired.
    if (!AclReason.ENABLED.equals(reason)) {
      AclManager.createReasonHandler(this, AclAction.LINK_UK_BANK).call(reason);
      return;
    }

    overridePendingTransition(R.anim.slide_up_fade_in, android.R.anim.fade_out);

    customerPii = customerPiiService.getPii();
    // All three address parts must be present for the profile to be used; otherwise it is
    // discarded, so no partial address is prefilled.
    if (TextUtils.isEmpty(customerPii.address1())
        || TextUtils.isEmpty(customerPii.city())
        || TextUtils.isEmpty(customerPii.postalCode())) {
      customerPii = null;
    }
    // A fresh start picks FULL when a usable profile exists, else POSTAL_CODE; a restore uses the
    // state saved under "state-state" and falls back to the same rule if it is absent.
    if (savedInstanceState == null) {
      stateSubject =
          BehaviorSubject.create(customerPii != null ? State.FULL : State.POSTAL_CODE);
    } else {
      State savedState = (State) savedInstanceState.getSerializable("state-state");
      if (savedState == null) {
        savedState = customerPii != null ? State.FULL : State.POSTAL_CODE;
      }
      stateSubject = BehaviorSubject.create(savedState);
    }

    routing.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {}

      // Typing 1, 2, 3 gives "123": length 3, no trailing dash and one segment, so a dash goes
      // before the last digit, "12-3"; continuing gives "12-34-5" and then "12-34-56". Backspacing
      // "12-34-5" to "12-34-" leaves length 6 ending in a dash, which the first check removes,
      // giving "12-34". Editing the Editable re-enters this method, and the nested call finds
      // nothing more to change.
      @Override public void afterTextChanged(Editable s) {
        // Formats the sort code as NN-NN-NN while typing
        if (s.length() > 0 && s.length() % 3 == 0 && '-' == s.charAt(s.length() - 1)) {
          s.delete(s.length() - 1, s.length());
        }
        if (s.length() > 0 && s.length() % 3 == 0 && TextUtils.split(s.toString(), "-").length <=
          3) {
          s.insert(s.length() - 1, "-");
        }
      }

      @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {}
    });

    // The only choice is GB and the spinner is disabled, so the country cannot be picked here.
    countryAdapter = new CountryAdapter(this, new ArrayList<Country>() {{
      add(new Country("GB", CountryNames.getCountryName("GB")));
    }});
    country.setAdapter(countryAdapter);
    country.setEnabled(false);

    toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
    toolbarButton.setText(R.string.add_sepa_toolbar_button_text);
    // Starts disabled; from onResume on, its enabled flag follows the validity subscription.
    toolbarButton.setEnabled(false);

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });

    // Below Lollipop the indeterminate progress drawable is tinted by hand with a colour filter.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      progressBar.getIndeterminateDrawable()
          .setColorFilter(ContextCompat.getColor(this, R.color.white_off), PorterDuff.Mode.SRC_IN);
    }

    toolbarButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onDone();
      }
    });

    // Prefills the full-address fields only from a complete profile.
    if (customerPii != null) {
      address.setText(customerPii.address1());
      city.setText(customerPii.city());
      zip.setText(customerPii.postalCode());
    }

    // combineLatest emits once all five streams have emitted, which happens at subscribe time
    // because each text stream starts with the field's current text; after that every keystroke in
    // any field yields a new UKBankAccount built from all five values.
    ukBankAccountObservable = Observable.combineLatest(
      RxTextView.textChanges(account).map(Schedulers.TO_STRING),
      RxTextView.textChanges(routing).map(Schedulers.TO_STRING),
      Observable.defer(new Func0<Observable<String>>() {
        // Deferred, like the city and zip streams, so this field's text stream is built only when
        // the combined stream is subscribed.
        @Override public Observable<String> call() {
          return RxTextView.textChanges(address).map(Schedulers.TO_STRING);
        }
      }),
      Observable.defer(new Func0<Observable<String>>() {
        @Override public Observable<String> call() {
          return RxTextView.textChanges(city).map(Schedulers.TO_STRING);
        }
      }),
      Observable.defer(new Func0<Observable<String>>() {
        @Override public Observable<String> call() {
          return RxTextView.textChanges(zip).map(Schedulers.TO_STRING);
        }
      }),
      new Func5<String, String, String, String, String, UKBankAccount>() {
        @Override public UKBankAccount call(String number, String code, String address1, String city,
            String postalCode) {
          return UKBankAccount.create(number, code, address1, city, postalCode);
        }
      }
    );

    // The keyboard action on either postal field acts like the toolbar button, but only while that
    // button is enabled; returning false otherwise leaves the action to the default handling.
    zip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (toolbarButton.isEnabled()) {
          onDone();
          return true;
        }
        return false;
      }
    });

    addressGroupPostalZip.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (toolbarButton.isEnabled()) {
          onDone();
          return true;
        }
        return false;
      }
    });
  }

  /**
   * Any result for the lookup request, whatever its result code, moves the screen to FULL. With an
   * address extra its three parts fill the fields; with no data or no address the fields are set
   * to null, which leaves them empty.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_POSTAL_LOOKUP) {
      final String address1;
      final String city;
      final String postalCode;
      if (data != null) {
        AddressLookupResponse.Address address =
          data.getParcelableExtra("com.velrivex.android.extras.ADDRESS");
        if (address != null) {
          address1 = address.address1();
          city = address.city();
          postalCode = address.postalCode();
        } else {
          address1 = null;
          city = null;
          postalCode = null;
        }
      } else {
        address1 = null;
        city = null;
        postalCode = null;
      }
      this.address.setText(address1);
      this.city.setText(city);
      this.zip.setText(postalCode);
      // onActivityResult runs before onResume, so the BehaviorSubject keeps FULL and replays it to
      // the subscribers that onResume re-creates.
      stateSubject.onNext(State.FULL);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Shows one address group, hides the other, and points the account field's next focus at the
    // first field of the visible group.
    resumeSubscriptions.add(
        stateSubject.observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<State>() {
              @Override public void call(State state) {
                switch (state) {
                  case POSTAL_CODE:
                    account.setNextFocusDownId(R.id.add_uk_bank_address_group_postal_zip);
                    addressGroupFull.setVisibility(View.GONE);
                    addressGroupPostal.setVisibility(View.VISIBLE);
                    break;
                  case FULL:
                    account.setNextFocusDownId(R.id.address);
                    addressGroupFull.setVisibility(View.VISIBLE);
                    addressGroupPostal.setVisibility(View.GONE);
                    break;
                  default:
                    break;
                }
              }
            })
    );

    // switchMap drops the previous state's validity stream whenever the state changes. In FULL the
    // button needs a fully valid account; in POSTAL_CODE it needs a valid account number and sort
    // code plus a non-empty postal field, so a valid number and sort code with postal text "" give
    // false.
    resumeSubscriptions.add(
        stateSubject.switchMap(new Func1<State, Observable<Boolean>>() {
          @Override public Observable<Boolean> call(State state) {
            if (State.FULL.equals(state)) {
              return ukBankAccountObservable
                  .map(new Func1<UKBankAccount, Boolean>() {
                    @Override public Boolean call(UKBankAccount ukBankAccount) {
                      return ukBankAccount.isValid();
                    }
                  });
            } else {
              return Observable.combineLatest(
                  ukBankAccountObservable,
                  RxTextView.textChanges(addressGroupPostalZip),
                  new Func2<UKBankAccount, CharSequence, Boolean>() {
                    @Override public Boolean call(UKBankAccount ukBankAccount, CharSequence postalCode) {
                      return ukBankAccount.isValidAccountNumberAndSortCode()
                          && postalCode.length() > 0;
                    }
                  }
              );
            }
          }
        })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RxView.enabled(toolbarButton))
    );
  }

  @Override protected void onPause() {
    super.onPause();
    // clear, unlike unsubscribe, leaves the set usable for the next onResume.
    resumeSubscriptions.clear();
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    // Persists the current state so a recreated screen reopens the same address layout.
    outState.putSerializable("state-state", stateSubject.getValue());
    super.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels an in-flight submission; its doOnUnsubscribe then re-enables the inputs.
    destroySubscriptions.clear();
  }

  @Override public void finish() {
    super.finish();
    // Plays the slide-down exit to pair with the slide-up entry set in onCreate.
    overridePendingTransition(0, R.anim.slide_down_fade_out);
  }

  /**
   * Shared by the toolbar button and both keyboard actions: in POSTAL_CODE it opens the lookup, in
   * FULL it submits, and a null state does nothing.
   */
  void onDone() {
    State state = stateSubject.getValue();
    if (state == null) {
      return;
    }
    if (State.POSTAL_CODE.equals(state)) {
      launchPostalLookup();
    } else if (State.FULL.equals(state)) {
      submitAccount();
    }
  }

  void launchPostalLookup() {
    // The typed postal code goes out as EXTRA_TEXT together with a theme resource id; the chosen
    // address comes back through onActivityResult.
    String postalCode = addressGroupPostalZip.getText().toString();
    Intent intent = new Intent(this, PostalCodeLookupActivity.class);
    intent.putExtra(Intent.EXTRA_TEXT, postalCode);
    intent.putExtra("com.velrivex.android.extras.THEME", R.style.PostalCodeLookupBlue);
    startActivityForResult(intent, REQUEST_CODE_POSTAL_LOOKUP);
  }

  void submitAccount() {
    // Progress shows and every input is disabled for the length of the request.
    progressBar.setVisibility(View.VISIBLE);
    disableInputs();
    destroySubscriptions.add(
        ukBankAccountObservable.take(1)
            .flatMap(new Func1<UKBankAccount, Observable<FiatAccount>>() {
              @Override public Observable<FiatAccount> call(UKBankAccount ukBankAccount) {
                return fiatAccountService.addUKBankAccount(ukBankAccount);
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnUnsubscribe(new Action0() {
              @Override public void call() {
                enableInputs();
              }
            })
            .subscribe(new Action1<FiatAccount>() {
              // Success returns RESULT_OK with a boolean "fiat_account_verified" extra taken from
              // the created account, then closes the screen.
              @Override public void call(FiatAccount fiatAccount) {
                Intent data = new Intent()
                    .putExtra(
                        "fiat_account_verified", fiatAccount
                            .isVerified());
                setResult(RESULT_OK, data);
                finish();
              }
            }, new Action1<Throwable>() {
              @Override public void call(final Throwable error) {
                progressBar.setVisibility(View.INVISIBLE);
                enableInputs();
                ErrorDialog.ErrorDialogBuilder errorDialogBuilder =
                    new ErrorDialog.ErrorDialogBuilder(AddUKBankActivity.this)
                        .setError(error);
                errorDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                      @Override public void onDismiss(DialogInterface dialog) {
                        // The error dialog always shows. Dismissing it closes the screen only when
                        // the cause is an ApiError carrying the fiatAccount / tooManyFiatAccounts
                        // error; other errors leave the form open for another try.
                        if (error.getCause() instanceof ApiError
                            && ((ApiError) error.getCause()).hasErrorFor(
                            "fiatAccount",
                            "tooManyFiatAccounts")) {
                          AddUKBankActivity.this.finish();
                        }
                      }
                    }
                ).show();
              }
            })
    );
  }

  /**
   * Reverse of disableInputs; called from both the error handler and doOnUnsubscribe, so it can
   * run twice for one failed request.
   */
  void enableInputs() {
    account.setEnabled(true);
    routing.setEnabled(true);
    address.setEnabled(true);
    city.setEnabled(true);
    zip.setEnabled(true);
    toolbarButton.setEnabled(true);
    country.setEnabled(true);
  }

  /**
   * Called before a submission so that no field and not the button can change while the request
   * runs.
   */
  void disableInputs() {
    account.setEnabled(false);
    routing.setEnabled(false);
    address.setEnabled(false);
    city.setEnabled(false);
    zip.setEnabled(false);
    toolbarButton.setEnabled(false);
    country.setEnabled(false);
  }

  /**
   * POSTAL_CODE shows only the postal field, and done opens the lookup; FULL shows the full
   * address, and done submits. As an enum it is Serializable, which lets it go into the
   * saved-state Bundle.
   */
  enum State {
    POSTAL_CODE, FULL
  }

  /**
   * Spinner adapter using a semibold layout for the selected item and the platform dropdown layout
   * for the list.
   */
  static class CountryAdapter extends ArrayAdapter<Country> {
    CountryAdapter(Context context, List<Country> objects) {
      super(context, R.layout.simple_spinner_item_semibold, objects);
      setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
  }
}
