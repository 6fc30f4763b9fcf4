package com.drabetro.cloud.NewPublicPlatform.fragments;

import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;

public class PlatformSearchAccountListFragment extends PlatformAccountListFragment {

    @Override
    protected void requestAccountList() {
        // A null keyword sends no request, and ends the load that loadData marked. An empty string
        // is still sent.
        if (keyword == null) {
            loadingView.setIsLoading(false);
            return;
        }
        CTMediaCloudRequest.getInstance().requestPlatformSearchList(AccountUtils.getMemberId(currentActivity),"account",keyword
                , pageIndex, pageSize, PlatformListEntity.class, createAccountSubscriber());
    }

    public void clearKeyword() {
        keyword = null;
        // The adapter is null until the view has been set up.
        if (adapter != null) adapter.clearData();
    }
}
