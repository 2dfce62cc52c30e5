package com.velrivex.android.util;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.util.Locale;
import java.util.TimeZone;

/**
 * What the app tells the server about the device (sent as JSON in the X-Device-Id header).
 */
@AutoValue
public abstract class AppPreferences {

  public abstract String getOsVersion();

  public abstract String getManufacturer();

  public abstract String getModelType();

  public abstract String getOs();

  public abstract String getDeviceId();

  public abstract String getModel();

  @Nullable
  public abstract String getAid();

  @Nullable
  public abstract String getAndroidId();

  public abstract String getTimezoneOffset();

  public static AppPreferences getInstance(Application application) {
    return new AutoValue_AppPreferences(
        Build.VERSION.RELEASE,
        Build.MANUFACTURER,
        Build.DEVICE,
        "Android",
        Build.FINGERPRINT,
        Build.MODEL,
        null,
        Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID),
        timezoneOffset(TimeZone.getDefault()));
  }

  /** The same device with the advertising id {@code aid}. */
  public AppPreferences withAdvertisingId(String aid) {
    return new AutoValue_AppPreferences(getOsVersion(), getManufacturer(), getModelType(), getOs(),
        getDeviceId(), getModel(), aid, getAndroidId(), getTimezoneOffset());
  }

  public static TypeAdapter<AppPreferences> typeAdapter(Gson gson) {
    return new AutoValue_AppPreferences.GsonTypeAdapter(gson);
  }

  /** The zone's current offset from UTC, e.g. "+01:00". */
  static String timezoneOffset(TimeZone timeZone) {
    int minutes = timeZone.getOffset(System.currentTimeMillis()) / 60000;
    char sign = minutes < 0 ? '-' : '+';
    minutes = Math.abs(minutes);
    return String.format(Locale.US, "%c%02d:%02d", sign, minutes / 60, minutes % 60);
  }
}
