/*
 * Static helper for batching writes to a named private preferences file through one shared editor.
 * Call beginEdit first, then any put methods, which return the editor for chaining, then
 * commitEdit, which writes synchronously and clears the editor. A put or commitEdit without a
 * prior beginEdit meets a null editor and throws NullPointerException. A second beginEdit before
 * commitEdit replaces the editor, so the earlier batch is never committed.
 */
package com.telvorix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.Set;

public class SharedPrefsUtils {
    private static SharedPreferences.Editor editor = null;

    public static Editor beginEdit(Context context, String name) {
        editor = null;
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = pref.edit();
        return editor;
    }

    public static Editor putFloat(String key, float value) {
        editor.putFloat(key, value);
        return editor;
    }

    public static Editor putInt(String key, int value) {
        editor.putInt(key, value);
        return editor;
    }

    public static Editor putLong(String key, long value) {
        editor.putLong(key, value);
        return editor;
    }

    public static Editor putString(String key, String value) {
        editor.putString(key, value);
        return editor;
    }

    public static Editor putStringSet(String key, Set<String> value) {
        editor.putStringSet(key, value);
        return editor;
    }

    public static Editor putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor;
    }

    public static void commitEdit() {
        editor.commit();
        editor = null;
    }

    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
