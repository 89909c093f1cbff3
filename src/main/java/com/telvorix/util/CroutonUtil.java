/*
 * Shows Crouton messages in confirm, info and alert styles, tracking its own croutons in two
 * static slots. show() cancels everything and stores its crouton in currentCrouton. The
 * showConfirm, showInfo and showAlert overloads go through showCrouton, which does nothing while
 * currentCrouton is set and otherwise cancels and replaces previousCrouton. hideCurrent clears the
 * first slot, and cancelAll clears both.
 */
package com.telvorix.util;

import android.app.Activity;
import android.view.ViewGroup;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

public class CroutonUtil {

    /**
     * Set only by show(); while it is non-null, every showCrouton call does nothing.
     */
    private static Crouton currentCrouton;

    /**
     * Latest crouton from showCrouton; it is cancelled before the next one is made, so a new
     * message replaces it.
     */
    private static Crouton previousCrouton;

    public static void cancelAll() {
        Crouton.cancelAllCroutons();

        // Clearing the slots after the library cancel matters, because a stale currentCrouton
        // would keep blocking showCrouton.
        currentCrouton = null;
        previousCrouton = null;
    }

    /**
     * The resId overloads resolve the string through the activity first. Duration overloads pass
     * the duration to Crouton.makeText, and ViewGroup overloads show the crouton inside that view
     * group.
     */
    public static void showConfirm(Activity activity, int resId, int duration) {
        showCrouton(activity, activity.getString(resId), Style.CONFIRM, duration);
    }

    public static void showConfirm(Activity activity, int resId, ViewGroup viewGroup) {
        showCrouton(activity, activity.getString(resId), Style.CONFIRM, viewGroup);
    }

    public static void showConfirm(Activity activity, String text, int duration) {
        showCrouton(activity, text, Style.CONFIRM, duration);
    }

    public static void showConfirm(Activity activity, String text, ViewGroup viewGroup) {
        showCrouton(activity, text, Style.CONFIRM, viewGroup);
    }

    /**
     * Cancels all croutons, then shows this one; it blocks the showConfirm,
     * showInfo and showAlert calls until hideCurrent() or cancelAll().
     */
    public static void show(Activity activity, String text, Style configuration,
                                   int duration) {
        cancelAll();
        currentCrouton = Crouton.makeText(activity, text, configuration,
                duration);

        currentCrouton.show();
    }

    /**
     * Cancels all croutons, then shows this one; it blocks the showConfirm,
     * showInfo and showAlert calls until hideCurrent() or cancelAll().
     */
    public static void show(Activity activity, String text, Style configuration,
                                   ViewGroup viewGroup) {
        cancelAll();
        currentCrouton = Crouton.makeText(activity, text, configuration,
                viewGroup);

        currentCrouton.show();
    }

    public static void hideCurrent() {
        // Does nothing when no show() crouton is active, and leaves previousCrouton as it is.
        if (currentCrouton != null) {
            currentCrouton.cancel();
            currentCrouton = null;
        }

    }

    public static void showInfo(Activity activity, int resId, int duration) {
        showCrouton(activity, activity.getString(resId), Style.INFO, duration);
    }

    public static void showInfo(Activity activity, int resId, ViewGroup viewGroup) {
        showCrouton(activity, activity.getString(resId), Style.INFO, viewGroup);
    }

    public static void showInfo(Activity activity, String text, int duration) {
        showCrouton(activity, text, Style.INFO, duration);
    }

    public static void showInfo(Activity activity, String text, ViewGroup viewGroup) {
        showCrouton(activity, text, Style.INFO, viewGroup);
    }

    /**
     * Replaces the previously shown crouton; does nothing while one from show() is active.
     */
    private static void showCrouton(Activity activity, String text,
                                           Style configuration, int duration) {
        // For example, show("A") followed by showAlert("B") shows nothing for B; after
        // hideCurrent, showAlert("B") cancels any older message and shows B.
        if (currentCrouton == null) {
            if (previousCrouton != null) {
                previousCrouton.cancel();
                previousCrouton = null;
            }

            previousCrouton = Crouton.makeText(activity, text, configuration, duration);
            previousCrouton.show();
        }
    }

    /**
     * Replaces the previously shown crouton; does nothing while one from show() is active.
     */
    private static void showCrouton(Activity activity, String text,
                                           Style configuration, ViewGroup viewGroup) {
        // Same gating as the duration overload; only where the crouton is placed differs.
        if (currentCrouton == null) {
            if (previousCrouton != null) {
                previousCrouton.cancel();
                previousCrouton = null;
            }

            previousCrouton = Crouton.makeText(activity, text, configuration, viewGroup);
            previousCrouton.show();
        }
    }

    public static void showAlert(Activity activity, int resId, int duration) {
        showCrouton(activity, activity.getString(resId), Style.ALERT, duration);
    }

    public static void showAlert(Activity activity, int resId, ViewGroup viewGroup) {
        showCrouton(activity, activity.getString(resId), Style.ALERT, viewGroup);
    }

    public static void showAlert(Activity activity, String text, int duration) {
        showCrouton(activity, text, Style.ALERT, duration);
    }

    public static void showAlert(Activity activity, String text, ViewGroup viewGroup) {
        showCrouton(activity, text, Style.ALERT, viewGroup);
    }

}
