package com.valtalin.dphone;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.base.middleware.MiddlewareService;
import com.telvorix.main.activity.MainActivity;
import com.telvorix.toolkit.ServiceManager;
import com.telvorix.vlink.VlinkSteps;
import com.valtalin.application.ControlApplication;

import java.net.URI;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The steps of the door-phone tests. */
public final class DoorPhoneSteps {
    private DoorPhoneSteps() {
    }

    /** Signs in (a fresh stand-in: the line is idle) and joins the home network. */
    public static MainActivity signInAtHome(AppHost host) {
        StandIn.fresh();
        MainActivity main = Journeys.signIn(host);
        joinHomeNetwork(host);
        // the door-phone service and the home screen's row each ask for the line's state
        assertTrue("the door phone asked the controller for its state",
                host.runUntil(a -> line().optJSONArray("requests").length() >= 2, 5000));
        host.run(300);
        return main;
    }

    /**
     * The phone joins the home's network: the home controller's announcement reaches the app,
     * which connects to it directly, as its LAN receiver does with an announcement
     * {type:"teleport_server", ip, port}. (The announcement itself goes to a multicast group that
     * no run may send to, so the host hands the app the address it names: the stand-in's, under
     * the controller's address 127.0.0.1.) The door phone works only over such a connection.
     */
    public static void joinHomeNetwork(AppHost host) {
        MiddlewareService middleware = (MiddlewareService) ((ControlApplication) RuntimeEnvironment.getApplication())
                .createService(ServiceManager.middlewareService);
        middleware.getClient().impl.connect(URI.create("wss://127.0.0.1:" + StandIn.port()));
        assertTrue("connected to the home controller", host.runUntil(a -> middleware.isAuthenticated(), 15000));
    }

    /** The sample house's line on the stand-in, after an action (ring, answer, hangup, busy) if given. */
    public static JSONObject line(String... actionAndPairs) {
        String[] pairs = new String[2 + (actionAndPairs.length == 0 ? 0 : actionAndPairs.length + 1)];
        pairs[0] = "house_id";
        pairs[1] = "H0001";
        if (actionAndPairs.length > 0) {
            pairs[2] = "action";
            System.arraycopy(actionAndPairs, 0, pairs, 3, actionAndPairs.length);
        }
        try {
            return new JSONObject(StandIn.control("doorphone", pairs));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String state() {
        return line().optString("state");
    }

    /** The requests the app sent to the door phone so far, e.g. [dphone_state, dphone_accept]. */
    public static String requests() {
        return line().optJSONArray("requests").toString();
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    public static String title(View root) {
        return String.valueOf(((TextView) root.findViewById(R.id.txt_title)).getText());
    }

    public static String title(Activity a) {
        return title(a.getWindow().getDecorView());
    }

    /** The door-phone row of the home screen. */
    public static View row(Activity main) {
        return VlinkSteps.find(main.getWindow().getDecorView(), com.valtalin.dphone.view.DPhoneGuiderView.class);
    }
}
