package com.cmstopcloud.librarys.utils;

import android.app.Activity;
import android.content.Context;

public class AnimationUtil {
    /**
     * Sets the transition of the screen just opened; type 0 fades it in.
     */
    public static void setActivityAnimation(Context context, int type) {
        if (type == 0 && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
