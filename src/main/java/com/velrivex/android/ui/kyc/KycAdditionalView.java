package com.velrivex.android.ui.kyc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.widget.RxAdapterView;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.velrivex.android.CircleApp;
import com.velrivex.android.R;
import com.velrivex.android.api.CountryRepository;
import com.velrivex.android.api.CustomerRepository;
import com.velrivex.android.models.Country;
import com.velrivex.android.models.api.CustomerPii;
import com.velrivex.android.reactive.RxUtils;
import com.velrivex.android.ui.verification.level1.L1Activity;
import com.velrivex.android.ui.verification.level1.RequiredField;
import com.velrivex.android.util.ErrorReporter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * Additional page of the KYC flow, for countries that require a tax ID and/or the nationality of
 * the customer. Shows the fields the picked country requires and emits them once they are filled
 * in (null while one is missing).
 */
public final class KycAdditionalView extends FrameLayout implements KycPage<KycAdditionalData> {

  @BindView(R.id.kyc_additional_view_tax_id_container) View taxIdContainer;
  @BindView(R.id.kyc_additional_view_tax_id) EditText taxIdEditText;
  @BindView(R.id.kyc_additional_view_nationality_container) View nationalityContainer;
  @BindView(R.id.kyc_additional_view_nationality) Spinner nationalitySpinner;

  @Inject CustomerRepository customerRepository;
  @Inject CountryRepository countryRepository;

  final L1Activity.CountryAdapter nationalityAdapter;

  private final BehaviorSubject<Country> countrySubject = BehaviorSubject.create();
  final BehaviorSubject<List<RequiredField>> requiredFieldsSubject = BehaviorSubject.create();
  private final BehaviorSubject<KycAdditionalData> dataSubject =
      BehaviorSubject.create((KycAdditionalData) null);
  final CompositeSubscription subscriptions = new CompositeSubscription();

  private boolean initialized = false;

  public KycAdditionalView(Context context) {
    this(context, null);
  }

  public KycAdditionalView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KycAdditionalView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(R.layout.kyc_additional_view, this);
    ButterKnife.bind(this);
    CircleApp.getInstance().getAppComponent().inject(this);

    nationalityAdapter = new L1Activity.CountryAdapter(context, countryRepository.getCountries());
    nationalitySpinner.setAdapter(nationalityAdapter);
  }

  // // kyc page protocol

  @Override public void setCountry(Country country) {
    if (!country.equals(countrySubject.getValue())) {
      countrySubject.onNext(country);
    }
  }

  @Override public Observable<String> getTitle() {
    return Observable.just(getResources().getString(R.string.kyc_additional_view_title));
  }

  @Override public Observable<Boolean> canGoNext() {
    return dataSubject.map(RxUtils.NOT_NULL);
  }

  @Override public Observable<KycAdditionalData> getObservable() {
    return dataSubject.asObservable();
  }

  // // lifecycle methods

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // ask which of the fields the picked country requires
    subscriptions.add(countrySubject
        .switchMap(new Func1<Country, Observable<List<RequiredField>>>() {
          @Override public Observable<List<RequiredField>> call(Country country) {
            return customerRepository.getRequiredFields(country)
                .compose(RxUtils.<List<RequiredField>>suppressErrors());
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<RequiredField>>() {
          @Override public void call(List<RequiredField> requiredFields) {
            requiredFieldsSubject.onNext(requiredFields);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            ErrorReporter.report(throwable);
          }
        }));

    subscriptions.add(requiredFieldsSubject
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<RequiredField>>() {
          @Override public void call(List<RequiredField> requiredFields) {
            taxIdContainer.setVisibility(
                requiredFields.contains(RequiredField.TAX_ID) ? View.VISIBLE : View.GONE);
            nationalityContainer.setVisibility(
                requiredFields.contains(RequiredField.NATIONALITY) ? View.VISIBLE : View.GONE);
          }
        }));

    subscriptions.add(Observable.combineLatest(
        requiredFieldsSubject,
        RxTextView.textChanges(taxIdEditText).map(RxUtils.TO_STRING),
        RxAdapterView.itemSelections(nationalitySpinner),
        new Func3<List<RequiredField>, String, Integer, KycAdditionalData>() {
          @Override public KycAdditionalData call(List<RequiredField> requiredFields, String taxId,
              Integer position) {
            String validTaxId = null;
            if (requiredFields.contains(RequiredField.TAX_ID)) {
              if (TextUtils.isEmpty(taxId.trim())) {
                return null;
              }
              validTaxId = taxId.trim();
            }
            Country nationality = null;
            if (requiredFields.contains(RequiredField.NATIONALITY)) {
              if (position < 0 || position >= nationalityAdapter.getCount()) {
                return null;
              }
              nationality = nationalityAdapter.getItem(position);
            }
            return new KycAdditionalData(validTaxId, nationality);
          }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(dataSubject));

    // prefill what the customer gave before
    if (!initialized) {
      CustomerPii pii = customerRepository.getPii();
      if (pii != null) {
        if (TextUtils.isEmpty(taxIdEditText.getText())) {
          taxIdEditText.setText(pii.taxId());
        }
        int position = nationalityAdapter.indexOfCountryCode(pii.nationality());
        if (position >= 0) {
          nationalitySpinner.setSelection(position);
        }
      }
      initialized = true;
    }
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    subscriptions.clear();
  }

  // // saved state

  @Override protected Parcelable onSaveInstanceState() {
    final SavedState ss = new SavedState(super.onSaveInstanceState());
    ss.taxId = taxIdEditText.getText().toString();
    ss.nationalityPosition = nationalitySpinner.getSelectedItemPosition();
    ss.country = countrySubject.getValue();
    ss.requiredFields = requiredFieldsSubject.getValue() == null
        ? null : new ArrayList<>(requiredFieldsSubject.getValue());
    ss.initialized = initialized;
    return ss;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    final SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());

    taxIdEditText.setText(ss.taxId);
    if (ss.nationalityPosition >= 0 && ss.nationalityPosition < nationalityAdapter.getCount()) {
      nationalitySpinner.setSelection(ss.nationalityPosition);
    }
    if (ss.requiredFields != null) {
      requiredFieldsSubject.onNext(ss.requiredFields);
    }
    if (ss.country != null && !ss.country.equals(countrySubject.getValue())) {
      countrySubject.onNext(ss.country);
    }
    initialized = ss.initialized;
  }

  // / --- inner classes

  public static class SavedState extends BaseSavedState {
    String taxId;
    int nationalityPosition;
    Country country;
    ArrayList<RequiredField> requiredFields;
    boolean initialized;

    SavedState(final Parcelable superState) {
      super(superState);
    }

    @SuppressWarnings("unchecked")
    SavedState(final Parcel source) {
      super(source);
      this.taxId = source.readString();
      this.nationalityPosition = source.readInt();
      this.country = (Country) source.readSerializable();
      this.requiredFields = (ArrayList<RequiredField>) source.readSerializable();
      this.initialized = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
      super.writeToParcel(out, flags);
      out.writeString(this.taxId);
      out.writeInt(this.nationalityPosition);
      out.writeSerializable(this.country);
      out.writeSerializable(this.requiredFields);
      out.writeByte((byte) (this.initialized ? 1 : 0));
    }

    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(final Parcel source) {
        return new SavedState(source);
      }

      @Override
      public SavedState[] newArray(final int size) {
        return new SavedState[size];
      }
    };
  }
}
