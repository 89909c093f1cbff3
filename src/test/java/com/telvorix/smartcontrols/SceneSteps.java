package com.telvorix.smartcontrols;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.family.service.FamilyService;
import com.telvorix.family.service.Member;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.smartcontrols.activity.DefinedSceneModeActivity;
import com.telvorix.smartcontrols.activity.SmartControlsActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.valtalin.application.ControlApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the scene, room-setting and widget tests. */
public final class SceneSteps {
    private SceneSteps() {
    }

    /** Signs in on a stand-in with the sample data as shipped. */
    public static MainActivity signIn(AppHost host, String user, String password) {
        StandIn.fresh();
        return signInWithoutReset(host, user, password);
    }

    public static MainActivity signIn(AppHost host) {
        return signIn(host, "demo01", "secret1");
    }

    /** Signs in on the stand-in as a test has prepared it. */
    public static MainActivity signInWithoutReset(AppHost host, String user, String password) {
        int families = count(StandIn.log(), "/api/dwellings/get_occupants");
        MainActivity main = Journeys.signIn(host, user, password);
        // a person waits for the home to be ready: the link to it up, the family's roles known
        assertTrue("the family list after the home's link is up",
                host.runUntil(a -> count(StandIn.log(), "/api/dwellings/get_occupants") > families, 20000));
        // and the reply taken in: the user's own member, where the house lists him
        FamilyService family = (FamilyService) ((ControlApplication) host.application())
                .createService(ServiceManager.familyService);
        Member[] me = new Member[1];
        host.runUntil(a -> {
            family.queryCurrentMember(m -> me[0] = m);
            return me[0].getId() != 0;
        }, 5000);
        host.run(500);
        return main;
    }

    private static int count(String log, String text) {
        int n = 0;
        for (int i = log.indexOf(text); i >= 0; i = log.indexOf(text, i + 1)) {
            n++;
        }
        return n;
    }

    /** The main screen's floating button opens quick control; its last scene button opens the scene list. */
    public static DefinedSceneModeActivity openSceneList(AppHost host, MainActivity main) {
        main.findViewById(R.id.moveFloatingButton1).performClick();
        assertTrue("quick control", host.runUntilShown(SmartControlsActivity.class, 5000));
        ViewGroup buttons = host.current().findViewById(R.id.buttonGroupView1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        assertTrue("the scene list", host.runUntilShown(DefinedSceneModeActivity.class, 5000));
        DefinedSceneModeActivity list = (DefinedSceneModeActivity) host.current();
        assertTrue("the scenes listed", host.runUntil(a -> ((ViewGroup) list.findViewById(R.id.collective_content))
                .getChildCount() > 0, 10000));
        host.run(300);
        return list;
    }

    /** The side menu (the main screen's last tab), then its "设置功能" entry: the settings screen. */
    public static com.telvorix.main.activity.SettingActivity openSettings(AppHost host, MainActivity main) {
        ViewGroup tabs = main.findViewById(R.id.mainBottomGroupView1);
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        host.run(400);
        View entry = find(main.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown()
                && "设置功能".contentEquals(((TextView) v).getText()));
        assertNotNull("the side menu's settings entry", entry);
        while (!entry.isClickable() && entry.getParent() instanceof View) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        assertTrue("the settings screen", host.runUntilShown(com.telvorix.main.activity.SettingActivity.class, 5000));
        host.run(300);
        return (com.telvorix.main.activity.SettingActivity) host.current();
    }

    /** The texts of the rows of a list section (R.id.definite_content or R.id.collective_content), top down. */
    public static List<String> rows(Activity screen, int section) {
        ViewGroup list = screen.findViewById(section);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    /** The row of a list section that shows this text. */
    public static View row(Activity screen, int section, String text) {
        ViewGroup list = screen.findViewById(section);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row showing " + text + " in " + rows(screen, section));
    }

    /** Long-presses a scene's row and picks an entry of the operation window by its button id. */
    public static void operate(AppHost host, Activity screen, int section, String scene, int buttonId) {
        operations(host, screen, section, scene).findViewById(buttonId).performClick();
        host.run(300);
    }

    /** Long-presses a scene's row: the operation window's content. */
    public static View operations(AppHost host, Activity screen, int section, String scene) {
        PopupWindow before = shadowOf(host.application()).getLatestPopupWindow();
        row(screen, section, scene).performLongClick();
        host.run(300);
        PopupWindow popup = shadowOf(host.application()).getLatestPopupWindow();
        assertTrue("the operation window", popup != null && popup != before && popup.isShowing());
        return popup.getContentView();
    }

    /** All text a view shows, joined. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Runs the app until the screen in front shows this text. */
    public static boolean shows(AppHost host, String text, long millis) {
        return host.runUntil(a -> host.describe().contains(text), millis);
    }

    /** The dialog in front (the app's own dialogs: name, lists, time, repeat, progress). */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog", d);
        return d;
    }

    /** Taps the item of the list dialog in front that shows this text. */
    public static void pick(AppHost host, String text) {
        ListView list = findList(dialog().getWindow().getDecorView());
        assertNotNull("a list in the dialog", list);
        host.run(100);
        for (int i = 0; i < list.getCount(); i++) {
            if (String.valueOf(list.getItemAtPosition(i)).contains(text)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
                host.run(300);
                return;
            }
        }
        throw new AssertionError("no item " + text + " in the list dialog");
    }

    /** The items of the list dialog in front. */
    public static List<String> items() {
        ListView list = findList(dialog().getWindow().getDecorView());
        List<String> items = new ArrayList<>();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            items.add(String.valueOf(list.getItemAtPosition(i)));
        }
        return items;
    }

    /** Taps the button of the dialog in front that shows this text. */
    public static void button(AppHost host, String text) {
        View b = find(dialog().getWindow().getDecorView(), v -> v instanceof TextView && !(v instanceof android.widget.EditText)
                && v.isShown() && text.equals(String.valueOf(((TextView) v).getText())));
        assertNotNull("a button " + text + " in the dialog", b);
        b.performClick();
        host.run(300);
    }

    /** Types into the input field of the dialog in front. */
    public static void type(String text) {
        View field = find(dialog().getWindow().getDecorView(), v -> v instanceof android.widget.EditText);
        assertNotNull("an input field in the dialog", field);
        ((android.widget.EditText) field).setText(text);
    }

    /**
     * Drags a row of a drag-sort list by its handle (R.id.container) down or up over this many rows, as a finger
     * does: press and hold, move, let go.
     */
    public static void drag(AppHost host, ListView list, int row, int rows) {
        Activity screen = (Activity) list.getContext();
        View handle = list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.container);
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        float by = rows * list.getChildAt(0).getHeight();
        long down = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // held for the long-press time (on the clock the app sees, however slowly this machine runs it)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(
                android.view.ViewConfiguration.getLongPressTimeout() + 100));
        host.run(100);
        // (no running of the app between the moves: near the list's edge the list scrolls itself, frame after
        // frame, for as long as the finger stays there)
        for (int i = 1; i <= 20; i++) {
            long now = android.os.SystemClock.uptimeMillis() + i * 16;
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_MOVE, x,
                    y + by * i / 20f, 0));
        }
        long up = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, up, android.view.MotionEvent.ACTION_UP, x, y + by, 0));
        host.run(500);
    }

    /** Taps a number picker's "+" button this many times. */
    public static void increment(AppHost host, android.widget.NumberPicker picker, int times) {
        View plus = find(picker, v -> v instanceof android.widget.ImageButton && v.getId() == picker.getResources()
                .getIdentifier("increment", "id", "android"));
        assertNotNull("the picker's + button", plus);
        for (int i = 0; i < times; i++) {
            plus.performClick();
        }
        host.run(100);
    }

    /** The first view under root that matches. */
    public static View find(View root, java.util.function.Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The sample house as the stand-in now has it (devices' values, scenes). */
    public static JSONObject house() {
        try {
            JSONArray houses = new JSONObject(StandIn.control("status")).getJSONArray("houses");
            for (int i = 0; i < houses.length(); i++) {
                if ("H0001".equals(houses.getJSONObject(i).getString("id"))) {
                    return houses.getJSONObject(i);
                }
            }
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no house H0001");
    }

    /** The scene as the controller keeps it, or null when it has none by this id. */
    public static JSONObject profile(String id) {
        JSONArray profiles = house().optJSONArray("profiles");
        for (int i = 0; profiles != null && i < profiles.length(); i++) {
            if (id.equals(profiles.optJSONObject(i).optString("ProfileID"))) {
                return profiles.optJSONObject(i);
            }
        }
        return null;
    }

    /** The house's settings as the server keeps them. */
    public static JSONObject roomSettings() {
        try {
            String text = new JSONObject(StandIn.control("room_settings", "house_id", "H0001")).getString("configure");
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Ends the app as its process would end, for the next test: its screens are finished, its services stopped,
     * and the controller's request dispatcher and the scene notification's holder forgotten (the app keeps these
     * in static fields, which the next test in this JVM would otherwise inherit: the dispatcher would send through
     * the stopped link, the notification would listen on the ended test's application).
     */
    public static void end(AppHost host) {
        for (int i = 0; i < 50 && host.current() != null; i++) {
            host.current().finish();
            host.run(20);
        }
        ServiceManagerHolder.getInstance().reset();
        try {
            Class<?> factory = Class.forName("com.valtalin.control.core.request.DispatcherFactory");
            java.lang.reflect.Field instance = factory.getDeclaredField("instance");
            java.lang.reflect.Field userType = factory.getDeclaredField("userType");
            instance.setAccessible(true);
            userType.setAccessible(true);
            instance.set(null, null);
            userType.setInt(null, -1);
            java.lang.reflect.Field notifier = com.telvorix.widget.ProfilesNotifierManager.class.getDeclaredField("notifier");
            notifier.setAccessible(true);
            notifier.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
