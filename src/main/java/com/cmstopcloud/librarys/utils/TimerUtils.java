package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimerUtils {
    /**
     * The "last updated" text for a refresh at the given time in milliseconds; 0, never refreshed,
     * gives an empty text.
     */
    public static String formatFreshDateTime(long millis) {
        if (millis == 0) return "";
        return "Last updated " + new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
