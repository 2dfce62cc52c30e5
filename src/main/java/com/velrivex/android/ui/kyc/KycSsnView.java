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
 * SSN page of the KYC flow (US customers only): the last four digits of the social security number.
 */
public final class KycSsnView extends FrameLayout implements KycPage<String> {

  private static final int SSN4_LENGTH = 4;

  @BindView(R.id.kyc_ssn_view_ssn4) EditText ssn4EditText;

  @Inject CustomerRepository customerRepository;

  Country country;

  private boolean initialized = false;

  public KycSsnView(Context context) {
    this(context, null);
  }

  public KycSsnView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public KycSsnView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    LayoutInflater.from(context).inflate(R.layout.kyc_ssn_view, this);
    ButterKnife.bind(this);
    CircleApp.getInstance().getAppComponent().inject(this);
  }

  // // kyc page protocol

  @Override public void setCountry(Country country) {
    this.country = country;
  }

  @Override public Observable<String> getTitle() {
    return Observable.just(getResources().getString(R.string.kyc_ssn_view_title));
  }

  @Override public Observable<Boolean> canGoNext() {
    return getObservable().map(new Func1<String, Boolean>() {
      @Override public Boolean call(String ssn4) {
        return isComplete(ssn4);
      }
    });
  }

  /**
   * The digits as they are typed; complete once there are four of them.
   */
  @Override public Observable<String> getObservable() {
    return RxTextView.textChanges(ssn4EditText).map(RxUtils.TO_STRING);
  }

  static boolean isComplete(String ssn4) {
    return ssn4 != null && ssn4.length() == SSN4_LENGTH && TextUtils.isDigitsOnly(ssn4);
  }

  // // lifecycle methods

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    if (!initialized) {
      CustomerPii pii = customerRepository.getPii();
      if (pii != null && isComplete(pii.ssn4()) && TextUtils.isEmpty(ssn4EditText.getText())) {
        ssn4EditText.setText(pii.ssn4());
      }
      initialized = true;
    }
  }

  // // saved state

  @Override protected Parcelable onSaveInstanceState() {
    final SavedState ss = new SavedState(super.onSaveInstanceState());
    ss.ssn4 = ssn4EditText.getText().toString();
    ss.country = country;
    ss.initialized = initialized;
    return ss;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    final SavedState ss = (SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());

    ssn4EditText.setText(ss.ssn4);
    ssn4EditText.setSelection(ssn4EditText.length());
    if (ss.country != null) {
      country = ss.country;
    }
    initialized = ss.initialized;
  }

  // / --- inner classes

  public static class SavedState extends BaseSavedState {
    String ssn4;
    Country country;
    boolean initialized;

    SavedState(final Parcelable superState) {
      super(superState);
    }

    SavedState(final Parcel source) {
      super(source);
      this.ssn4 = source.readString();
      this.country = (Country) source.readSerializable();
      this.initialized = source.readByte() != 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
      super.writeToParcel(out, flags);
      out.writeString(this.ssn4);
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
