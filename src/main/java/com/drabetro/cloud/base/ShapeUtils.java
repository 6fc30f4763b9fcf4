package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {
    /**
     * A rectangle with the given corner radii (x/y pairs, from the top left clockwise) filled with
     * color.
     */
    public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * A rounded rectangle filled with fillColor inside a border of borderColor, borderWidth pixels
     * wide.
     */
    public static GradientDrawable createRectangleGradientDrawableWithBorder(float corner, int borderColor, int fillColor, int borderWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(corner);
        drawable.setColor(fillColor);
        drawable.setStroke(borderWidth, borderColor);
        return drawable;
    }
}
