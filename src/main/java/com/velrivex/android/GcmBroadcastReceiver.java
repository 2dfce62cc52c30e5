package com.velrivex.android;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.velrivex.android.api.SessionManager;
import com.velrivex.android.ui.BaseActivity;
import com.velrivex.android.ui.SplashActivity;

/**
 * Receives the app's GCM push messages and shows each one as a notification. Tapping it opens the
 * message's link through {@link SplashActivity}, marked as coming from a push (with the message's
 * campaign and content for analytics). Messages are only shown while a customer is signed in.
 *
 * <p>Message data: {@code message} (the text), {@code title} (optional, the app's name otherwise),
 * {@code url} (optional deep link), {@code utm_campaign} and {@code utm_content} (optional).
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {
  static final String CHANNEL_ID = "push";

  SessionManager sessionManager;

  @Override public void onReceive(Context context, Intent intent) {
    CircleApp.getInstance().getAppComponent().inject(this);

    String message = intent.getStringExtra("message");
    if (TextUtils.isEmpty(message) || sessionManager.currentSession() == null) {
      return;
    }
    String title = intent.getStringExtra("title");
    if (TextUtils.isEmpty(title)) {
      title = context.getString(R.string.app_name);
    }

    Intent open = new Intent(context, SplashActivity.class)
        .putExtra("origin", BaseActivity.Origin.PUSH)
        .putExtra("extras_analytics_campaign", intent.getStringExtra("utm_campaign"))
        .putExtra("extras_analytics_content", intent.getStringExtra("utm_content"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    String url = intent.getStringExtra("url");
    if (!TextUtils.isEmpty(url)) {
      open.setData(Uri.parse(url));
    }

    // one notification per message; TopLevelActivity clears them all when it is shown
    int id = (int) (System.currentTimeMillis() & Integer.MAX_VALUE);
    PendingIntent contentIntent = PendingIntent.getActivity(context, id, open,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    NotificationManager notificationManager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
          context.getString(R.string.push_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
      builder = new Notification.Builder(context, CHANNEL_ID);
    } else {
      builder = new Notification.Builder(context);
    }
    Notification notification = builder
        .setSmallIcon(android.R.drawable.stat_notify_chat)
        .setContentTitle(title)
        .setContentText(message)
        .setStyle(new Notification.BigTextStyle().bigText(message))
        .setContentIntent(contentIntent)
        .setAutoCancel(true)
        .build();
    notificationManager.notify(id, notification);
  }
}
