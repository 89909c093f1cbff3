package com.telvorix.base.middleware;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.bratelio.teleport.TeleportClient;
import com.bratelio.vanke.sunan.mobile.R;
import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.Journeys;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.dorsaren.TeleportUtils;
import com.telvorix.main.activity.ChooseLoginActivity;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.widget.ProfilesNotifierManager;
import com.valtalin.application.BaseLineTeleportClient;
import com.valtalin.application.IntentActions;
import com.valtalin.control.core.device2.ResponseHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Jobs of the teleport link (the app's websocket messaging client and the relay it talks to), each run from the
 * app's start: sign in as demo01 (owner of house H0001, controller E0001A) against the stand-in, then the link.
 */
@RunWith(RobolectricTestRunner.class)
public class TeleportLinkTest {
    private AppHost host;
    private final List<Intent> broadcasts = new CopyOnWriteArrayList<>();

    /** After sign-in the app connects and logs in; the home screen's "not connected" overlay goes away. */
    @Test
    public void connectsAfterSignInAndHidesTheNotConnectedOverlay() throws Exception {
        signInAndConnect();
        JSONObject peer = relayClientOf("1");
        assertNotNull("the relay has the app logged in as user 1", peer);
        assertEquals("E0001A", peer.getJSONObject("identity").getString("house_id"));
        assertTrue("the overlay goes away", host.runUntil(a -> overlay(a) == View.GONE, 5000));
    }

    /** A request reaches the home's controller and its reply comes back; an "err" reply takes the failure path. */
    @Test
    public void requestRepliesReachTheCallerAndErrorsTheFailurePath() throws Exception {
        signInAndConnect();
        Outcome status = new Outcome();
        middleware().getClient().sendRequest(controllerRequest("vlincontrol",
                new JSONObject().put("Type", "REQ_QUERYSTATUS").put("Content", "[\"LR_AC\"]")), status);
        assertTrue(host.runUntil(a -> status.done(), 10000));
        JSONObject item = status.body.getJSONArray("Content").getJSONObject(0);
        assertEquals("LR_AC", item.getString("Control_ID"));
        assertTrue(item.getString("Value").contains("temperature_current:26"));

        Outcome refused = new Outcome();
        middleware().getClient().sendRequest(controllerRequest("vlinnowhere", new JSONObject().put("Type", "X")), refused);
        assertTrue(host.runUntil(a -> refused.done(), 10000));
        assertNull(refused.body);
        assertEquals("no handler found", refused.error);
    }

    /** The app's subscription gets the controller's later events; a server push becomes a broadcast. */
    @Test
    public void subscribedEventsAndPushesBecomeBroadcasts() throws Exception {
        signInAndConnect();
        // the app subscribes to its house's REQ_UPDATE after the link logs in
        assertTrue(host.runUntil(a -> relayClientOf("1").optInt("subscriptions") > 0, 5000));
        StandIn.control("device", "house_id", "H0001", "control_id", "LR_AC", "value", "temperature_current:23");
        Intent event = awaitBroadcast(IntentActions.ACTION_NEW_PUSH_RECEIVED, "temperature_current:23");
        JSONObject msg = new JSONObject(event.getStringExtra(IntentActions.EXTRA_PUSH_DATA)).getJSONObject("event")
                .getJSONObject("msg");
        assertEquals("REQ_UPDATE", msg.getString("Type"));
        assertEquals("LR_AC", msg.getJSONArray("Content").getJSONObject(0).getString("Control_ID"));

        StandIn.control("push", "user", "demo01", "payload", "{\"message_type\":\"NOTICE\",\"content\":\"hello\"}");
        Intent push = awaitBroadcast(IntentActions.ACTION_NEW_PUSH_RECEIVED, "NOTICE");
        assertEquals("hello", new JSONObject(push.getStringExtra(IntentActions.EXTRA_PUSH_DATA)).getString("content"));
    }

    /** A file goes whole from the app to the server, and from the server to the app (md5 checked). */
    @Test
    public void filesArriveWholeBothWays() throws Exception {
        signInAndConnect();
        byte[] data = new byte[25 * 1024 + 7];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 31 + 7);
        }
        JSONObject[] sent = new JSONObject[1];
        String id = middleware().getClient().sendBinaryRequest(data, "photo.jpg",
                new JSONObject().put("user", "__files"), "upload", (rid, req, res) -> sent[0] = res);
        assertTrue(host.runUntil(a -> sent[0] != null, 10000));
        assertEquals("ok", sent[0].getString("msg"));
        JSONObject transfer = new JSONObject(StandIn.control("transfers", "id", id)).getJSONArray("transfers")
                .getJSONObject(0);
        assertEquals("ok", transfer.getString("status"));
        assertEquals(data.length, transfer.getInt("received"));
        assertEquals(TeleportUtils.md5Hex(data), transfer.getString("md5"));

        byte[] back = Arrays.copyOf(data, 17 * 1024 + 3);
        back[0] = 42;
        StandIn.control("send_file", "user", "demo01", "session_id", sessionId(), "filename", "notes.bin",
                "base64", Base64.getEncoder().encodeToString(back));
        Intent file = awaitBroadcast(IntentActions.ACTION_ON_FILE_RECEIVED, "notes.bin");
        JSONObject info = new JSONObject(file.getStringExtra(IntentActions.EXTRA_FILE_DATA));
        byte[] got = Files.readAllBytes(new File(info.getString("filepath")).toPath());
        assertArrayEquals(back, got);
        assertEquals(TeleportUtils.md5Hex(back), info.getString("md5"));
    }

    /** A lost connection comes back by itself; a forced disconnect signs the user out with the app's dialog. */
    @Test
    public void reconnectsAfterALossAndSignsOutWhenForcedOff() throws Exception {
        signInAndConnect();
        int seq = relayClientOf("1").getInt("seq");
        broadcasts.clear();
        StandIn.control("drop", "user", "demo01");
        awaitBroadcast(IntentActions.ACTION_ON_CONNECTION_CLOSE, null);
        awaitBroadcast(IntentActions.ACTION_ON_LOGIN_SUCCESS, null);
        assertTrue(host.runUntil(a -> connected(), 5000));
        assertTrue("a new relay connection", relayClientOf("1").getInt("seq") > seq);

        BaseLineTeleportClient held = middleware().getClient();
        StandIn.control("force_disconnect", "user", "demo01");
        assertTrue("the app's notice", host.runUntil(a -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue("disconnected", host.runUntil(a -> middleware().getClient() == null, 5000));
        assertEquals("a client held from before reads as closed", TeleportClient.NOT_CONNECTED, held.getStatus());
        notice.findViewById(R.id.button_left_TV).performClick();
        assertTrue(host.runUntilShown(ChooseLoginActivity.class, 5000));
    }

    // ---- steps

    @Before
    public void asInANewProcess() throws Exception {
        // the app's statics outlive a test: the services and screens of earlier tests' apps would still get this
        // app's events (sign-in, sign-out) on the default bus, and sign-out would unregister the scene
        // notification of an app that is gone; a new process starts without either
        clearStatic(EventBus.class, "defaultInstance");
        clearStatic(ProfilesNotifierManager.class, "notifier");
    }

    @After
    public void stopTheLink() {
        // else its client would go on reconnecting to a stand-in that the next test replaces
        if (host != null) {
            ((MiddlewareServiceImpl) middleware()).stop();
        }
    }

    /** Signs in from the app's start and waits until the link has logged in to the relay. */
    private void signInAndConnect() {
        signIn();
        assertTrue("the link logs in", host.runUntil(a -> connected(), 20000));
    }

    /** Signs in from the app's start (a fresh stand-in), recording the link's broadcasts. */
    private void signIn() {
        StandIn.fresh();
        host = new AppHost();
        IntentFilter filter = new IntentFilter();
        filter.addAction(IntentActions.ACTION_NEW_PUSH_RECEIVED);
        filter.addAction(IntentActions.ACTION_ON_FILE_RECEIVED);
        filter.addAction(IntentActions.ACTION_ON_LOGIN_SUCCESS);
        filter.addAction(IntentActions.ACTION_ON_CONNECTION_CLOSE);
        host.application().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        Journeys.signIn(host);
    }

    /** The home screen's "not connected" overlay: its visibility, or -1 before it is there. */
    private static int overlay(Activity main) {
        View v = main.findViewById(R.id.layout_net_statue_view);
        return v == null ? -1 : v.getVisibility();
    }

    private static void clearStatic(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static MiddlewareService middleware() {
        return (MiddlewareService) ServiceManagerHolder.getInstance().getServiceManager().getService(MiddlewareService.TAG);
    }

    private static boolean connected() {
        BaseLineTeleportClient client = middleware().getClient();
        return client != null && client.getStatus() == TeleportClient.CONNECTED;
    }

    /** The stand-in's view of the relay client logged in as this user id (the newest), or null. */
    private static JSONObject relayClientOf(String userId) {
        try {
            JSONArray peers = new JSONObject(StandIn.control("status")).getJSONArray("relay_clients");
            JSONObject found = null;
            for (int i = 0; i < peers.length(); i++) {
                JSONObject p = peers.getJSONObject(i);
                if (p.optBoolean("logged_in") && userId.equals(String.valueOf(p.opt("user_id")))) {
                    found = p;
                }
            }
            return found;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session id the app's client logged in with (the stand-in's control calls can name that client). */
    private static String sessionId() throws Exception {
        return middleware().getClient().impl.identity.getString("session_id");
    }

    private static JSONObject controllerRequest(String path, JSONObject body) throws Exception {
        return new JSONObject().put("body", body.toString()).put("queue", false)
                .put("to", new JSONObject().put("house_id", "E0001A").put("client_type", "ccu"))
                .put("path", path).put("timeout", 10000);
    }

    private Intent awaitBroadcast(String action, String containing) {
        Intent[] found = new Intent[1];
        host.runUntil(a -> {
            for (Intent i : broadcasts) {
                if (action.equals(i.getAction()) && (containing == null || String.valueOf(i.getExtras()).contains(containing))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }, 10000);
        assertNotNull(action + " broadcast" + (containing == null ? "" : " with " + containing), found[0]);
        return found[0];
    }

    /** A caller's callback of the app's own kind: one of onSuccess(body) / onError(err). */
    private static class Outcome extends ResponseHandler {
        volatile JSONObject body;
        volatile String error;
        volatile boolean done;

        @Override
        protected void onError(String err) {
            error = err;
            done = true;
        }

        @Override
        protected void onSuccess(JSONObject jsonObject) {
            body = jsonObject;
            done = true;
        }

        boolean done() {
            return done;
        }
    }
}
