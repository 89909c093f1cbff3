/*
 * Reports the version name of the running app's own package under "apk".
 */
package com.valtalin.datagathering.collector.info;

import android.content.Context;
import android.content.pm.PackageManager;

import com.valtalin.datagathering.collector.JsonInfoProvider;

import org.json.JSONException;
import org.json.JSONObject;

class SoftInfoCollector implements JsonInfoProvider {

    private Context context;

    public SoftInfoCollector(Context context) {
        this.context = context;
    }

    @Override
    public JSONObject getInfo() {
        PackageManager manager = this.context.getPackageManager();
        JSONObject json = new JSONObject();
        try {
            // Flag 0 requests no extra package data. A lookup failure or a failed put is
            // swallowed, and an empty object is returned. A null versionName leaves "apk" absent,
            // because org.json removes keys put with null.
            String versionName = manager.getPackageInfo(this.context.getPackageName(), 0).versionName;
            json.put("apk", versionName);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
        }

        return json;
    }

}
