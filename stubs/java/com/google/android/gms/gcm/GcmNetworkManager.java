/*
 * Stand-in for com.google.android.gms.gcm.GcmNetworkManager (Google Play services GCM network manager), which
 * no package registry serves. Play services is not here, so the tasks are scheduled in the app's own
 * process with the framework's Handler: when a task is due and its network condition holds, its
 * GcmTaskService is started with the task's tag; a task the service asks to reschedule is tried again after
 * a growing back-off (30 s, doubling, at most an hour). Tasks last as long as the process (setPersisted
 * asks for more, which only Play services can give); the app schedules its tasks again when it starts.
 * It talks to no host of its own.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class GcmNetworkManager {
    private static final long INITIAL_BACKOFF_MILLIS = 30 * 1000L;
    private static final long MAX_BACKOFF_MILLIS = 60 * 60 * 1000L;

    private static GcmNetworkManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Scheduled> scheduled = new HashMap<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static synchronized GcmNetworkManager getInstance(Context context) {
        // one per process of the app: a new Application is a new process, with nothing scheduled yet
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GcmNetworkManager(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void schedule(Task task) {
        String key = key(task.service.getName(), task.tag);
        Scheduled current = scheduled.get(key);
        if (current != null) {
            if (!task.updateCurrent) {
                return;
            }
            handler.removeCallbacks(current);
            handler.removeCallbacks(current.retry);
        }
        Scheduled next = new Scheduled(task);
        scheduled.put(key, next);
        handler.postDelayed(next, task.firstDelayMillis());
    }

    /** Called by GcmTaskService with what onRunTask returned for the task of this service and tag. */
    synchronized void taskFinished(String serviceName, String tag, int result) {
        Scheduled run = scheduled.get(key(serviceName, tag));
        if (run == null) {
            return;
        }
        if (result == GcmTaskService.RESULT_RESCHEDULE) {
            run.retryLater();
        } else {
            run.attempts = 0;
            if (run.task.periodMillis() == 0) {
                scheduled.remove(key(serviceName, tag));
            }
        }
    }

    private static String key(String serviceName, String tag) {
        return serviceName + "/" + tag;
    }

    private boolean networkAllows(int requiredNetwork) {
        if (requiredNetwork == Task.NETWORK_STATE_ANY) {
            return true;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return false;
        }
        return requiredNetwork != Task.NETWORK_STATE_UNMETERED || !connectivity.isActiveNetworkMetered();
    }

    private class Scheduled implements Runnable {
        final Task task;
        final Runnable retry = new Runnable() {
            @Override public void run() {
                attempt();
            }
        };
        int attempts;

        Scheduled(Task task) {
            this.task = task;
        }

        /** The task's regular time: the start of its window, or of each period. */
        @Override public void run() {
            synchronized (GcmNetworkManager.this) {
                if (task.periodMillis() > 0) {
                    handler.postDelayed(this, task.periodMillis());
                }
                attempt();
            }
        }

        void attempt() {
            synchronized (GcmNetworkManager.this) {
                if (scheduled.get(key(task.service.getName(), task.tag)) != this) {
                    return;
                }
                if (!networkAllows(task.requiredNetwork)) {
                    retryLater();
                    return;
                }
                Intent intent = new Intent(GcmTaskService.SERVICE_ACTION_EXECUTE_TASK)
                        .setClass(context, task.service)
                        .putExtra("tag", task.tag);
                try {
                    context.startService(intent);
                } catch (IllegalStateException notAllowedInBackground) {
                    retryLater();
                }
            }
        }

        void retryLater() {
            long backoff = Math.min(MAX_BACKOFF_MILLIS, INITIAL_BACKOFF_MILLIS << Math.min(attempts, 10));
            attempts++;
            handler.removeCallbacks(retry);
            handler.postDelayed(retry, backoff);
        }
    }
}
