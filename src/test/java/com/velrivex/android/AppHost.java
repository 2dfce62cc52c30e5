package com.velrivex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrivex.server.FakeVelrivexServer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays Android's part for the start command and the tests: the server replacement on a loopback
 * port with the app pointed at it, the launcher intent resolved from the manifest, and each activity
 * that the app starts brought up in turn, as the system would.
 */
public final class AppHost {
    private static FakeVelrivexServer server;
    /** The hosts made since the last {@link #closeAll()}: a test may make its own beside AppTestBase's. */
    private static final List<AppHost> made = new ArrayList<>();

    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final java.util.ArrayDeque<Intent> startedQueue = new java.util.ArrayDeque<>();
    /** The activities beneath the top of the last back stack started at once, not created yet (oldest first). */
    private final List<Intent> beneath = new ArrayList<>();
    private Intent stackTop;
    private final List<Intent> toOtherApps = new ArrayList<>();
    /** The intent whose starter gets an activity's result, when it forwards it (FLAG_ACTIVITY_FORWARD_RESULT). */
    private final java.util.Map<Activity, Intent> resultFor = new java.util.HashMap<>();

    public AppHost() {
        made.add(this);
    }

    /**
     * {@link #close()} for every host made since the last call. An activity left open keeps polling with
     * its customer's session; were that session ended, the answer would sign out the app of the next test
     * (errors reach the app through {@code CircleApp.getInstance()}, the newest app).
     */
    public static void closeAll() {
        for (AppHost host : made) {
            host.close();
        }
        made.clear();
    }

    /** The server replacement, started once per JVM before the app is made; the app's API setting points at it. */
    public static synchronized FakeVelrivexServer server() {
        if (server == null) {
            BackgroundWork.count();
            try {
                server = new FakeVelrivexServer().start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("velrivex.api.url", server.url());
            System.setProperty("velrivex.giphy.url", server.url());
        }
        return server;
    }

    /** The intent the launcher sends: MAIN/LAUNCHER, resolved from the manifest. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        return intent.setComponent(new ComponentName(app, info.activityInfo.name))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the activity the intent names and follows the app until it settles. */
    public Activity launch(Intent intent) {
        start(intent);
        return settle();
    }

    /**
     * Runs the main looper and the app's background work until no new activity is started, no
     * request to the server is under way or has just ended, and no Rx work is pending
     * ({@link BackgroundWork}); brings up every activity the app starts on the way.
     */
    public Activity settle() {
        long start = System.currentTimeMillis();
        long quietSince = start;
        long serverSeen = server().lastActivity();
        while (System.currentTimeMillis() - quietSince < 400 && System.currentTimeMillis() - start < 20000) {
            runMainLooper();
            Intent next = nextStarted();
            if (next != null) {
                start(next);
                quietSince = System.currentTimeMillis();
                continue;
            }
            if (server().lastActivity() != serverSeen || BackgroundWork.busy()) {
                serverSeen = server().lastActivity(); // a request to the server began or ended, or work is pending
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return current();
    }

    /**
     * Runs what is due on the main thread, a bounded batch at a time: a view that asks for a new
     * frame in every frame would keep the looper's idle() from ever returning.
     */
    public static void runMainLooper() {
        org.robolectric.shadows.ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 1000 && !main.isIdle(); i++) {
            main.runOneTask();
        }
    }

    /**
     * What the system does once the activity on top has finished itself: its result goes to the
     * activity below when that one started it for a result, and the one below comes back to the
     * front. Then follows the app until it settles.
     */
    public Activity returnToPrevious() {
        Activity below = current();
        ActivityController<? extends Activity> finished = null;
        for (int i = controllers.size() - 1; i >= 0 && finished == null && controllers.get(i).get() != below; i--) {
            Activity activity = controllers.get(i).get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                finished = controllers.get(i);
            }
        }
        boolean nothingBelow = below == null;
        if (finished != null) {
            Activity done = finished.get();
            finished.pause();
            if (below != null) {
                org.robolectric.shadows.ShadowActivity.IntentForResult request;
                while ((request = shadowOf(below).getNextStartedActivityForResult()) != null) {
                    if (request.intent.filterEquals(resultFor.getOrDefault(done, done.getIntent()))) {
                        controllersFor(below).restart();
                        shadowOf(below).receiveResult(request.intent, shadowOf(done).getResultCode(),
                                shadowOf(done).getResultIntent());
                        controllersFor(below).resume();
                        below = null;
                        break;
                    }
                }
            }
            if (below != null) {
                controllersFor(below).restart().resume();
            }
            finished.stop().destroy();
            if (nothingBelow && !beneath.isEmpty()) {
                start(beneath.remove(beneath.size() - 1));
            }
        }
        return settle();
    }

    /** The Home button: the activity on top goes to the background (paused, then stopped). Then settles. */
    public void home() {
        Activity top = current();
        if (top != null) {
            controllersFor(top).pause().stop();
        }
        settle();
    }

    /**
     * Starts each service of the app that the app asked to start (startService) since the last call,
     * as the system would: the service is created and handed the intent. Then settles.
     */
    @SuppressWarnings("unchecked")
    public Activity runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        int startId = 0;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ComponentName component = intent.getComponent();
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                continue;
            }
            try {
                Class<? extends android.app.Service> type =
                        (Class<? extends android.app.Service>) Class.forName(component.getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return settle();
    }

    /** The intents the app sent to other apps (browser, store, share sheet ...), oldest first. */
    public List<Intent> intentsToOtherApps() {
        return new ArrayList<>(toOtherApps);
    }

    /**
     * The next activity the app started, oldest first (Robolectric hands them out newest first). A
     * back stack started at once (TaskStackBuilder: its first intent clears the task and goes on top
     * of home) brings up only its top activity, as Android does; the ones beneath are created when
     * the activities above them are gone ({@link #returnToPrevious()}).
     */
    private Intent nextStarted() {
        List<Intent> batch = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            batch.add(0, intent);
        }
        for (int i = 0; i < batch.size() - 1; i++) {
            if ((batch.get(i).getFlags() & Intent.FLAG_ACTIVITY_TASK_ON_HOME) != 0) {
                Intent top = batch.get(batch.size() - 1)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                beneath.clear();
                beneath.addAll(batch.subList(i, batch.size() - 1));
                stackTop = top;
                batch.subList(i, batch.size()).clear();
                batch.add(top);
                break;
            }
        }
        startedQueue.addAll(batch);
        return startedQueue.poll();
    }

    /**
     * Destroys every activity this host brought up (as when the app's task goes away), so that their
     * subscriptions and polling end with the test instead of reaching into the next one.
     */
    public void close() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) {
                controllers.get(i).close();
            }
        }
    }

    /** The activity on top: the last one started that is not finishing. */
    public Activity current() {
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity activity = controllers.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** The texts the activity shows: every visible text view's text, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts the views under {@code root} show (a dialog's, say), in layout order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                toOtherApps.add(intent);
                return; // nothing in the app handles it (a browser, the share sheet ...)
            }
            component = new ComponentName(app, info.activityInfo.name);
        }
        if (!component.getPackageName().equals(app.getPackageName())) {
            toOtherApps.add(intent);
            return;
        }
        if (!component.getClassName().startsWith(app.getPackageName() + ".")) {
            toOtherApps.add(intent);
            return; // an outside library's screen (Facebook's login): the outside service's part
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            if (intent != stackTop) {
                beneath.clear();
            }
            for (ActivityController<? extends Activity> controller : controllers) {
                if (!controller.get().isFinishing()) {
                    controller.get().finish();
                }
                // the cleared task's activities are destroyed, as the system does (their subscriptions end)
                if (!controller.get().isDestroyed()) {
                    controller.close();
                }
            }
        }
        Intent forwarded = null;
        for (int i = controllers.size() - 1; i >= 0 && forwarded == null
                && (intent.getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0; i--) {
            Activity forwarder = controllers.get(i).get(); // the one that finished as it started this one
            if (forwarder.isFinishing() && !forwarder.isDestroyed()) {
                forwarded = resultFor.getOrDefault(forwarder, forwarder.getIntent());
                controllers.get(i).pause().stop().destroy();
            }
        }
        Activity top = current();
        if (top != null) {
            controllersFor(top).pause();
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            controllers.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (forwarded != null) {
            resultFor.put(controllers.get(controllers.size() - 1).get(), forwarded);
        }
        // as on a device, the activity below stops once the new one is in front (so services stay bound)
        if (top != null) {
            controllersFor(top).stop();
        }
    }

    private ActivityController<? extends Activity> controllersFor(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException();
    }
}
