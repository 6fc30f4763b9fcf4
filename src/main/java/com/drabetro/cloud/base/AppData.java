/*
 * A single shared instance that builds a fresh start configuration from the cms_server_url string
 * on each call.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;
import com.wondertek.cj_yun.R;

public class AppData {
    private static final AppData INSTANCE = new AppData();

    public static AppData getInstance() {
        return INSTANCE;
    }

    /**
     * The start configuration; its wap address is the setting cms_server_url.
     */
    public SplashStartEntity getSplashStartEntity(Context context) {
        // Each call builds new objects, so no configuration is kept between calls.
        SplashStartEntity.Domain domain = new SplashStartEntity.Domain(context.getString(R.string.cms_server_url));
        return new SplashStartEntity(new SplashStartEntity.Config(domain));
    }
}
