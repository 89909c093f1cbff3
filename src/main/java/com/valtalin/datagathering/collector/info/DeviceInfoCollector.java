/*
 * Builds a JSON object that describes the device from Build fields. It nests the result of an
 * optional second provider under "soft_version". DeviceInfoProvider.withSoftInfo creates it, and
 * each getInfo call builds a new object from current values.
 */
package com.valtalin.datagathering.collector.info;

import android.os.Build;
import android.text.TextUtils;

import com.valtalin.datagathering.collector.JsonInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

class DeviceInfoCollector implements JsonInfoProvider {
    final DeviceInfoProvider provider;
    /**
     * May be null; getInfo then writes an empty object under "soft_version".
     */
    private JsonInfoProvider softInfo;

    public DeviceInfoCollector(DeviceInfoProvider provider, JsonInfoProvider softInfo) {
        this.provider = provider;
        this.softInfo = softInfo;
    }

    /**
     * Maps SDK_INT values 2 through 19 to version names, so 19 gives "4.4" and 10 gives "2.3.3".
     * Any other level, including 1 and every level above 19, gives "".
     */
    private String getOsVersion() {
        String version = "";
        switch (Build.VERSION.SDK_INT) {
            case 2:
                version = "1.1";
                break;
            case 3:
                version = "1.5";
                break;
            case 4:
                version = "1.6";
                break;
            case 5:
                version = "2.0";
                break;
            case 6:
                version = "2.0.1";
                break;
            case 7:
                version = "2.1";
                break;
            case 8:
                version = "2.2";
                break;
            case 9:
                version = "2.3";
                break;
            case 10:
                version = "2.3.3";
                break;
            case 11:
                version = "3.0";
                break;
            case 12:
                version = "3.1";
                break;
            case 13:
                version = "3.2";
                break;
            case 14:
                version = "4.0";
                break;
            case 15:
                version = "4.0.3";
                break;
            case 16:
                version = "4.1";
                break;
            case 17:
                version = "4.2";
                break;
            case 18:
                version = "4.3";
                break;
            case 19:
                version = "4.4";
                break;
        }
        return version;
    }

    @Override
    public JSONObject getInfo() {
        JSONObject json = new JSONObject();

        try {
            json.put("os", "android");
            json.put("os_version", getOsVersion());
            // Empty or null Build values are written as "", so these keys are always present with
            // string values.
            json.put("model", TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL);
            json.put("serial_number", TextUtils.isEmpty(Build.SERIAL) ? "" : Build.SERIAL);
            // The "rom_version" key carries Build.BRAND.
            json.put("rom_version", TextUtils.isEmpty(Build.BRAND) ? "" : Build.BRAND);

            JSONObject softVersionJson = null;
            if (softInfo != null) {
                softVersionJson = softInfo.getInfo();
            }

            // A null softInfo, or a null result from it, is replaced by an empty JSONObject, so
            // the key always holds an object.
            json.put("soft_version", softVersionJson == null ? new JSONObject() : softVersionJson);

        } catch (JSONException e) {
            // If a put fails, the exception is printed, and the object is returned with only the
            // keys written before the failure.
            e.printStackTrace();
        }

        return json;
    }
}
