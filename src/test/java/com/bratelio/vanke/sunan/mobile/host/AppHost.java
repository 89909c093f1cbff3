package com.bratelio.vanke.sunan.mobile.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The host's part of running the app under Robolectric, as the system would: the Application comes from the
 * manifest, the launcher activity is found through the package manager, and the host then goes on as the app
 * goes on, creating the services it starts and the activities it starts, with the main looper's clock moved
 * on beside real time. It creates no class of the app except what the app itself asks the system for.
 */
public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    /** The app's running services: one of each a process (a test), whichever of its hosts starts or binds it. */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static Application servicesOf;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final java.util.Set<ActivityController<? extends Activity>> resumed = new java.util.HashSet<>();
    private final java.util.Set<ActivityController<? extends Activity>> stopped = new java.util.HashSet<>();
    private final Map<ActivityController<? extends Activity>, ActivityController<? extends Activity>> callers = new HashMap<>();
    private Predicate<Activity> watched;
    private boolean seen;

    public AppHost() {
        // a device has an id of its own, which Robolectric's doesn't
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID,
                "5a7e1d0c3b2a4f69");
    }

    /** The services the app runs in this test (a new test, a new process: none yet). */
    public static Map<String, ServiceController<? extends Service>> services() {
        if (servicesOf != RuntimeEnvironment.getApplication()) {
            servicesOf = RuntimeEnvironment.getApplication();
            SERVICES.clear();
        }
        return SERVICES;
    }

    public Application application() {
        return app;
    }

    /** Starts the activity that the manifest names for MAIN/LAUNCHER. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        ResolveInfo info = found.get(0);
        main.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(main);
    }

    /** The activity in front: the last started one that is not finished. */
    public Activity current() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /**
     * Runs the app until the condition holds for the activity in front, or the limit passes on the app's clock,
     * which moves 10 ms a step beside 10 ms of real time (so a slow machine's work doesn't use up the limit).
     */
    public boolean runUntil(Predicate<Activity> condition, long millis) {
        for (long waited = 0; waited < millis; waited += 10) {
            runDueTasks();
            Activity top = current();
            if (top != null && condition.test(top)) {
                return true;
            }
            sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }
        runDueTasks();
        Activity top = current();
        return top != null && condition.test(top);
    }

    /** Runs the app for the given time of its clock. */
    public void run(long millis) {
        runUntil(a -> false, millis);
    }

    public <T extends Activity> boolean runUntilShown(Class<T> type, long millis) {
        return runUntil(type::isInstance, millis);
    }

    /**
     * Like runUntil, but looks after each task the app runs: for a state that one step can show and take away
     * again (a link that is down for a moment and back).
     */
    public boolean runUntilSeen(Predicate<Activity> condition, long millis) {
        watched = condition;
        seen = false;
        try {
            return runUntil(a -> seen || condition.test(a), millis);
        } finally {
            watched = null;
        }
    }

    private void runDueTasks() {
        react();
        // a bounded number a step: an animation that posts its next frame at once goes on when the clock moves
        for (int n = 0; n < 1000; n++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > SystemClock.uptimeMillis()) {
                return;
            }
            looper.runOneTask();
            react();
            Activity top = current();
            seen |= watched != null && top != null && watched.test(top);
        }
    }

    /** Does what the system does after each step: creates started services and shows started activities. */
    private void react() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            startService(intent);
        }
        // Robolectric hands back the newest first: show them in the order the app started them
        java.util.Deque<Intent> started = new java.util.ArrayDeque<>();
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            started.push(intent);
        }
        for (Intent next : started) {
            start(next);
        }
        for (ActivityController<? extends Activity> c : new ArrayList<>(activities)) {
            Activity a = c.get();
            if (a.isFinishing() && !a.isDestroyed()) {
                finish(c);
            }
        }
    }

    /** A finished screen: its result goes to the screen that asked for it, which comes back to the front. */
    private void finish(ActivityController<? extends Activity> c) {
        Activity a = c.get();
        boolean wasFront = resumed.remove(c);
        if (wasFront) {
            c.pause();
        }
        boolean running = !stopped.remove(c);
        activities.remove(c);
        ActivityController<? extends Activity> caller = callers.remove(c);
        if (caller != null && !caller.get().isFinishing()) {
            try {
                shadowOf(caller.get()).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without asking for a result
            }
        }
        if (wasFront) {
            resumeFront();
        }
        if (running) {
            c.stop();
        }
        c.destroy();
    }

    private void resumeFront() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            if (!c.get().isFinishing()) {
                if (stopped.remove(c)) {
                    c.restart().start().resume().postResume();
                    resumed.add(c);
                }
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
            if (info == null) {
                return;
            }
            component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        Map<String, ServiceController<? extends Service>> services = services();
        ServiceController<? extends Service> controller = services.get(component.getClassName());
        if (controller == null) {
            Class<? extends Service> type = (Class<? extends Service>) load(component.getClassName());
            controller = Robolectric.buildService(type, intent).create();
            services.put(component.getClassName(), controller);
        }
        controller.withIntent(intent).startCommand(0, services.size());
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                return null; // another app's screen (browser, dialer, ...): not ours to show
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (!component.getPackageName().equals(app.getPackageName())) {
            return null;
        }
        ActivityController<? extends Activity> caller = null;
        for (ActivityController<? extends Activity> c : activities) {
            if (resumed.contains(c)) {
                caller = c;
            }
        }
        if (caller != null) {
            caller.pause();
            resumed.remove(caller);
        }
        Class<? extends Activity> type = (Class<? extends Activity>) load(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        resumed.add(controller);
        if (caller != null) {
            callers.put(controller, caller);
            caller.stop();
            stopped.add(caller);
        }
        return controller.get();
    }

    private static Class<?> load(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(name + " is not in the build", e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** What the screen in front shows: one line a view that shows something, indented by depth. */
    public String describe() {
        Activity top = current();
        if (top == null) {
            return "(no screen)";
        }
        StringBuilder out = new StringBuilder(top.getClass().getName()).append('\n');
        describe(top.getWindow().getDecorView(), 1, out);
        return out.toString();
    }

    private void describe(View v, int depth, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID && v.getId() > 0) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = " #" + v.getId();
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** Saves a PNG of the screen in front (needs the native graphics mode). */
    public void screenshot(String path) throws IOException {
        Activity top = current();
        View root = top.getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
