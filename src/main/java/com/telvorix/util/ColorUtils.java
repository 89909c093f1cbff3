/*
 * Converts colours between RGB and a hue given as a fraction from 0 to 1 rather than Android's 0
 * to 360 degrees. withHue keeps saturation and value, and its result is always fully opaque.
 */
package com.telvorix.util;

import android.graphics.Color;

public class ColorUtils {

    public static float rgbToHue(int r, int g, int b) {
        float[] hsv = new float[3];
        Color.RGBToHSV(r, g, b, hsv);
        return hsv[0] / 360;
    }

    public static int withHue(int color, float hue) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Scales the fraction back to degrees, so for example a hue of 0.25 becomes 90.
        hsv[0] = 360 * hue;
        return Color.HSVToColor(hsv);
    }

    public static int[] withHueComponents(int color, float hue) {
        color = withHue(color, hue);
        return new int[] { Color.red(color), Color.green(color),
                Color.blue(color) };
    }
}
