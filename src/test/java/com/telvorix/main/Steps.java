package com.telvorix.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelio.vanke.sunan.mobile.host.AppHost;
import com.bratelio.vanke.sunan.mobile.host.StandIn;
import com.telvorix.toolkit.ServiceManagerHolder;
import com.telvorix.widget.ProfilesNotifierManager;

import java.util.ArrayList;
import java.util.List;

/** Steps the tests of sign-in, registration and the main screen share (beside host.Journeys). */
public final class Steps {
    private Steps() {
    }

    /**
     * Ends the app as its process would end, for the next test: its screens are finished and destroyed,
     * and its services stopped as the core service's onDestroy stops them. (The app keeps its services
     * and subscribers in static fields, which a test run in the same JVM would otherwise inherit.)
     */
    public static void end(AppHost... hosts) {
        List<Runnable> steps = new ArrayList<>();
        for (AppHost host : hosts) {
            steps.add(() -> {
                host.run(50);
                for (int i = 0; i < 50 && host.current() != null; i++) {
                    host.current().finish();
                    host.run(50);
                }
            });
        }
        steps.add(ProfilesNotifierManager::hide);
        steps.add(() -> ServiceManagerHolder.getInstance().reset());
        // Every step is taken even when one fails (after a failed test), so the next test starts clean.
        RuntimeException first = null;
        for (Runnable step : steps) {
            try {
                step.run();
            } catch (RuntimeException e) {
                first = first == null ? e : first;
            }
        }
        if (first != null) {
            throw first;
        }
    }

    /** Runs the app until the screen in front shows this text (a message, a label...). */
    public static boolean shows(AppHost host, String text, long millis) {
        return host.runUntil(a -> host.describe().contains(text), millis);
    }

    /** Taps what shows this text on the screen in front (the nearest clickable view around the text). */
    public static void tap(AppHost host, String text) {
        press(host, text);
        host.run(100);
    }

    /** Taps without running the app: a notice that follows is watched for from the first step. */
    public static void press(AppHost host, String text) {
        View v = find(host.current().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on " + host.describe());
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The visible view that shows this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts a view and its children show, one a line. */
    public static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** Whether the stand-in's relay has a signed-in client of this user (the app's teleport link is up). */
    public static boolean relayLinked(int userId) {
        try {
            org.json.JSONArray clients = new org.json.JSONObject(StandIn.control("status")).getJSONArray("relay_clients");
            for (int i = 0; i < clients.length(); i++) {
                org.json.JSONObject c = clients.getJSONObject(i);
                if (c.optInt("user_id") == userId && c.optBoolean("logged_in")) {
                    return true;
                }
            }
            return false;
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** How many calls of this path (any method) the stand-in has answered so far. */
    public static int calls(String path) {
        String log = StandIn.log();
        int n = 0;
        for (int i = log.indexOf("[http] "); i >= 0; i = log.indexOf("[http] ", i + 1)) {
            int end = log.indexOf('\n', i);
            String line = log.substring(i, end < 0 ? log.length() : end);
            if (line.contains(" " + path + " ") && !line.endsWith("-> 404")) {
                n++;
            }
        }
        return n;
    }
}
