package com.velrivex.android.ui.kyc;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.CustomerPii;
import com.velrivex.android.reactive.RxUtils;

import java.io.Serializable;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func4;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Address page of the KYC flow: street address, city and postal code of the customer in the picked
 * country. Emits the address once every field is filled in, and null while one is missing.
 */
public final class KycAddressView extends FrameLayout implements KycPage<KycAddressView.Address> {

  @BindView(R.id.kyc_address_view_address1) EditText address1EditText;
  @BindView(R.id.kyc_address_view_city) EditText cityEditText;
  @BindView(R.id.kyc_address_view_postal_code) EditText postalCodeEditText;

  @Inject CustomerRepository customerRepository;

  private final BehaviorSubject<Country> countrySubject = BehaviorSubject.create();
  private final BehaviorSubject<Address> addressSubject = BehaviorSubject.create((Address) null);
  final CompositeSubscription subscriptions = new CompositeSubscription();

  /** The fields as the postal code lookup filled them in, if it did. */
  private Address lookedUpAddress;
  private boolean initialized = false;

  public KycAddressView(Context context) {
    this(context, null);
  }

  public KycAddressView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KycAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(R.layout.kyc_address_view, this);
    ButterKnife.bind(this);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  // // kyc page protocol

  @Override public void setCountry(Country country) {
    countrySubject.onNext(country);
  }

  @Override public Observable<String> getTitle() {
    return Observable.just(getResources().getString(R.string.kyc_address_view_title));
  }

  @Override public Observable<Boolean> canGoNext() {
    return addressSubject.map(RxUtils.NOT_NULL);
  }

  @Override public Observable<Address> getObservable() {
    return addressSubject.asObservable();
  }

  /**
   * Fills the fields with an address found by the postal code lookup.
   */
  public void setFields(String street, String municipality, String postalCode) {
    lookedUpAddress = new Address(countrySubject.getValue(), street, municipality, postalCode, true);
    address1EditText.setText(street);
    cityEditText.setText(municipality);
    postalCodeEditText.setText(postalCode);
  }

  // // lifecycle methods

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    subscriptions.add(Observable.combineLatest(
        countrySubject,
        RxTextView.textChanges(address1EditText).map(RxUtils.TO_STRING),
        RxTextView.textChanges(cityEditText).map(RxUtils.TO_STRING),
        RxTextView.textChanges(postalCodeEditText).map(RxUtils.TO_STRING),
        new Func4<Country, String, String, String, Address>() {
          @Override public Address call(Country country, String address1, String city,
              String postalCode) {
            if (TextUtils.isEmpty(address1.trim()) || TextUtils.isEmpty(city.trim())
                || TextUtils.isEmpty(postalCode.trim())) {
              return null;
            }
            boolean prefilled = lookedUpAddress != null
                && address1.equals(lookedUpAddress.address1)
                && city.equals(lookedUpAddress.city)
                && postalCode.equals(lookedUpAddress.postalCode);
            return new Address(country, address1.trim(), city.trim(), postalCode.trim(), prefilled);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(addressSubject));

    // prefill the address the customer gave before
    if (!initialized) {
      CustomerPii pii = customerRepository.getPii();
      if (pii != null && TextUtils.isEmpty(address1EditText.getText())) {
        address1EditText.setText(pii.address1());
        cityEditText.setText(pii.city());
        postalCodeEditText.setText(pii.postalCode());
      }
      initialized = true;
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    subscriptions.clear();
  }

  // / --- inner classes

  public static class Address implements Serializable {
    public final Country country;
    public final String address1;
    public final String city;
    public final String postalCode;
    /** Whether the fields are the ones the postal code lookup found. */
    public final boolean prefilled;

    public Address(Country country, String address1, String city, String postalCode) {
      this(country, address1, city, postalCode, false);
    }

    public Address(Country country, String address1, String city, String postalCode,
        boolean prefilled) {
      this.country = country;
      this.address1 = address1;
      this.city = city;
      this.postalCode = postalCode;
      this.prefilled = prefilled;
    }
  }
}
