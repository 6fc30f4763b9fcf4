/*
 * Reads the screen width in pixels and keeps a random id for this installation in the private
 * "device" preferences.
 */
package com.drabetro.ctmediacloud.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceUtils {
    private static final String DEVICE_ID_KEY = "device_id";

    public static int getScreenWidth(Context context) {
        // The current width, so it changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * An id made once for this installation and kept from then on.
     */
    public static String getDeviceId(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
        String id = preferences.getString(DEVICE_ID_KEY, null);
        // Only on the first call is an id made; apply writes in the background but updates the
        // preferences in memory at once, so a call straight afterwards returns the same id.
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(DEVICE_ID_KEY, id).apply();
        }
        return id;
    }
}
