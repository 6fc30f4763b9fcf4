/*
 * Precomputes the label, text color and background for a subscribe button in its unsubscribed and
 * subscribed states. The values come from string resources, the app theme color and dimension
 * resources.
 */
package com.drabetro.cloud.NewPublicPlatform.entity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.wondertek.cj_yun.R;

public class PlatformSubscribeStyle {
    public String subscribeStr;
    public String subscribedStr;
    public int subscribedTextColor;
    public int subscribeTextColor;
    public Drawable subscribeDrawable;
    public Drawable subscribedDrawable;

    public PlatformSubscribeStyle(Context context) {
        subscribeStr = context.getString(R.string.subscribe);
        subscribedStr = context.getString(R.string.booked);
        int  color = ActivityUtils.getThemeColor(context);
        int border = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_1DP);
        float corner = context.getResources().getDimensionPixelSize(R.dimen.DIMEN_24DP);

        // Unsubscribed look: a 24dp-corner, 1dp-border shape built from the theme color and white,
        // with the theme color for the text.
        subscribeDrawable = ShapeUtils.createRectangleGradientDrawableWithBorder(corner, color, Color.WHITE, border);
        // Subscribed look: the same shape with both color arguments set to the same gray, paired
        // with white text.
        subscribedDrawable = ShapeUtils.createRectangleGradientDrawableWithBorder(corner, context.getResources().getColor(R.color.color_dedede), context.getResources().getColor(R.color.color_dedede), border);
        subscribedTextColor = context.getResources().getColor(R.color.color_ffffff);
        subscribeTextColor = color;
    }
}
