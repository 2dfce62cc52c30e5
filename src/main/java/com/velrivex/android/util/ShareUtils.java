package com.velrivex.android.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands text on to other apps: any app that shares text, or the SMS app for a given number.
 */
public final class ShareUtils {

  private ShareUtils() {
  }

  /** Lets the user pick an app to share {@code text} with. */
  public static void share(Context context, String text) {
    Intent send = new Intent(Intent.ACTION_SEND)
        .setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, text);
    Intent chooser = Intent.createChooser(send, null); // the system's share sheet, always there
    if (!(context instanceof android.app.Activity)) {
      chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(chooser);
  }

  /** Opens an SMS to {@code number} with {@code text} typed in; the share sheet if no SMS app. */
  public static void shareSms(Context context, String number, String text) {
    Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number)))
        .putExtra("sms_body", text);
    if (IntentUtils.canHandle(context, sms)) {
      IntentUtils.startActivity(context, sms);
    } else {
      share(context, text);
    }
  }
}
