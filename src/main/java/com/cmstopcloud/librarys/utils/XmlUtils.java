/*
 * Reads and writes long and string values by key in one private preferences file, app_settings.
 * Each getInstance call builds a new wrapper over that same file.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved keys, kept in the app's SharedPreferences.
 */
public class XmlUtils {
    private final SharedPreferences preferences;

    private XmlUtils(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static XmlUtils getInstance(Context context) {
        return new XmlUtils(context);
    }

    public void saveKey(String key, long value) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        preferences.edit().putLong(key, value).apply();
    }

    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public long getKeyLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
