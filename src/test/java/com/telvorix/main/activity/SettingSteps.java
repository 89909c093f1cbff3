package com.telvorix.main.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.valtalin.ui.userinfo.activity.MyCardInfoActivity;

import org.robolectric.shadows.ShadowDialog;

/** Steps of the settings and account tests: the side menu's entries, taps by the text shown, dialogs. */
public final class SettingSteps {
    private SettingSteps() {
    }

    /** Signed in as the sample owner: the main screen's last tab opens the side menu, whose "设置功能" opens the settings. */
    public static SettingActivity openSettings(AppHost host) {
        return openSettings(host, signIn(host, "demo01", "secret1"));
    }

    /** Signs in (the main screen's home tab binds the door phone's service, which the host serves). */
    public static MainActivity signIn(AppHost host, String user, String password) {
        newProcess();
        return Journeys.signIn(host, user, password);
    }

    public static SettingActivity openSettings(AppHost host, MainActivity main) {
        openSideMenu(host, main);
        tap(host, "设置功能");
        assertTrue("the settings screen", host.runUntilShown(SettingActivity.class, 5000));
        host.run(300);
        return (SettingActivity) host.current();
    }

    /**
     * A test is a new process of the app: what the app keeps in static fields from an earlier test of this JVM
     * goes (the home's request dispatcher holds the middleware service it was built with, the SMS countdown).
     */
    public static void newProcess() {
        try {
            java.lang.reflect.Field instance = com.valtalin.control.core.request.DispatcherFactory.class.getDeclaredField("instance");
            java.lang.reflect.Field userType = com.valtalin.control.core.request.DispatcherFactory.class.getDeclaredField("userType");
            instance.setAccessible(true);
            userType.setAccessible(true);
            instance.set(null, null);
            userType.set(null, -1);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        com.telvorix.user.service.CountdownTask running = com.telvorix.user.service.CountdownTask.getInstance();
        if (running != null) {
            running.cancel(true);
        }
        com.telvorix.user.service.CountdownTask.reset();
    }

    /** Signs in with QQ (the QQ SDK stand-in gives this account) from the login choice. */
    public static MainActivity signInWithQq(AppHost host, String openId, String nickname) {
        StandIn.start();
        newProcess();
        com.tencent.tauth.Tencent.setStandInAccount(openId, nickname);
        try {
            Journeys.toLoginChoice(host).findViewById(R.id.qqlogin).performClick();
            assertTrue("the main screen after the QQ sign-in", host.runUntilShown(MainActivity.class, 30000));
        } finally {
            com.tencent.tauth.Tencent.setStandInAccount(null, null);
        }
        return (MainActivity) host.current();
    }

    /** Runs the app until the stand-in has sent the house's family list again (after the home's link is up). */
    public static void waitForTheFamilyList(AppHost host, int before) {
        assertTrue("the home's link (the family list comes then)",
                host.runUntil(a -> logCount("/api/dwellings/get_occupants") > before, 20000));
        host.run(500);
    }

    /**
     * Signed in as the sample owner, once the home's link is up (the family list, the contacts... arrive
     * then), as a person who waits for the home tab to be ready.
     */
    public static SettingActivity openSettingsWhenLinked(AppHost host) {
        StandIn.start();
        int occupants = logCount("/api/dwellings/get_occupants");
        MainActivity main = signIn(host, "demo01", "secret1");
        waitForTheFamilyList(host, occupants);
        return openSettings(host, main);
    }

    /** How many lines of the stand-in's log hold this text. */
    public static int logCount(String text) {
        int n = 0;
        for (String line : StandIn.log().split("\n")) {
            if (line.contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** From the main screen: the side menu's first entry (the user's name) opens my card. */
    public static MyCardInfoActivity openMyCard(AppHost host, MainActivity main) {
        openSideMenu(host, main);
        main.slidingMenu.findViewWithTag(Integer.valueOf(0)).performClick();
        assertTrue("my card", host.runUntilShown(MyCardInfoActivity.class, 5000));
        host.run(300);
        return (MyCardInfoActivity) host.current();
    }

    public static void openSideMenu(AppHost host, MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.mainBottomGroupView1);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        host.run(400);
        assertTrue("the side menu open", main.slidingMenu.isMenuShowing());
    }

    /** The text the screen in front (or its dialog) shows, as the host describes it. */
    public static boolean shows(AppHost host, String text) {
        return find(host, text) != null;
    }

    /** Runs the app until the screen in front or its dialog shows the text. */
    public static boolean waitFor(AppHost host, String text, long millis) {
        return host.runUntil(a -> find(host, text) != null, millis);
    }

    /** Taps what shows this text (the nearest clickable view around it), in the open dialog first. */
    public static void tap(AppHost host, String text) {
        press(host, text);
        host.run(200);
    }

    /**
     * Taps without running the app: a notice that follows shows for a moment only, so the test watches for it
     * (waitFor) from the first step.
     */
    public static void press(AppHost host, String text) {
        View v = find(host, text);
        assertNotNull("a view showing \"" + text + "\"", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        assertTrue("\"" + text + "\" can be tapped", v.isEnabled());
        v.performClick();
    }

    /** Taps the view of this id on the screen in front (it must be shown and enabled). */
    public static void tap(AppHost host, int id) {
        press(host, id);
        host.run(200);
    }

    public static void press(AppHost host, int id) {
        View v = host.current().findViewById(id);
        assertTrue(v.isShown() && v.isEnabled());
        v.performClick();
    }

    /** Types into the edit text of this id on the screen in front. */
    public static void type(AppHost host, int id, String text) {
        ((EditText) host.current().findViewById(id)).setText(text);
    }

    /** The dialog showing on top, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static View find(AppHost host, String text) {
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) {
            View v = find(d.getWindow().getDecorView(), text);
            if (v != null) {
                return v;
            }
        }
        Activity top = host.current();
        return top == null ? null : find(top.getWindow().getDecorView(), text);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws a pattern on the lock screen in front: a finger down on the first node, through the others, lifted. */
    public static void draw(AppHost host, String nodes) {
        com.telvorix.base.widget.Lock9View pad = host.current().findViewById(R.id.lock_9_view);
        assertTrue("the pattern pad is laid out", pad.getWidth() > 0);
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < nodes.length(); i++) {
            View cell = pad.getChildAt(nodes.charAt(i) - '0');
            float x = (cell.getLeft() + cell.getRight()) / 2f;
            float y = (cell.getTop() + cell.getBottom()) / 2f;
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : android.view.MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, action, x, y, 0));
            if (i == nodes.length() - 1) {
                pad.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20 + 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        host.run(200);
    }

    /**
     * The home key and back to the app: the system closes its dialogs with reason "homekey" and stops the
     * screen in front; tapping the app's icon starts it again.
     */
    public static void pressHomeAndReturn(AppHost host) {
        Activity top = host.current();
        top.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        host.run(100);
        android.app.Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(top);
        in.callActivityOnStop(top);
        host.run(100);
        in.callActivityOnRestart(top);
        in.callActivityOnStart(top);
        in.callActivityOnResume(top);
        host.run(300);
    }
}
