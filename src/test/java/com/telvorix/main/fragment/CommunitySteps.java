package com.telvorix.main.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.widget.MainBottomGroupView;
import com.telvorix.egovtong.stats.NewsDao;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.widget.ProfilesNotifierManager;
import com.valtalin.dphone.services.DPhoneService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the tests of the family, news, QR scan and community services share (beside host.Journeys): signing in
 * with the home tab's bound service served, opening the home page's modules and the community tab, and finding
 * what a person sees by its text.
 */
public final class CommunitySteps {
    private CommunitySteps() {
    }

    private static ServiceController<DPhoneService> bound;

    /**
     * Ends the app as its process would end, for the next test in this JVM: its screens are finished and
     * destroyed, its services stopped (the app keeps them, its event subscribers and its news store in static
     * fields, which the next test would otherwise inherit).
     */
    public static void end(AppHost host) {
        host.run(50);
        for (int i = 0; i < 50 && host.current() != null; i++) {
            host.current().finish();
            host.run(50);
        }
        ProfilesNotifierManager.hide();
        if (bound != null) {
            bound.destroy();
            bound = null;
        }
        NewsDao.getInstance(host.application()).deleteAll();
        ServiceManagerHolder.getInstance().reset();
    }

    /** Signs in as the sample owner of H0001 and waits for the main screen. */
    public static MainActivity signIn(AppHost host) {
        return signIn(host, "demo01", "secret1");
    }

    /**
     * What the system does for bindService and the host does not: the door phone's service, which the home tab
     * binds, is created and its binder handed to the connection. Then the sign-in.
     */
    public static MainActivity signIn(AppHost host, String user, String password) {
        ComponentName name = new ComponentName(host.application(), DPhoneService.class);
        Intent intent = new Intent().setComponent(name);
        bound = Robolectric.buildService(DPhoneService.class, intent).create();
        shadowOf(host.application()).setComponentNameAndServiceForBindService(name, bound.get().onBind(intent));
        MainActivity main = Journeys.signIn(host, user, password);
        long end = System.currentTimeMillis() + 20000;
        while (!relayLinked(user) && System.currentTimeMillis() < end) {
            host.run(200);
        }
        assertTrue("the relay link of " + user + " is up", relayLinked(user));
        return main;
    }

    /** Whether the stand-in's relay has a signed-in client of this user (pushes reach the app over it). */
    public static boolean relayLinked(String user) {
        try {
            JSONArray clients = new JSONObject(StandIn.control("status")).getJSONArray("relay_clients");
            for (int i = 0; i < clients.length(); i++) {
                JSONObject c = clients.getJSONObject(i);
                JSONObject identity = c.optJSONObject("identity");
                if (c.optBoolean("logged_in") && identity != null && user.equals(identity.optString("username"))) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the home page's module with this tag ("family", "health") and waits for its screen. */
    public static <T extends Activity> T openModule(AppHost host, String tag, Class<T> screen) {
        View module = host.current().getWindow().getDecorView().findViewWithTag(tag);
        assertNotNull("the home page's module " + tag, module);
        module.performClick();
        assertTrue(screen.getSimpleName() + " opens", host.runUntilShown(screen, 5000));
        return screen.cast(host.current());
    }

    /** Taps the main screen's community tab (the second with a house, the first without). */
    public static View openCommunityTab(AppHost host, MainActivity main) {
        MainBottomGroupView tabs = main.findViewById(R.id.mainBottomGroupView1);
        tabs.getTabAt(tabs.getChildCount() == 4 ? 1 : 0).performClick();
        host.run(300);
        return main.findViewById(R.id.content);
    }

    /** The shown TextView (or Button) under root with exactly this text, or null. */
    public static TextView findText(View root, String text) {
        for (TextView v : texts(root)) {
            if (text.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    /** Every shown TextView under root, in drawing order. */
    public static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Runs the app until the screen in front shows this text (in its window or in a shown dialog). */
    public static boolean waitForText(AppHost host, String text, long millis) {
        return host.runUntil(a -> findShown(a, text) != null, millis);
    }

    /** The view showing this text: in a shown dialog (the latest first), else in the screen. */
    public static TextView findShown(Activity a, String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                TextView v = findText(dialogs.get(i).getWindow().getDecorView(), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return findText(a.getWindow().getDecorView(), text);
    }

    /** Taps the view showing this text (a dialog's first), or the clickable view around it, and lets the app react. */
    public static void tapText(AppHost host, String text) {
        View v = findShown(host.current(), text);
        assertNotNull("\"" + text + "\" is shown", v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        host.run(200);
    }

    /** The latest dialog that is shown, or null. */
    public static Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }
}
