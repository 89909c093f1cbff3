/*
 * Stores one string per key in private shared preferences; the service keys it by user id and
 * stores the selected house id. Missing keys read as an empty string, and putValue commits
 * synchronously and returns whether the write succeeded.
 */
package com.valtalin.control.core;

import android.content.Context;
import android.content.SharedPreferences;

class HousePreferences {
    private static final String PREFERENCES_NAME = "house_preferences";
    private Context context;
    private SharedPreferences prefs;

    public HousePreferences(Context context) {
        this.context = context;
        prefs = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public String getValue(String key) {
        return prefs.getString(key, "");
    }

    public boolean putValue(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        return editor.commit();
    }
}
