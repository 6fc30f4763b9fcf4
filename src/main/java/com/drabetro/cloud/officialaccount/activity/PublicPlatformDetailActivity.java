/*
 * Shows an official account's wap page; an accountid extra of 5, sent as a String or a number,
 * gives /media/account?accountid=5.
 */
package com.drabetro.cloud.officialaccount.activity;

import com.wondertek.cj_yun.R;

/**
 * An official account's home page.
 */
public class PublicPlatformDetailActivity extends LinkDetailActivity {

    @Override
    protected int getTitleRes() {
        return R.string.quan_zhou_account;
    }

    @Override
    protected String getPagePath() {
        return "/media/account?accountid=" + getIdExtra("accountid");
    }
}
