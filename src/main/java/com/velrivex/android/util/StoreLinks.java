package com.velrivex.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Links to the app's page in the Play Store.
 */
public final class StoreLinks {

  private StoreLinks() {
  }

  public static final class StoreIntentBuilder {

    private StoreIntentBuilder() {
    }

    /** The app's page in the Play Store app. */
    public static Intent primaryIntent(Context context) {
      return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    /** The app's Play Store page in a browser, for devices without the Play Store. */
    public static Intent fallbackIntent(Context context) {
      return new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
    }
  }
}
