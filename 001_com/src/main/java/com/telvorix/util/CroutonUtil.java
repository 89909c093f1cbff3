package com.telvorix.util;

import android.app.Activity;
import android.view.ViewGroup;

import b.b.a.a.a.d;
import b.b.a.a.a.j;

/**
 * Tracks two croutons. currentCrouton is set only by show() and blocks the other calls while
 * non-null. previousCrouton is the last one from showCrouton() and is hidden when the next one
 * appears.
 */
public class CroutonUtil {

    private static d currentCrouton;

    private static d previousCrouton;

    /**
     * Resets both fields after the static cancel, so a following show() or showCrouton() starts
     * with nothing tracked.
     */
    public static void cancelAll() {
        d.a();

        currentCrouton = null;
        previousCrouton = null;
    }

    /**
     * Confirm, info and alert differ only in the configuration passed. Each has resource-id and
     * text forms, taking either a duration or a ViewGroup.
     */
    public static void showConfirm(Activity activity, int resId, int duration) {
        showCrouton(activity, activity.getString(resId), j.e, duration);
    }

    public static void showConfirm(Activity activity, int resId, ViewGroup viewGroup) {
        showCrouton(activity, activity.getString(resId), j.e, viewGroup);
    }

    public static void showConfirm(Activity activity, String text, int duration) {
        showCrouton(activity, text, j.e, duration);
    }

    public static void showConfirm(Activity activity, String text, ViewGroup viewGroup) {
        showCrouton(activity, text, j.e, viewGroup);
    }

    /**
     * Cancels all croutons, then shows this one; it blocks the showConfirm,
     * showInfo and showAlert calls until hideCurrent() or cancelAll().
     */
    public static void show(Activity activity, String text, j configuration,
                                   int duration) {
        cancelAll();
        currentCrouton = d.a(activity, text, configuration,
                duration);

        currentCrouton.c();
    }

    /**
     * Cancels all croutons, then shows this one; it blocks the showConfirm,
     * showInfo and showAlert calls until hideCurrent() or cancelAll().
     */
    public static void show(Activity activity, String text, j configuration,
                                   ViewGroup viewGroup) {
        cancelAll();
        currentCrouton = d.a(activity, text, configuration,
                viewGroup);

        currentCrouton.c();
    }

    /**
     * Only the crouton from show() is hidden. Clearing the field lets showConfirm, showInfo and
     * showAlert display again, while previousCrouton is left as it is.
     */
    public static void hideCurrent() {
        if (currentCrouton != null) {
            currentCrouton.b();
            currentCrouton = null;
        }

    }

    /**
     * The resource string is resolved even when the message is then dropped because a show()
     * crouton is active.
     */
    public static void showInfo(Activity activity, int resId, int duration) {
        showCrouton(activity, activity.getString(resId), j.f, duration);
    }

    public static void showInfo(Activity activity, int resId, ViewGroup viewGroup) {
        showCrouton(activity, activity.getString(resId), j.f, viewGroup);
    }

    public static void showInfo(Activity activity, String text, int duration) {
        showCrouton(activity, text, j.f, duration);
    }

    public static void showInfo(Activity activity, String text, ViewGroup viewGroup) {
        showCrouton(activity, text, j.f, viewGroup);
    }

    /**
     * Replaces the previously shown crouton; does nothing while one from show() is active.
     */
    private static void showCrouton(Activity activity, String text,
                                           j configuration, int duration) {
        if (currentCrouton == null) {
            if (previousCrouton != null) {
                // Hiding and dropping the old one before creating the next keeps at most one
                // showCrouton() message on record.
                previousCrouton.b();
                previousCrouton = null;
            }

            previousCrouton = d.a(activity, text, configuration, duration);
            previousCrouton.c();
        }
    }

    /**
     * Replaces the previously shown crouton; does nothing while one from show() is active.
     */
    private static void showCrouton(Activity activity, String text,
                                           j configuration, ViewGroup viewGroup) {
        if (currentCrouton == null) {
            if (previousCrouton != null) {
                previousCrouton.b();
                previousCrouton = null;
            }

            previousCrouton = d.a(activity, text, configuration, viewGroup);
            previousCrouton.c();
        }
    }

    public static void showAlert(Activity activity, int resId, int duration) {
        showCrouton(activity, activity.getString(resId), j.g, duration);
    }

    public static void showAlert(Activity activity, int resId, ViewGroup viewGroup) {
        showCrouton(activity, activity.getString(resId), j.g, viewGroup);
    }

    public static void showAlert(Activity activity, String text, int duration) {
        showCrouton(activity, text, j.g, duration);
    }

    public static void showAlert(Activity activity, String text, ViewGroup viewGroup) {
        showCrouton(activity, text, j.g, viewGroup);
    }

}
