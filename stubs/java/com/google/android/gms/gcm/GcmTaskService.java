/*
 * Stand-in for com.google.android.gms.gcm.GcmTaskService (Google Play services GCM network manager), which
 * no package registry serves: a started Service that runs each due task (started by the GcmNetworkManager
 * stand-in with the task's tag) on a worker thread through onRunTask, reports the result back so that a
 * task can be rescheduled, and stops itself when its last task is done.
 */
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final int RESULT_RESCHEDULE = 1;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract int onRunTask(TaskParams params);

    @Override public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null || !SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final String tag = intent.getStringExtra("tag");
        executor.execute(new Runnable() {
            @Override public void run() {
                int result = onRunTask(new TaskParams(tag));
                GcmNetworkManager.getInstance(GcmTaskService.this).taskFinished(GcmTaskService.this.getClass().getName(), tag, result);
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    /** Tasks are handed over by starting the service; it is not bound. */
    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
