package com.valtalin.control;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.TitleView;
import com.telvorix.main.Steps;
import com.telvorix.main.activity.MainActivity;
import com.valtalin.control.core.request.DispatcherFactory;
import com.valtalin.security.helper.MiddlewareHelper;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Steps of the home-control tests: the sample house H0001 (controller E0001A) as demo01 sees it. */
public final class HomeSteps {
    public static final String HOUSE = "H0001";

    private HomeSteps() {
    }

    /**
     * After a test: the app ends as its process would (Steps.end); what a process keeps in static fields and a test
     * run in the same JVM would otherwise inherit goes with it: the event bus (the next test's app would deliver its
     * events to this test's screens) and the controller's request dispatcher (it holds this test's link service).
     */
    public static void end(AppHost host) {
        try {
            Steps.end(host);
        } finally {
            setStatic(de.greenrobot.event.EventBus.class, "defaultInstance", null);
            setStatic(DispatcherFactory.class, "instance", null);
            setStatic(DispatcherFactory.class, "userType", -1);
        }
    }

    private static void setStatic(Class<?> type, String field, Object value) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A stand-in with the sample data as shipped (prepare it further before signIn). */
    public static void freshHome() {
        StandIn.fresh();
    }

    /**
     * Signs in as demo01 and waits until the link to the home is up and the controller's status has come.
     */
    public static MainActivity signIn(AppHost host) {
        MainActivity main = Journeys.signIn(host);
        assertTrue("connected to the home",
                host.runUntil(a -> MiddlewareHelper.isMiddlewareReady(main) && !linkDown(main), 20000));
        host.run(1500);
        return main;
    }

    /** The home tab's "not connected" overlay shows. */
    public static boolean linkDown(MainActivity main) {
        View overlay = main.findViewById(R.id.layout_net_statue_view);
        return overlay != null && overlay.isShown();
    }

    public static ViewPager pager(Activity main) {
        return main.findViewById(R.id.main_content);
    }

    /** Pages the home tab to the page with this title (the house, or a room's name) and returns that page. */
    public static ViewGroup page(AppHost host, Activity main, String title) {
        ViewPager pager = pager(main);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) {
                pager.setCurrentItem(i, false);
                return shownPage(host, pager);
            }
        }
        throw new AssertionError("no page " + title);
    }

    /** The page the pager shows (once it has come to rest on it). */
    public static ViewGroup shownPage(AppHost host, ViewPager pager) {
        int left = pager.getPaddingLeft() + pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin());
        host.runUntil(a -> pager.getScrollX() == left, 3000);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == left && child instanceof ViewGroup) {
                return (ViewGroup) child;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The panel below the device title with this text on a page (IntelligentRoomView adds title, then panel). */
    public static View panel(View page, String title) {
        TitleView t = titleView(page, title);
        ViewGroup parent = (ViewGroup) t.getParent();
        return parent.getChildAt(parent.indexOfChild(t) + 1);
    }

    public static TitleView titleView(View page, String title) {
        TitleView found = find(page, TitleView.class, v -> title.equals(((TextView) v.findViewById(R.id.textView1)).getText().toString()));
        if (found == null) {
            throw new AssertionError("no device titled " + title);
        }
        return found;
    }

    public interface Check<T> {
        boolean test(T t);
    }

    /** The first view of this type (depth first) that passes the check. */
    public static <T extends View> T find(View v, Class<T> type, Check<T> check) {
        if (type.isInstance(v) && check.test(type.cast(v))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T f = find(g.getChildAt(i), type, check);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public static <T extends View> T find(View v, Class<T> type) {
        T found = find(v, type, x -> true);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName() + " in " + texts(v));
        }
        return found;
    }

    /** All text a view shows, joined by "|". */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** What the screen in front shows (its messages included). */
    public static String screenText(AppHost host) {
        return texts(host.current().getWindow().getDecorView());
    }

    /** A finger tapping the view at a point given as fractions of its size. */
    public static void touch(View v, float fx, float fy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() * fx;
        float y = v.getHeight() * fy;
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        v.dispatchTouchEvent(down);
        v.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** A finger dragging across the view from one point to another (fractions of its width, at mid height). */
    public static void drag(View v, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        float x0 = v.getWidth() * fromX;
        float x1 = v.getWidth() * toX;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 4; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y, 0));
    }

    /** A device's values as the controller keeps them ("power_current" -> "1", ...). */
    public static Map<String, String> controller(String controlName) {
        try {
            JSONObject status = new JSONObject(StandIn.control("status"));
            JSONArray houses = status.getJSONArray("houses");
            for (int i = 0; i < houses.length(); i++) {
                JSONObject h = houses.getJSONObject(i);
                if (HOUSE.equals(h.optString("id"))) {
                    String value = h.getJSONObject("devices").optString(controlName, "");
                    Map<String, String> pairs = new LinkedHashMap<>();
                    for (String pair : value.split(",")) {
                        int colon = pair.indexOf(':');
                        if (colon > 0) {
                            pairs.put(pair.substring(0, colon), pair.substring(colon + 1));
                        }
                    }
                    JSONObject last = h.optJSONObject("last_commands");
                    if (last != null && last.has(controlName)) {
                        pairs.put("last_command", last.getString(controlName));
                    }
                    return pairs;
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        throw new AssertionError("no house " + HOUSE);
    }

    /** Runs the app until the controller holds this value for the device. */
    public static boolean controllerHas(AppHost host, String controlName, String key, String value) {
        long[] next = {0};
        return host.runUntil(a -> {
            if (System.currentTimeMillis() < next[0]) {
                return false;
            }
            next[0] = System.currentTimeMillis() + 200;
            return value.equals(controller(controlName).get(key));
        }, 8000);
    }

    /** The device reports new values by itself (as when someone uses it at home): "k:v,k:v". */
    public static void deviceReports(String controlName, String pairs) {
        StandIn.control("device", "house_id", HOUSE, "control_id", controlName, "value", pairs);
    }

    /** From now on the controller refuses commands to the device. */
    public static void refuses(String controlName) {
        StandIn.control("device_fault", "house_id", HOUSE, "control_id", controlName, "refuse", "1");
    }
}
