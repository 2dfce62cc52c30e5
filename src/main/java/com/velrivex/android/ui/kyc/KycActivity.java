/*
 * Runs a multi-page identity check inside a ViewFlipper: a country picker first, then address or
 * postal entry, birthday, an SSN page for US customers, an optional additional-data page, and a
 * confirmation page. pageSubject emits the current page after each move, and the toolbar title,
 * progress bar, search item, button states and screen analytics all follow it. Each page's
 * observable stores its latest value in a field and passes it on to the confirmation view.
 * Choosing a country loads that country's required fields and may rebuild the flipper's children.
 * On the last page onDone sends the identity, waits briefly for a raised deposit cap, shows a
 * dialog and finishes with RESULT_OK. All subscriptions live in one CompositeSubscription that is
 * released in onDestroy.
 */
package com.velrivex.android.ui.kyc;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.analytics.EventBus;
import com.velrivex.android.analytics.events.InstantLimitIncreaseEvent;
import com.velrivex.android.analytics.events.NewScreenEvent;
import com.velrivex.android.api.v4.models.response.AddressLookupResponse;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.BillingAddress;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.ApiResponse;
import com.velrivex.android.models.api.Customer;
import com.velrivex.android.models.api.Limit;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.SessionGuardActivity;
import com.velrivex.android.ui.postal.PostalCodeLookupActivity;
import com.velrivex.android.ui.verification.level1.RequiredField;
import com.velrivex.android.ui.widget.ErrorDialog;
import com.velrivex.android.util.CountryNames;
import com.velrivex.android.util.MoneyFormatter;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Activity that hosts the verification pages, moves between them and submits the collected data.
 */
public final class KycActivity extends SessionGuardActivity {
  @Inject EventBus analytics;

  @Inject CustomerRepository customerApi;

  @BindView(R.id.view_flipper) ViewFlipper viewFlipper;

  @BindView(R.id.next_button) TextView nextButton;

  @BindView(R.id.back_button) TextView backButton;

  @BindView(R.id.toolbar) Toolbar toolbar;

  @BindView(R.id.progress_bar) ProgressBar progressBar;

  @BindView(R.id.search_edit_text) EditText searchEditText;

  /**
   * Taken from the inflated layout when present, otherwise created here; the other page fields
   * below follow the same find-or-create rule, so each page exists even when the chosen layout
   * does not contain it.
   */
  private KycCountryPickerView countryPickerView;

  KycPostalView postalView;

  KycAddressView addressView;

  KycBirthdayView birthdayView;

  KycSsnView ssnView;

  KycAdditionalView additionalView;

  KycConfirmationView confirmationView;

  /**
   * Country whose required fields were last loaded. It is restored from saved state and used when
   * building the postal-only address and the billing address.
   */
  Country country;

  /**
   * Latest address from the address page, the postal page or a postal lookup result. It starts as
   * null, and its value is what gets saved and submitted.
   */
  final BehaviorSubject<KycAddressView.Address> addressSubject =
      BehaviorSubject.create((KycAddressView.Address) null);

  /**
   * Latest non-null birthday from the birthday page. It is saved so it can be replayed after
   * recreation.
   */
  Calendar birthday;

  /**
   * Last value from the SSN page that had exactly four characters.
   */
  String ssn4;

  KycAdditionalData additionalData;

  /**
   * True while the additional-data page is a child of the flipper. It is saved so onCreate can
   * reinsert that page before restoring the displayed index.
   */
  boolean additionalViewShown;

  /**
   * Emits the currently displayed page. It is created only after the flipper is bound and its
   * displayed child is set.
   */
  private BehaviorSubject<KycPage<Object>> pageSubject;

  boolean searchOpen = false;

  /**
   * Emits null after the flipper's children are rebuilt, so the progress bar is recalculated. The
   * progress mapping ignores its argument, so null is acceptable.
   */
  final PublishSubject<KycPage<Object>> viewsChanged = PublishSubject.create();

  /**
   * True while a required-fields or identity request is running. While true, both the back and
   * next buttons are disabled.
   */
  final BehaviorSubject<Boolean> busy = BehaviorSubject.create(false);

  final CompositeSubscription subscriptions = new CompositeSubscription();

  /**
   * Switches the progress bar to indeterminate while required fields for a country are loading.
   */
  final BehaviorSubject<Boolean> countryLoading = BehaviorSubject.create(false);

  @SuppressWarnings("unchecked") @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must happen before customerApi and analytics are used later in this method.
    CircleApp.getInstance().getAppComponent().inject(this);

    // keep the entered personal data out of screenshots and the recent apps list
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE);

    int displayedChild = 0;
    if (savedInstanceState != null) {
      country = (Country) savedInstanceState.getSerializable("country");
      addressSubject.onNext((KycAddressView.Address) savedInstanceState.getSerializable("address"));
      birthday = (Calendar) savedInstanceState.getSerializable("birthday");
      ssn4 = savedInstanceState.getString("ssn4");
      additionalViewShown = savedInstanceState.getBoolean("additionalViewInViewFlipper");
      displayedChild = savedInstanceState.getInt("viewFlipper", 0);

      // The layout must match the restored country, because the saved displayed index refers to
      // that layout's children. US, or no saved country, uses the full-address layout; any other
      // country uses the international layout.
      if (country != null && "US".equals(country.code)) {
        setContentView(R.layout.kyc_activity_require_full_address);
      } else {
        setContentView(R.layout.kyc_activity_international);
      }
    } else {
      setContentView(R.layout.kyc_activity_require_full_address);
    }

    ButterKnife.bind(this);

    // The additional page is always created in code. When it was shown before, it goes in just
    // before the last child: for example, with 5 children it is inserted at index 4, ahead of the
    // confirmation page.
    additionalView = new KycAdditionalView(this);
    if (additionalViewShown) {
      int nextIndex = viewFlipper.getChildCount() - 1;
      int indexOfView = viewFlipper.indexOfChild(additionalView);
      if (indexOfView == -1) {
        viewFlipper.addView(additionalView, nextIndex);
      }
    }

    // This runs after the additional page is reinserted, so the saved index points at the same
    // page as before.
    viewFlipper.setDisplayedChild(displayedChild);

    countryPickerView = (KycCountryPickerView) viewFlipper.findViewById(R.id.kyc_country_picker_view);
    if (countryPickerView == null) {
      countryPickerView = new KycCountryPickerView(this);
    }
    // Automatic view state saving is turned off; each page's state is saved and restored
    // explicitly under fixed keys in onSaveInstanceState and onRestoreInstanceState.
    countryPickerView.setSaveEnabled(false);

    postalView = (KycPostalView) viewFlipper.findViewById(R.id.kyc_postal_view);
    if (postalView == null) {
      postalView = new KycPostalView(this);
    }
    postalView.setSaveEnabled(false);

    addressView = (KycAddressView) viewFlipper.findViewById(R.id.kyc_address_view);
    if (addressView == null) {
      addressView = new KycAddressView(this);
    }
    addressView.setSaveEnabled(false);

    birthdayView = (KycBirthdayView) viewFlipper.findViewById(R.id.kyc_birthday_view);
    if (birthdayView == null) {
      birthdayView = new KycBirthdayView(this);
    }
    birthdayView.setSaveEnabled(false);

    ssnView = (KycSsnView) viewFlipper.findViewById(R.id.kyc_ssn_view);
    if (ssnView == null) {
      ssnView = new KycSsnView(this);
    }
    ssnView.setSaveEnabled(false);

    confirmationView = (KycConfirmationView) viewFlipper.findViewById(R.id.kyc_confirmation_view);
    if (confirmationView == null) {
      confirmationView = new KycConfirmationView(this);
    }
    confirmationView.setSaveEnabled(false);

    // Seeded with the page now displayed, so every stream derived from it starts from the restored
    // page.
    pageSubject = BehaviorSubject.create((KycPage<Object>) viewFlipper.getCurrentView());

    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    toolbar.inflateMenu(R.menu.kyc_activity);
    // Only the search item is handled here: it toggles search mode, then shows the keyboard on
    // open and hides it on close.
    toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(final MenuItem item) {
        final int id = item.getItemId();
        if (id != R.id.action_search) {
          return false;
        }
        KycActivity.this.toggleSearch();
        if (KycActivity.this.searchOpen) {
          KycActivity.this.showKeyboard(KycActivity.this.searchEditText);
        } else {
          KycActivity.this.hideKeyboard();
        }
        return true;
      }
    });

    // On a fresh start the country is prefilled from the customer record. Because countryChanges
    // starts with this field, the required fields load right away.
    if (savedInstanceState == null) {
      Customer customer = customerApi.getCustomer();
      if (customer != null && !TextUtils.isEmpty(customer.country)) {
        String countryCode = customer.country;
        country = new Country(countryCode, CountryNames.getCountryName(countryCode));
        countryPickerView.setCountryCode(countryCode);
      }
    }

    // Progress is (displayed index + 1) / child count * 100, computed in float. For example, index
    // 1 of 5 children gives 40. An empty flipper yields 0, which the filter then drops.
    subscriptions.add(Observable.merge(pageSubject, viewsChanged)
        .map(new Func1<KycPage<Object>, Integer>() {
          @Override public Integer call(KycPage<Object> page) {
            float childCount = viewFlipper.getChildCount();
            if (childCount <= 0) {
              return 0;
            }
            return Float.valueOf(((viewFlipper.getDisplayedChild() + 1) / childCount) * 100).intValue();
          }
        })
        .filter(new Func1<Integer, Boolean>() {
          @Override public Boolean call(Integer position) {
            return position > 0;
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Integer>() {
          @Override public void call(Integer progress) {
            progressBar.setProgress(progress);
          }
        }));

    // switchMap follows only the current page's title stream. The title is also stored in the
    // toolbar tag so setSearchMode can restore it when search closes.
    subscriptions.add(pageSubject.switchMap(new Func1<KycPage<Object>, Observable<String>>() {
      @Override public Observable<String> call(KycPage<Object> page) {
        return page.getTitle();
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
      @Override public void call(String title) {
        toolbar.setTag(title);
        toolbar.setTitle(title);
      }
    }));

    // Whenever searchability changes, search mode is closed and the search item is shown only for
    // searchable pages.
    subscriptions.add(pageSubject.map(new Func1<KycPage, Boolean>() {
      @Override public Boolean call(KycPage page) {
        return page.isSearchable();
      }
    }).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
      @Override public void call(Boolean shouldShow) {
        setSearchMode(false);
        Menu menu = toolbar.getMenu();
        MenuItem search = menu.findItem(R.id.action_search);
        search.setVisible(shouldShow);
      }
    }));

    // Back is enabled only when the current page allows it and nothing is busy. A disabled button
    // is dimmed to 0.2 alpha.
    subscriptions.add(Observable.combineLatest(pageSubject.switchMap(new Func1<KycPage<Object>, Observable<Boolean>>() {
      @Override public Observable<Boolean> call(KycPage<Object> page) {
        return page.canGoBack();
      }
    }), busy, new Func2<Boolean, Boolean, Boolean>() {
      @Override public Boolean call(Boolean prevEnabled, Boolean busy) {
        return prevEnabled && !busy;
      }
    }).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
      @Override public void call(Boolean shouldEnable) {
        backButton.setEnabled(shouldEnable);
        backButton.setAlpha(shouldEnable ? 1.0f : 0.2f);
      }
    }));

    // Same rule as the back button, applied to next through the page's canGoNext stream.
    subscriptions.add(Observable.combineLatest(
        pageSubject.switchMap(new Func1<KycPage<Object>, Observable<Boolean>>() {
          @Override public Observable<Boolean> call(KycPage<Object> page) {
            return page.canGoNext();
          }
        }), busy, new Func2<Boolean, Boolean, Boolean>() {
      @Override public Boolean call(Boolean nextEnabled, Boolean busy) {
        return nextEnabled && !busy;
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
      @Override public void call(Boolean shouldEnable) {
        nextButton.setEnabled(shouldEnable);
        nextButton.setAlpha(shouldEnable ? 1.0f : 0.2f);
      }
    }));

    subscriptions.add(countryLoading.observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
      @Override public void call(Boolean isLoading) {
        progressBar.setIndeterminate(isLoading);
      }
    }));

    // Search text is routed to the current searchable page. skip(1) drops the current text that
    // textChanges emits on subscription, and switchMap pairs each query with the page that was
    // current when the stream was made.
    subscriptions.add(
        pageSubject.filter(new Func1<KycPage<Object>, Boolean>() {
          @Override public Boolean call(KycPage<Object> page) {
            return page.isSearchable();
          }
        })
            .switchMap(new Func1<KycPage<Object>, Observable<Pair<KycPage<Object>, String>>>() {
              @Override public Observable<Pair<KycPage<Object>, String>> call(
                  final KycPage<Object> page) {
                return com.jakewharton.rxbinding.widget.RxTextView.textChanges(searchEditText)
                    .skip(1)
                    .map(RxUtils.TO_STRING)
                    .map(new Func1<String, Pair<KycPage<Object>, String>>() {
                      @Override public Pair<KycPage<Object>, String> call(String query) {
                        return Pair.create(page, query);
                      }
                    });
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Pair<KycPage<Object>, String>>() {
              @Override public void call(Pair<KycPage<Object>, String> j) {
                j.first.search(j.second);
              }
            }));

    subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(nextButton)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override public void call(Void none) {
            onDone();
          }
        }));

    subscriptions.add(com.jakewharton.rxbinding.view.RxView.clicks(backButton)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override public void call(Void none) {
            goBack();
          }
        }));

    // Starting with the current country means a restored or prefilled country loads its required
    // fields immediately. Nulls are dropped, and picking the same country again does not trigger a
    // reload.
    Observable<Country> countryChanges =
        countryPickerView.getObservable().startWith(country);
    subscriptions.add(countryChanges.filter(RxUtils.NOT_NULL).distinctUntilChanged().doOnNext(new Action1<Country>() {
      @Override public void call(Country country) {
        busy.onNext(true);
        countryLoading.onNext(true);
      }
    }).switchMap(new Func1<Country, Observable<Pair<Country, List<RequiredField>>>>() {
      // switchMap drops a pending request when another country is picked. On error the busy flags
      // are cleared, an error dialog is shown, and an empty stream is returned so the country
      // stream stays alive for the next pick.
      @Override public Observable<Pair<Country, List<RequiredField>>> call(final Country selectedCountry) {
        return customerApi.getRequiredFields(selectedCountry)
            .map(new Func1<List<RequiredField>, Pair<Country, List<RequiredField>>>() {
              @Override public Pair<Country, List<RequiredField>> call(List<RequiredField> res) {
                return Pair.create(selectedCountry, res);
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(new Action1<Throwable>() {
              @Override public void call(Throwable t) {
                busy.onNext(false);
                countryLoading.onNext(false);
                new ErrorDialog.ErrorDialogBuilder(KycActivity.this).setError(t).show();
              }
            })
            .onErrorResumeNext(Observable.<Pair<Country, List<RequiredField>>>empty());
      }
    })
    .observeOn(AndroidSchedulers.mainThread())
    .subscribe(new Action1<Pair<Country, List<RequiredField>>>() {
      // Runs on the main thread after the required fields load; it clears the busy flags before
      // rearranging pages.
      @Override public void call(Pair<Country, List<RequiredField>> j) {
        busy.onNext(false);
        countryLoading.onNext(false);
        Country country = j.first;
        KycActivity.this.country = country;

        // Child 0, the picker, is kept. For US without an SSN page the rest becomes address,
        // birthday, SSN and confirmation; for any other country with an SSN page it becomes
        // address, birthday and confirmation. No rebuild happens when the SSN page's presence
        // already matches the country.
        int size = viewFlipper.getChildCount();
        if (country.code.equals("US") && viewFlipper.indexOfChild(ssnView) == -1) {
          viewFlipper.removeViews(1, size - 1);
          viewFlipper.addView(addressView, 1);
          viewFlipper.addView(birthdayView, 2);
          viewFlipper.addView(ssnView, 3);
          viewFlipper.addView(confirmationView, 4);
          viewsChanged.onNext(null);
        } else if (!country.code.equals("US") && viewFlipper.indexOfChild(ssnView) != -1) {
          viewFlipper.removeViews(1, size - 1);
          viewFlipper.addView(addressView, 1);
          viewFlipper.addView(birthdayView, 2);
          viewFlipper.addView(confirmationView, 3);
          viewsChanged.onNext(null);
        }

        List<RequiredField> requiredFieldsResponse = j.second;

        // When a tax id or nationality is required, the additional page goes just before the
        // confirmation page. For example, in a 5-child US flipper it is inserted at index 4.
        // Otherwise the page is removed.
        if (requiredFieldsResponse.contains(RequiredField.TAX_ID)
                || requiredFieldsResponse.contains(RequiredField.NATIONALITY)) {
          int nextIndex = viewFlipper.getChildCount() - 1;

          int indexOfView = viewFlipper.indexOfChild(additionalView);
          if (indexOfView == -1) {
            viewFlipper.addView(additionalView, nextIndex); // second to last
          }
          additionalViewShown = true;
        } else {
          viewFlipper.removeView(additionalView);
          additionalViewShown = false;
        }

        // Every page receives the loaded country, including pages not currently in the flipper.
        postalView.setCountry(country);
        ssnView.setCountry(country);
        addressView.setCountry(country);
        birthdayView.setCountry(country);
        additionalView.setCountry(country);
        confirmationView.setCountry(country);
      }
    }));
    subscriptions.add(addressView.getObservable()
        .filter(RxUtils.NOT_NULL)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<KycAddressView.Address>() {
          @Override public void call(KycAddressView.Address address) {
            // the address given before, filled in while the page is hidden, counts until one is entered
            if (android.support.v4.view.ViewCompat.isLaidOut(addressView) || addressSubject.getValue() == null) {
              addressSubject.onNext(address);
            }
          }
        }));
    // A postal code becomes an address holding only the country and postal code. The country is
    // read when each code is emitted. The address is accepted only once the postal view has been
    // laid out.
    Observable<KycAddressView.Address> postalAddress =
        postalView.getObservable().map(new Func1<String, KycAddressView.Address>() {
          @Override public KycAddressView.Address call(String postalCode) {
            return new KycAddressView.Address(country, null, null, postalCode);
          }
        });
    subscriptions.add(postalAddress
        .filter(RxUtils.NOT_NULL)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<KycAddressView.Address>() {
          @Override public void call(KycAddressView.Address address) {
            if (android.support.v4.view.ViewCompat.isLaidOut(postalView)) {
              addressSubject.onNext(address);
            }
          }
        }));

    // The confirmation page always shows the latest non-null address, whichever source it came
    // from.
    subscriptions.add(addressSubject
        .filter(RxUtils.NOT_NULL)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<KycAddressView.Address>() {
          @Override public void call(KycAddressView.Address address) {
            confirmationView.setAddress(address);
          }
        }));

    // Starting with the restored birthday lets the confirmation page show it again after
    // recreation.
    subscriptions.add(birthdayView.getObservable()
        .startWith(birthday)
        .filter(RxUtils.NOT_NULL)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Calendar>() {
          @Override public void call(Calendar birthday) {
            KycActivity.this.birthday = birthday;
            confirmationView.setBirthday(birthday);
          }
        }));

    // Only four-character values get through, so partial input never replaces the stored value.
    subscriptions.add(ssnView.getObservable().startWith(ssn4).filter(new Func1<String, Boolean>() {
      @Override public Boolean call(String ssn) {
        return ssn != null && ssn.length() == 4;
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
      @Override public void call(String ssn4) {
        KycActivity.this.ssn4 = ssn4;
        confirmationView.setSsn4(ssn4);
      }
    }));

    // Starts with the current field value and then forwards each non-null entry to the field and
    // the confirmation view.
    subscriptions.add(additionalView.getObservable()
        .startWith(additionalData)
        .filter(RxUtils.NOT_NULL)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<KycAdditionalData>() {
          @Override public void call(KycAdditionalData additionalData) {
            KycActivity.this.additionalData = additionalData;
            confirmationView.setAdditional(additionalData);
          }
        }));

    // Publishes one screen event per distinct page. Page types not listed here publish nothing.
    subscriptions.add(pageSubject.distinctUntilChanged()
        .subscribe(new Action1<KycPage>() {
          @Override public void call(KycPage page) {
            if (page instanceof KycCountryPickerView) {
              analytics.publish(NewScreenEvent.create(getString(R.string.screen_kyc_country_picker)));
            } else if (page instanceof KycAddressView) {
              analytics.publish(NewScreenEvent.create(getString(R.string.screen_kyc_address)));
            } else if (page instanceof KycPostalView) {
              analytics.publish(NewScreenEvent.create(getString(R.string.screen_kyc_postal)));
            } else if (page instanceof KycBirthdayView) {
              analytics.publish(NewScreenEvent.create(getString(R.string.screen_kyc_birthday)));
            } else if (page instanceof KycSsnView) {
              analytics.publish(NewScreenEvent.create(getString(R.string.screen_kyc_ssn)));
            } else if (page instanceof KycConfirmationView) {
              analytics.publish(NewScreenEvent.create(getString(R.string.screen_kyc_confirmation)));
            }
          }
        }));

    // make the back and forward buttons the same width as the widest one
    subscriptions.add(
        Observable.combineLatest(com.jakewharton.rxbinding.view.RxView.globalLayouts(backButton).take(1), com.jakewharton.rxbinding.view.RxView.globalLayouts(nextButton).take(1),
            new Func2<Void, Void, Pair<LinearLayout.LayoutParams, LinearLayout.LayoutParams>>() {
              // Runs once, after both buttons have been laid out for the first time. For example,
              // widths 80 and 120 set both buttons to 120.
              @Override public Pair<LinearLayout.LayoutParams, LinearLayout.LayoutParams> call(Void
                  back, Void fwd) {
                int backWidth = backButton.getWidth();
                int fwdWidth = nextButton.getWidth();
                int maxWidth = backWidth > fwdWidth ? backWidth : fwdWidth;
                LinearLayout.LayoutParams backParams =
                    (LinearLayout.LayoutParams) backButton.getLayoutParams();
                LinearLayout.LayoutParams fwdParams =
                    (LinearLayout.LayoutParams) nextButton.getLayoutParams();
                backParams.width = maxWidth;
                fwdParams.width = maxWidth;
                return Pair.create(backParams, fwdParams);
              }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                new Action1<Pair<LinearLayout.LayoutParams, LinearLayout.LayoutParams>>() {
                  @Override public void call(
                      Pair<LinearLayout.LayoutParams, LinearLayout.LayoutParams> j) {
                    LinearLayout.LayoutParams backParams = j.first;
                    LinearLayout.LayoutParams fwdParams = j.second;
                    backButton.setLayoutParams(backParams);
                    nextButton.setLayoutParams(fwdParams);
                  }
                }));
  }

  /**
   * Plain values go in as Serializable or primitive entries; each page's own view state goes in as
   * a Parcelable under its own key.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putSerializable("country", country);
    outState.putSerializable("address", addressSubject.getValue());
    outState.putSerializable("birthday", birthday);
    outState.putString("ssn4", ssn4);
    outState.putInt("viewFlipper", viewFlipper.getDisplayedChild());

    outState.putParcelable("countryView", countryPickerView.onSaveInstanceState());
    outState.putParcelable("postalView", postalView.onSaveInstanceState());

    outState.putParcelable("birthdayView", birthdayView.onSaveInstanceState());

    outState.putParcelable("ssn4View", ssnView.onSaveInstanceState());

    outState.putParcelable("additionalView", additionalView.onSaveInstanceState());

    outState.putParcelable("confirmationView", confirmationView.onSaveInstanceState());

    outState.putBoolean("additionalViewInViewFlipper", additionalViewShown);
  }

  /**
   * This runs after onCreate, so the page views already exist. A key that is missing yields null
   * and is skipped.
   */
  @Override protected void onRestoreInstanceState(Bundle state) {
    super.onRestoreInstanceState(state);

    KycCountryPickerView.SavedState countryPickerViewState =
        state.getParcelable("countryView");
    if (countryPickerViewState != null) {
      countryPickerView.onRestoreInstanceState(countryPickerViewState);
    }

    KycPostalView.SavedState postalCodeViewState =
        state.getParcelable("postalView");
    if (postalCodeViewState != null) {
      postalView.onRestoreInstanceState(postalCodeViewState);
    }

    KycBirthdayView.SavedState birthdayViewState =
        state.getParcelable("birthdayView");
    if (birthdayViewState != null) {
      birthdayView.onRestoreInstanceState(birthdayViewState);
    }

    KycSsnView.SavedState ssn4ViewState =
        state.getParcelable("ssn4View");
    if (ssn4ViewState != null) {
      ssnView.onRestoreInstanceState(ssn4ViewState);
    }

    KycAdditionalView.SavedState additionalViewState =
            state.getParcelable("additionalView");
    if (additionalViewState != null) {
      additionalView.onRestoreInstanceState(additionalViewState);
    }

    KycConfirmationView.SavedState confirmationViewState =
        state.getParcelable("confirmationView");
    if (confirmationViewState != null) {
      confirmationView.onRestoreInstanceState(confirmationViewState);
    }
  }

  /**
   * Publishes the overall screen event each time the activity starts, separately from the per-page
   * events.
   */
  @Override protected void onStart() {
    super.onStart();
    analytics.publish(NewScreenEvent.create(getString(R.string.screen_kyc)));
  }

  /**
   * Releases every stream subscription, including a pending identity submission.
   */
  @Override protected void onDestroy() {
    super.onDestroy();
    subscriptions.unsubscribe();
  }

  /**
   * Assumes every child of the flipper is a KycPage.
   */
  private KycPage<Object> currentPage() {
    return (KycPage<Object>) viewFlipper.getCurrentView();
  }

  /**
   * From the first page the activity closes; from any other page, goBack gives the page a chance
   * to handle back first.
   */
  @Override public void onBackPressed() {
    if (isFirstPage()) {
      super.onBackPressed();
    } else {
      goBack();
    }
  }

  private boolean isFirstPage() {
    return viewFlipper.getDisplayedChild() == 0;
  }

  private boolean isLastPage() {
    // For example, 5 children with index 4 displayed is the last page.
    return viewFlipper.getChildCount() == viewFlipper.getDisplayedChild() + 1;
  }

  /**
   * Submits only on the last page, and only when that page is not also the first one. Elsewhere
   * the current page may consume next through handleNext; if it does not, the flipper advances and
   * the new page is emitted.
   */
  void onDone() {
    if (!isFirstPage() && isLastPage()) {
      // Toggles the confirmation page's progress on here; the error path toggles it back when the
      // error dialog is dismissed.
      confirmationView.toggleProgress();
      final KycAddressView.Address address = addressSubject.getValue();
      // The billing address is built from the latest addressSubject value and the loaded country.
      BillingAddress billingAddress = BillingAddress.builder()
          .country(country)
          .address1(address.address1)
          .city(address.city)
          .postalCode(address.postalCode)
          .build();
      // A tax id and nationality code are sent only when additional data was entered; otherwise
      // both stay null.
      String idNumber = null;
      String nationality = null;
      if (additionalData != null) {
        idNumber = additionalData.getTaxId();
        Country nationalityCountry = additionalData.getNationality();
        if (nationalityCountry != null) {
          nationality = nationalityCountry.code;
        }
      }
      busy.onNext(true);
      // The current deposit cap is captured so an increase can be detected once the submission
      // finishes.
      final long previousLimit =
              getCurrentCustomer().limits.deposit().cap().amount().longValue();
      // The source screen extra is passed on when the launching intent has one, and null
      // otherwise.
      subscriptions.add(customerApi.updateIdentity(billingAddress, birthday, ssn4, idNumber,
              nationality, getIntent().hasExtra("kyc_source_screen") ? getIntent().getStringExtra("kyc_source_screen") : null)
          .flatMap(new Func1<ApiResponse, Observable<Pair<Boolean, Limit>>>() {
            @Override public Observable<Pair<Boolean, Limit>> call(ApiResponse res) {
              // After the update, the customer stream is combined with a refresh delayed by 1
              // second. Each result pairs "cap rose" with the deposit limit, and only increases
              // pass the filter: for example, previous 500 and new 1000 gives true. If no increase
              // arrives within 5 seconds, (false, null) is emitted instead, and take(1) ends the
              // stream.
              return Observable.combineLatest(customerApi.observeCustomer(),
                      customerApi.refresh()
                              .compose(RxUtils.delayed(1, TimeUnit.SECONDS)),
                      new Func2<Customer, Object, Pair<Boolean, Limit>>() {
                        @Override
                        public Pair<Boolean, Limit> call(Customer customer, Object ignored) {
                          return Pair.create(
                                  customer.limits.deposit().cap().amount().longValue() > previousLimit,
                                  customer.limits.deposit());
                        }
                      })
                      .filter(new Func1<Pair<Boolean, Limit>, Boolean>() {
                        @Override
                        public Boolean call(Pair<Boolean, Limit> j) {
                          return j.first;
                        }
                      }).timeout(5, TimeUnit.SECONDS, Observable.just(Pair.create(false, (Limit) null)))
                      .take(1); // wait for cap change to reflect
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              new Action1<Pair<Boolean, Limit>>() {
                // A raised cap publishes the limit event and shows the new cap; otherwise a plain
                // completion dialog is shown. Dismissing either dialog sets RESULT_OK and
                // finishes.
                @Override public void call(Pair<Boolean, Limit> j) {
                  if (j.first) {
                    analytics.publish(InstantLimitIncreaseEvent.create());
                    String limitText = MoneyFormatter.format(j.second.cap());
                    new AlertDialog.Builder(KycActivity.this).setTitle(
                        R.string.instant_limit_increase_granted_dialog_title)
                        .setMessage(getString(R.string.instant_limit_increase_granted_dialog_message,
                            limitText))
                        .setPositiveButton(R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                          @Override public void onDismiss(DialogInterface dialog) {
                            setResult(Activity.RESULT_OK);
                            finish();
                          }
                        })
                        .show();
                  } else {
                    new AlertDialog.Builder(KycActivity.this).setTitle(
                        R.string.kyc_completed_dialog_title)
                        .setMessage(R.string.kyc_completed_dialog_message)
                        .setPositiveButton(R.string.ok, null)
                        .setOnDismissListener(new DialogInterface.OnDismissListener() {
                          @Override public void onDismiss(DialogInterface dialog) {
                            setResult(Activity.RESULT_OK);
                            finish();
                          }
                        })
                        .show();
                  }
                }
              }, new Action1<Throwable>() {
                // On failure the busy flag is cleared so the buttons work again, and confirmation
                // progress is toggled back when the error dialog is dismissed.
                @Override public void call(Throwable t) {
                  busy.onNext(false);
                  new ErrorDialog.ErrorDialogBuilder(KycActivity.this).setError(t)
                      .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(DialogInterface dialog) {
                          confirmationView.toggleProgress();
                        }
                      })
                      .show();
                }
              }));
    } else {
      if (!currentPage().handleNext()) {
        viewFlipper.showNext();
        pageSubject.onNext(currentPage());
      }
    }
  }

  /**
   * Nothing happens on the first page. Elsewhere, the flipper steps back and the new page is
   * emitted only when the current page's handleBack returns false.
   */
  void goBack() {
    int currentPosition = viewFlipper.getDisplayedChild();
    if (currentPosition != 0 && !currentPage().handleBack()) {
      viewFlipper.showPrevious();
      pageSubject.onNext(currentPage());
    }
  }

  /**
   * Request code 100 is matched again in onActivityResult. The theme extra sets the style of the
   * lookup screen.
   */
  public void startPostalLookup(String countryCode) {
    Intent intent = new Intent(this, PostalCodeLookupActivity.class);
    intent.putExtra(Intent.EXTRA_TEXT, countryCode);
    intent.putExtra("com.velrivex.android.extras.THEME", R.style.PostalCodeLookupPurple);
    startActivityForResult(intent, 100);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only successful results for request 100 are handled. A missing intent or address extra
    // leaves all three fields null.
    if (requestCode == 100 && resultCode == RESULT_OK) {
      String streetAddress = null;
      String municipality = null;
      String postalCode = null;

      if (data != null) {
        Parcelable parcelable = data.getParcelableExtra("com.velrivex.android.extras.ADDRESS");
        if (parcelable != null) {
          AddressLookupResponse.Address address = (AddressLookupResponse.Address) parcelable;
          streetAddress = address.address1();
          municipality = address.city();
          postalCode = address.postalCode();
        }
      }

      // The lookup result fills the address page and replaces addressSubject directly. When both
      // street and city are non-empty, the flow advances through onDone without another tap.
      addressView.setFields(streetAddress, municipality, postalCode);
      addressSubject.onNext(
          new KycAddressView.Address(country, streetAddress, municipality, postalCode, true));
      if (!TextUtils.isEmpty(streetAddress) && !TextUtils.isEmpty(municipality)) {
        onDone();
      }
    }
  }

  @OnClick(R.id.back_button) void onClickBack() {
    viewFlipper.showPrevious();
  }

  void toggleSearch() {
    setSearchMode(!searchOpen);
  }

  /**
   * Any non-empty search text is cleared on every switch. That change emits an empty query to the
   * current searchable page through the search subscription.
   */
  void setSearchMode(boolean searchOpen) {
    this.searchOpen = searchOpen;
    Menu menu = toolbar.getMenu();
    MenuItem search = menu.findItem(R.id.action_search);
    if (searchEditText.length() != 0) {
      searchEditText.setText("");
    }
    // Opening search swaps in the search-box background, clears the title, tints the close icon
    // and applies the open-state paddings.
    if (searchOpen) {
      toolbar.setNavigationIcon(R.drawable.ic_search_purple_24dp);
      toolbar.setBackgroundResource(R.drawable.toolbar_search_box_purple);
      toolbar.setTitle("");
      searchEditText.setVisibility(View.VISIBLE);
      Drawable d = DrawableCompat.wrap(
          getResources().getDrawable(R.drawable.ic_close_black_24dp)).mutate();
      DrawableCompat.setTint(d, getResources().getColor(R.color.toolbar_icon_on_white));
      search.setIcon(d);
      toolbar.setPadding(
          getResources().getDimensionPixelSize(R.dimen.search_box_open_left_padding),
          toolbar.getPaddingTop(),
          getResources().getDimensionPixelSize(R.dimen.search_box_open_right_padding),
          toolbar.getPaddingBottom()
      );
    } else {
      // Closing search restores the title stored in the toolbar tag by the title subscription and
      // resets the horizontal padding to zero.
      toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
      toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
      toolbar.setTitle((String) toolbar.getTag());
      searchEditText.setVisibility(View.GONE);
      search.setIcon(R.drawable.ic_search_white_24dp);
      toolbar.setPadding(0, toolbar.getPaddingTop(), 0, toolbar.getPaddingBottom());
    }
  }
}
