/*
 * Drives an RGB light that also has brightness. setRgbColor clamps each channel to 0–255 and sends
 * a "color_set" payload in the form R|G|B. The cached red, green and blue fields change only when
 * a ColorSetCallback reports success or when onResult parses a "color_current" status. The
 * single-channel setters resend all three channels from that cache, so they depend on those fields
 * being current.
 */
package com.valtalin.control.core.device;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.valtalin.control.core.device.command.ActionGroup;

public class ColorLight extends BrightnessDevice {
    public final static String COLOR_SET = "color_set";
    public final static String COLOR_CURRENT = "color_current";

    int red = 0x00;
    int green = 0x00;
    int blue = 0x00;

    public ColorLight(JSONObject load) throws JSONException {
        super(load);
    }

    /**
     * Bounds a channel to 0..255; for example 300 becomes 255 and -5 becomes 0.
     */
    private int clamp(int value) {
        return value <= 0x00 ? 0x00 : value >= 0xff ? 0xff : value;
    }

    public void setRgbColor(int R, int G, int B) {
        R = clamp(R);
        B = clamp(B);
        G = clamp(G);
        // Channels are joined with '|'. For example (300, 10, -5) gives "255|10|0", and the sent
        // text is "color_set:255|10|0".
        StringBuilder builder = new StringBuilder(String.valueOf(R));
        builder.append("|").append(G).append("|").append(B);
        // The clamped values go to the callback, so on success the cache holds exactly what was
        // sent.
        this.sendCommand(new JsonPayload().put(COLOR_SET, builder.toString()).toString(), new ColorSetCallback(this, this, R, G, B));
    }

    @Override
    public void setBrightness(int value) {
        super.setBrightness(value);
    }

    @Override
    public void onResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        try {
            // Status text is a key:value list like the one JsonPayload.toString writes; wrapping
            // it in braces gives the JSON object syntax that JSONObject parses.
            if (result.contains(COLOR_CURRENT)) {
                String json = String.format(Locale.getDefault(), "{%s}", result);
                JSONObject object = new JSONObject(json);
                String value = object.getString(COLOR_CURRENT);//format : R|G|B
                String[] data = value.split("\\|");
                // A value with fewer than three parts, such as "12|34", is logged and the cached
                // color is left as it is.
                if (data != null && data.length >= 0x03) {
                    String R = data[0x00];
                    String G = data[0x01];
                    String B = data[0x02];
                    // Any empty part rejects the whole triple. Otherwise each channel is checked
                    // on its own, so "12|x|56" updates red and blue but keeps the old green.
                    if (TextUtils.isEmpty(R) || TextUtils.isEmpty(G) || TextUtils.isEmpty(B)) {
                        Log.w(TAG, "unknown rgb value. " + value);
                    } else {
                        // isDigitsOnly rejects signs, so "-1" is logged instead of parsed.
                        if (TextUtils.isDigitsOnly(R)) {
                            this.red = Integer.parseInt(R);
                        } else {
                            Log.w(TAG, "illegal color R value format. " + R);
                        }
                        if (TextUtils.isDigitsOnly(G)) {
                            this.green = Integer.parseInt(G);
                        } else {
                            Log.w(TAG, "illegal color G value format. " + G);
                        }
                        if (TextUtils.isDigitsOnly(B)) {
                            this.blue = Integer.parseInt(B);
                        } else {
                            Log.w(TAG, "illegal color B value format. " + B);
                        }
                    }
                } else {
                    Log.w(TAG, "unknown color value. " + value);
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "refresh failured. " + result, e);
        }

        // Runs after the color handling for every non-empty result, including ones that failed to
        // parse, so the parent class still sees each status.
        super.onResult(result);
    }

    /**
     * Sends the new red with the cached green and blue; with a cache of (10, 20, 30), setRed(200)
     * sends "200|20|30".
     */
    public void setRed(int value) {
        setRgbColor(value, this.green, this.blue);
    }

    public void setGreen(int value) {
        setRgbColor(this.red, value, this.blue);
    }

    public void setBlue(int value) {
        setRgbColor(this.red, this.green, value);
    }

    @Override
    public ActionGroup createDetail() {
        return super.createDetail();
    }

    @Override
    public int getMaxBrightness() {
        //亮度最大值为预先确定的值
        return 27;
    }

    @Override
    public int getMinBrightness() {
        return 2;
    }

    public int getRed() {
        return red;
    }

    public int getGreen() {
        return green;
    }

    public int getBlue() {
        return blue;
    }
}
