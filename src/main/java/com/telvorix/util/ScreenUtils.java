/*
 * Converts between dp and px and reports the screen size, reading each value from the platform
 * once and caching it in a static field. After the first read, the context argument is ignored.
 */
package com.telvorix.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {
    private static int[] screenSize = null;
    private static float density = -1;

    public static int dpToPx(final Context context, final float dp) {

        // Adding 0.5 before the int cast rounds to the nearest value: density 2 and 10.3 dp give
        // 20.6 + 0.5 = 21.1, so 21 px.
        return (int) (getDensity(context) * dp + 0.5f);
    }

    /**
     * Returns the cached array itself, with the width at index 0 and the height at index 1.
     */
    public static int[] getScreenSize(Context context) {
        if (screenSize == null) {
            screenSize = new int[2];
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point p = new Point();
            wm.getDefaultDisplay().getSize(p);
            screenSize[0] = p.x;
            screenSize[1] = p.y;
        }
        return screenSize;
    }

    private static float getDensity(Context context) {
        if (density == -1) {
            Resources r = context.getResources();
            density = r.getDisplayMetrics().density;
        }
        return density;
    }

    public static int pxToDp(final Context context, final float px) {
        return (int) (px / getDensity(context) + 0.5f);
    }

}
