/*
 * Handles the install-referrer broadcast by passing the same intent to the Adjust, Mixpanel,
 * Google Analytics and Branch receivers in turn. It then publishes an INSTALL event on the
 * EventBus.
 */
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
        // The system creates receivers through this no-argument constructor, so eventBus is
        // injected here from the application's component, which must already exist.
        app.getAppComponent().inject(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new com.adjust.sdk.AdjustReferrerReceiver().onReceive(context, intent);
        new com.mixpanel.android.mpmetrics.InstallReferrerReceiver().onReceive(context, intent);
        new com.google.android.gms.analytics.CampaignTrackingReceiver().onReceive(context, intent);
        new io.branch.referral.InstallListener().onReceive(context, intent);

        eventBus.publish(NamedEvent.create(EventName.INSTALL));
    }
}
