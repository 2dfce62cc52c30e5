package com.velrivex.android.ui.kyc;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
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

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func1;

/**
 * Postal code page of the KYC flow. Next looks the postal code up ({@link
 * KycActivity#startPostalLookup(String)}), which fills in the address page; a second next goes on
 * to the address page as it is.
 */
public final class KycPostalView extends FrameLayout implements KycPage<String> {

  @BindView(R.id.kyc_postal_view_postal_code) EditText postalCodeEditText;

  @Inject CustomerRepository customerRepository;

  Country country;

  /** The postal code last sent to the lookup. */
  String lookedUpPostalCode;

  private boolean initialized = false;

  public KycPostalView(Context context) {
    this(context, null);
  }

  public KycPostalView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KycPostalView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(R.layout.kyc_postal_view, this);
    ButterKnife.bind(this);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  // // kyc page protocol

  @Override public void setCountry(Country country) {
    this.country = country;
    postalCodeEditText.setHint("US".equals(country.code)
        ? R.string.address_postal_code_label : R.string.address_postal_code_label_not_us);
  }

  @Override public Observable<String> getTitle() {
    return Observable.just(getResources().getString(R.string.kyc_postal_view_title));
  }

  @Override public Observable<Boolean> canGoNext() {
    return postalCodes().map(new Func1<String, Boolean>() {
      @Override public Boolean call(String postalCode) {
        return !TextUtils.isEmpty(postalCode);
      }
    });
  }

  /**
   * The postal code as it is typed, once it is not empty.
   */
  @Override public Observable<String> getObservable() {
    return postalCodes().filter(new Func1<String, Boolean>() {
      @Override public Boolean call(String postalCode) {
        return !TextUtils.isEmpty(postalCode);
      }
    });
  }

  @Override public boolean handleNext() {
    final String postalCode = postalCodeEditText.getText().toString().trim();
    if (postalCode.equals(lookedUpPostalCode) || !(getContext() instanceof KycActivity)) {
      return false;
    }
    lookedUpPostalCode = postalCode;
    ((KycActivity) getContext()).startPostalLookup(postalCode);
    return true;
  }

  private Observable<String> postalCodes() {
    return RxTextView.textChanges(postalCodeEditText)
        .map(RxUtils.TO_STRING)
        .map(new Func1<String, String>() {
          @Override public String call(String postalCode) {
            return postalCode.trim();
          }
        });
  }

  // // lifecycle methods

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (!initialized) {
      CustomerPii pii = customerRepository.getPii();
      if (pii != null && TextUtils.isEmpty(postalCodeEditText.getText())) {
        postalCodeEditText.setText(pii.postalCode());
      }
      initialized = true;
    }
  }

  // // saved state

  @Override protected Parcelable onSaveInstanceState() {
    final SavedState ss = new SavedState(super.onSaveInstanceState());
    ss.postalCode = postalCodeEditText.getText().toString();
    ss.lookedUpPostalCode = lookedUpPostalCode;
    ss.country = country;
    ss.initialized = initialized;
    return ss;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    final SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());

    postalCodeEditText.setText(ss.postalCode);
    lookedUpPostalCode = ss.lookedUpPostalCode;
    if (ss.country != null) {
      setCountry(ss.country);
    }
    initialized = ss.initialized;
  }

  // / --- inner classes

  public static class SavedState extends BaseSavedState {
    String postalCode;
    String lookedUpPostalCode;
    Country country;
    boolean initialized;

    SavedState(final Parcelable superState) {
      super(superState);
    }

    SavedState(final Parcel source) {
      super(source);
      this.postalCode = source.readString();
      this.lookedUpPostalCode = source.readString();
      this.country = (Country) source.readSerializable();
      this.initialized = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
      super.writeToParcel(out, flags);
      out.writeString(this.postalCode);
      out.writeString(this.lookedUpPostalCode);
      out.writeSerializable(this.country);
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
