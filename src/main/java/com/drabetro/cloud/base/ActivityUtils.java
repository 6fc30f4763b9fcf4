/*
 * Small screen helpers: the theme colour, a login check against the stored member id, and starting
 * the login and article detail screens.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.listener.LoginType;
import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.wondertek.cj_yun.R;

public class ActivityUtils {
    public static int getThemeColor(Context context) {
        return context.getResources().getColor(R.color.theme_color);
    }

    public static boolean isLogin(Context context) {
        // Any non-empty stored id counts as logged in.
        return !TextUtils.isEmpty(AccountUtils.getMemberId(context));
    }

    public static void startLoginActivity(Context context, LoginType loginType) {
        // The login type travels as an intent extra named loginType.
        context.startActivity(new Intent(context, LoginActivity.class).putExtra("loginType", loginType));
    }

    /**
     * Opens the article detail of item with the extras of bundle; withAnimation fades it in.
     */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, boolean withAnimation) {
        // The caller's bundle is changed in place, gaining contentid before it is copied into the
        // intent.
        bundle.putString("contentid", item.getContentId());
        intent.setClass(context, PlatformNewsDetailActivity.class).putExtras(bundle);
        context.startActivity(intent);
        // The transition is set right after startActivity, which is when overridePendingTransition
        // applies.
        if (withAnimation) AnimationUtil.setActivityAnimation(context, 0);
    }
}
