package com.telvorix.main.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.valtalin.lifemap.ui.activity.BusinessClassifyActivity;
import com.valtalin.lifemap.ui.activity.LifeMapActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Steps the tests of the family, news, QR scan and community services share (beside host.Journeys): signing in,
 * opening the home page's modules and the community tab, and finding what a person sees by its text.
 */
public final class CommunitySteps {
    private CommunitySteps() {
    }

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
        NewsDao.getInstance(host.application()).deleteAll();
        ServiceManagerHolder.getInstance().reset();
    }

    /**
     * The app's process ends and the user starts it again from the launcher (still signed in): back on the main
     * screen with the relay link up.
     */
    public static MainActivity restart(AppHost host, String user) {
        end(host);
        // The app's services live for the whole test; a new process creates them anew. The started services are
        // destroyed here as the process's end would.
        for (ServiceController<?> controller : AppHost.services().values()) {
            controller.destroy();
        }
        AppHost.services().clear();
        host.launch();
        assertTrue("the main screen after the restart", host.runUntilShown(MainActivity.class, 30000));
        signedInToRelay(host, user);
        return (MainActivity) host.current();
    }

    /** Signs in as the sample owner of H0001 and waits for the main screen. */
    public static MainActivity signIn(AppHost host) {
        return signIn(host, "demo01", "secret1");
    }

    public static MainActivity signIn(AppHost host, String user, String password) {
        // the system keeps the last connectivity change as a sticky broadcast (the network is up)
        host.application().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        MainActivity main = Journeys.signIn(host, user, password);
        signedInToRelay(host, user);
        return main;
    }

    /** Runs the app until its relay link of this user is up (signed in). */
    public static void signedInToRelay(AppHost host, String user) {
        long end = System.currentTimeMillis() + 20000;
        while (!relayLinked(user) && System.currentTimeMillis() < end) {
            host.run(200);
        }
        assertTrue("the relay link of " + user + " is up", relayLinked(user));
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

    /**
     * From the main screen: the community tab, its life map, the community 示例花园, the page of this category and
     * the business with this name on it (which opens its screen).
     */
    public static void openBusiness(AppHost host, MainActivity main, String category, String business) {
        openCommunityTab(host, main);
        tapText(host, "生活地图");
        assertTrue(host.runUntilShown(LifeMapActivity.class, 5000));
        assertTrue(waitForText(host, "示例花园", 5000));
        tapText(host, "示例花园");
        assertTrue(host.runUntilShown(BusinessClassifyActivity.class, 5000));
        ViewPager pager = host.current().findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (category.contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i, false);
            }
        }
        assertTrue(business + " is listed", host.runUntil(a -> findOnPage(pager, business) != null, 5000));
        tapText(host, business);
    }

    /** The view showing this text on the pager's current page. */
    private static TextView findOnPage(ViewPager pager, String text) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                return findText(page, text);
            }
        }
        return null;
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
        pressText(host, text);
        host.run(200);
    }

    /** Taps without running the app: a notice that follows is watched for from the first step. */
    public static void pressText(AppHost host, String text) {
        View v = findShown(host.current(), text);
        assertNotNull("\"" + text + "\" is shown", v);
        // a row of a list is tapped through its list; anything else through the nearest clickable view
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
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
