package com.velrivex.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Creates the time-stamped image a camera app writes its photo to (given as MediaStore.EXTRA_OUTPUT).
 */
public class AppTimeUtils {

  public AppTimeUtils() {
  }

  /** A new, empty image in the media store named after the current time; null if it cannot be made. */
  @Nullable
  public Uri createImageUri(Context context) {
    String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, name);
    values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    try {
      return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    } catch (RuntimeException e) {
      ErrorReporter.report(e);
      return null;
    }
  }
}
