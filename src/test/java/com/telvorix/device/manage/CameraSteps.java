package com.telvorix.device.manage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.main.Steps;

import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the tests of the cameras, the door-camera alarms and the security screen share (beside
 * host.Journeys and main.Steps).
 */
public final class CameraSteps {
    private CameraSteps() {
    }

    /**
     * Signs in as the sample owner, against a stand-in with the shipped sample data, and waits until
     * the app's teleport link to it is up.
     */
    public static void signIn(AppHost host) {
        StandIn.fresh();
        Journeys.signIn(host);
        assertTrue("the teleport link", host.runUntil(a -> Steps.relayLinked(1), 20000));
        // the link's first pushes land first (the host keeps a sent broadcast's Intent, which the
        // app reuses for the next push: two pushes in one moment would both read the second's data)
        host.run(1000);
    }

    /** Taps a module of the home page (its tag) and waits for its screen. */
    public static <T extends Activity> T openModule(AppHost host, Object tag, Class<T> screen) {
        View module = host.current().getWindow().getDecorView().findViewWithTag(tag);
        assertTrue("the home page's module " + tag, module != null);
        module.performClick();
        assertTrue(screen.getSimpleName(), host.runUntilShown(screen, 5000));
        return screen.cast(host.current());
    }

    /** The home page's row of this class (a row the home page adds for a feature of the house). */
    public static <T extends View> T homeRow(AppHost host, Class<T> type) {
        T row = find(host.current().getWindow().getDecorView(), type);
        assertTrue("the home page's row " + type.getSimpleName(), row != null);
        return row;
    }

    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialog in front, if one shows. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps what shows this text in the dialog in front (the nearest clickable view around it). */
    public static void tapInDialog(AppHost host, String text) {
        pressInDialog(text);
        host.run(100);
    }

    /** Taps without running the app: a notice that follows is watched for from the first step. */
    public static void pressInDialog(String text) {
        Dialog d = dialog();
        assertTrue("a dialog shows", d != null);
        View v = findText(d.getWindow().getDecorView(), text);
        assertTrue("the dialog shows \"" + text + "\": " + Steps.texts(d.getWindow().getDecorView()), v != null);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Types into the input field of the dialog in front. */
    public static void typeInDialog(String text) {
        EditText input = find(dialog().getWindow().getDecorView(), EditText.class);
        input.setText(text);
    }

    /** Taps the row of a list dialog (ListSelectDialog and the like) at this position. */
    public static void pickInDialog(AppHost host, int position) {
        android.widget.ListView list = find(dialog().getWindow().getDecorView(), android.widget.ListView.class);
        list.performItemClick(list.getChildAt(position), position, position);
        host.run(100);
    }

    public static View findText(View v, String text) {
        return Steps.find(v, text);
    }

    /** The texts of the screen in front and of the dialog or popup over it. */
    public static String screenTexts(AppHost host) {
        StringBuilder out = new StringBuilder(Steps.texts(host.current().getWindow().getDecorView()));
        Dialog d = dialog();
        if (d != null) {
            out.append(Steps.texts(d.getWindow().getDecorView()));
        }
        android.widget.PopupWindow p = shadowOf(host.application()).getLatestPopupWindow();
        if (p != null && p.isShowing()) {
            out.append(Steps.texts(p.getContentView()));
        }
        return out.toString();
    }

    /** Runs the app until the screen, its dialog or its popup shows this text. */
    public static boolean shows(AppHost host, String text, long millis) {
        return host.runUntil(a -> screenTexts(host).contains(text), millis);
    }

    /**
     * Ends the app as its process would end (main.Steps.end), and with the process go the static
     * fields that keep a service or a context of this run: the controller's request dispatcher and the
     * alarm sync handler would otherwise send the next test's requests through this run's link, and
     * the security preferences would be this run's.
     */
    public static void end(AppHost host) {
        Steps.end(host);
        clearStatic("com.valtalin.control.core.request.DispatcherFactory", "instance", null);
        clearStatic("com.valtalin.control.core.request.DispatcherFactory", "userType", -1);
        clearStatic("com.valtalin.surveillance.receiver.AlarmSyncHandler", "instance", null);
        clearStatic("com.valtalin.security.helper.SecurityPreferences", "instance", null);
        com.hikvision.netsdk.HCNetSDK.getInstance().NET_DVR_Cleanup();
    }

    private static void clearStatic(String type, String field, Object value) {
        try {
            java.lang.reflect.Field f = Class.forName(type).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Where the stand-in's log ends now (its log file holds earlier runs too). */
    public static int logMark() {
        return StandIn.log().length();
    }

    /** The stand-in's log after a mark. */
    public static String logSince(int mark) {
        String log = StandIn.log();
        return log.length() >= mark ? log.substring(mark) : log;
    }

    /** Ticks the check box of the dialog row that shows this text. */
    public static void tickInDialog(AppHost host, String text) {
        View label = findText(dialog().getWindow().getDecorView(), text);
        assertTrue("the dialog shows \"" + text + "\"", label != null);
        android.widget.CheckBox box = null;
        for (View v = label; box == null && v.getParent() instanceof ViewGroup; v = (View) v.getParent()) {
            box = find((View) v.getParent(), android.widget.CheckBox.class);
        }
        box.performClick();
        host.run(100);
    }

    /** Opens the device list's add menu (its title's right button) and taps the menu row at this position. */
    public static void addMenu(AppHost host, int position) {
        ((com.telvorix.base.activity.BaseSecondaryActivity) host.current()).getTitleBar().getBtn_right().performClick();
        host.run(200);
        android.widget.PopupWindow popup = shadowOf(host.application()).getLatestPopupWindow();
        assertTrue("the add menu", popup != null && popup.isShowing());
        android.widget.LinearLayout rows = find(popup.getContentView(), android.widget.LinearLayout.class);
        rows.getChildAt(position).performClick();
        host.run(200);
    }
}
