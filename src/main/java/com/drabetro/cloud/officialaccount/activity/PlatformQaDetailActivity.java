/*
 * Shows a question's wap page under its answer title; a faqid extra of 7 gives /media/faq?faqid=7.
 */
package com.drabetro.cloud.officialaccount.activity;

import com.wondertek.cj_yun.R;

/**
 * A question and its answer.
 */
public class PlatformQaDetailActivity extends LinkDetailActivity {

    @Override
    protected int getTitleRes() {
        return R.string.answer_and_response;
    }

    @Override
    protected String getPagePath() {
        return "/media/faq?faqid=" + getIdExtra("faqid");
    }
}
