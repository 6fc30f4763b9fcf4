package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * Puts an icon, a glyph from the strings, into a text view.
 */
public class BgTool {
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes) {
        textView.setText(iconRes);
    }

    /**
     * @param isColorRes whether color is a colour resource rather than a colour value
     */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes, int color, boolean isColorRes) {
        setTextColorAndIcon(context, textView, iconRes);
        textView.setTextColor(isColorRes ? context.getResources().getColor(color) : color);
    }
}
