/*
 * Reuses the inherited news-list paging and subscriber but loads the subscribed-accounts feed for
 * the current member.
 */
package com.drabetro.cloud.NewPublicPlatform.fragments;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.entities.PlatformSearchEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

public class NewPublicPlatformSubscribeFragment extends PlatformSearchNewsListFragment {

    public void refresh() {
        showRefreshTime();
        refreshView.doPullRefreshing(true, 50);
    }

    @Override
    protected void loadData() {
        // A load already in progress makes this a no-op, and the full loading view is shown only
        // on the first load.
        if (loadingView.isLoading()) return;
        if (firstLoad) loadingView.startLoading();
        CTMediaCloudRequest.getInstance().requestPlatformSubscribeList(AccountUtils.getMemberId(currentActivity)
                , pageIndex, pageSize, PlatformSearchEntity.class, createSubscriber());
    }
}
