/*
 * Shows an article's wap page under the article title; a contentid extra of 101 gives
 * /media/article?contentid=101.
 */
package com.drabetro.cloud.officialaccount.activity;

import com.wondertek.cj_yun.R;

/**
 * An article's detail page.
 */
public class PlatformNewsDetailActivity extends LinkDetailActivity {

    @Override
    protected int getTitleRes() {
        return R.string.article;
    }

    @Override
    protected String getPagePath() {
        return "/media/article?contentid=" + getIdExtra("contentid");
    }
}
