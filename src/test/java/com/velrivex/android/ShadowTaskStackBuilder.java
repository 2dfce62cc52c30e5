package com.velrivex.android;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays Android's part for a back stack started at once (the app's BackStackBuilder): Robolectric
 * does not record the activities a TaskStackBuilder starts (it hands them to the activity manager
 * directly), so each is started from the builder's context in order, where the harness sees it
 * ({@link AppHost} brings up the top one). Registered in robolectric.properties.
 */
@Implements(TaskStackBuilder.class)
public class ShadowTaskStackBuilder {
    @RealObject private TaskStackBuilder realBuilder;

    @Implementation
    protected int startActivities(Bundle options, UserHandle userHandle) {
        Context source = ReflectionHelpers.getField(realBuilder, "mSourceContext");
        for (Intent intent : realBuilder.getIntents()) {
            source.startActivity(intent, options);
        }
        return 0;
    }
}
