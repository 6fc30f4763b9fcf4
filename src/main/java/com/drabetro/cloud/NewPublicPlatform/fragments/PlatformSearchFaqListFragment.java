/*
 * Runs FAQ searches through the search endpoint with type "faq", reusing the inherited paging,
 * subscriber and list.
 */
package com.drabetro.cloud.NewPublicPlatform.fragments;

import android.text.TextUtils;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformAskBarEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

public class PlatformSearchFaqListFragment extends NewPublicPlatformQAFragment {

    private String keyword;

    public void search(String keyword) {
        this.keyword = keyword;
        // The keyword is stored before this check, so an empty one also stops later pull and retry
        // requests. The current rows are left in place.
        if(TextUtils.isEmpty(keyword)) return;
        if (adapter != null) adapter.clearData();
        // a new search always starts from the first page
        pageIndex = 1;
        requestFaqList();
    }

    @Override
    protected void requestFaqList() {
        // This check is needed because the inherited pull-down, pull-up and retry handlers call
        // this method directly.
        if(TextUtils.isEmpty(keyword)) return;
        CTMediaCloudRequest.getInstance().requestPlatformSearchList(AccountUtils.getMemberId(currentActivity),"faq",keyword
                , pageIndex, pageSize, PlatformAskBarEntity.class, createFaqSubscriber());
    }
}
