package com.velrivex.android.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velrivex.android.CircleApp;
import com.velrivex.android.analytics.events.EventName;
import com.velrivex.android.analytics.events.NamedEvent;

public class InstallReceiver extends BroadcastReceiver {
    EventBus eventBus;

    public InstallReceiver() {
        CircleApp app = CircleApp.getInstance();
        app.getAppComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new com.adjust.sdk.i().onReceive(context, intent);
        new com.mixpanel.android.a.d().onReceive(context, intent);
        new com.google.android.gms.analytics.a_2().onReceive(context, intent);
        new io.branch.referral.m().onReceive(context, intent);

        eventBus.publish(NamedEvent.create(EventName.INSTALL));
    }
}
