/*
 * Shows a paged list of platform accounts in a SmartRefreshLayout and opens an account's detail
 * screen on tap. Arguments decide whether it loads right after view setup, which area it filters
 * by and whether the full loading view appears. Every load goes through loadData, which uses the
 * loading view's loading state as a busy flag, and then through requestAccountList. The subscriber
 * from createAccountSubscriber clears that flag on each response. It then either shows the empty
 * or failed state or hands the page to showAccountList. Subclasses override requestAccountList to
 * change the request and keep this flow.
 */
package com.drabetro.cloud.NewPublicPlatform.fragments;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabetro.cloud.NewPublicPlatform.adapters.PlatformAccountAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformListEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d;
import com.wondertek.cj_yun.R;

public class PlatformAccountListFragment extends BaseFragment implements AdapterView.OnItemClickListener,d {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    protected LoadingView loadingView;
    protected PlatformAccountAdapter adapter;
    protected int pageIndex = 1;
    protected int pageSize = 20;
    protected String keyword;
    /**
     * All three defaults apply when there are no arguments. The pop dialog sets loadDataAfterInit
     * to true, and the search screen sets isShowLoading to false.
     */
    private boolean loadDataAfterInit = false;
    private boolean showLoading = true;
    private String areaId;

    @Override
    public void onClick(View v) {

    }

    private String memberId;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read once here, so the member id used in requests stays the same for the life of this
        // fragment.
        memberId = AccountUtils.getMemberId(currentActivity);
        if (getArguments() != null) {
            loadDataAfterInit = getArguments().getBoolean("loadDataAfterInit", false);
            areaId = getArguments().getString("areaId");
            showLoading = getArguments().getBoolean("isShowLoading", true);
        }
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) view.findViewById(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // The loading state has to be cleared first, because loadData returns at once
                // while the loading view reports loading.
                loadingView.stopLoading();
                refreshLayout.i();
            }
        });
        listView = (ListView) view.findViewById(R.id.account_listview);
        listView.setSelector(new BitmapDrawable());
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smart_refresh_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_account_list;
    }

    @Override
    protected void afterViewInit() {
        // The listener is attached once the views exist. Calling reload is fine here because the
        // adapter is created just before it.
        refreshLayout.a(this);
        adapter = new PlatformAccountAdapter(currentActivity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (loadDataAfterInit) {
            reload();
        }
    }

    @Override
    public void a(j refreshlayout) {
        // Loads the next page: pageIndex is not reset, so this fetches the page after the last one
        // shown.
        loadData();
    }

    @Override
    public void b(j refreshlayout) {
        // Resets to the first page but keeps the current rows until the response arrives, and
        // showAccountList replaces them then.
        pageIndex = 1;
        loadData();
    }

    public void reload() {
        // Clearing first makes isAdapterEmpty true, so loadData shows the full loading view when
        // showLoading allows it.
        adapter.clearData();
        pageIndex = 1;
        loadData();
    }

    public void searchByKeyword(String keyword) {
        this.keyword = keyword;
        adapter.clearData();
        pageIndex = 1;
        loadData();
    }

    private void loadData() {
        if (loadingView.isLoading()) return;
        // When rows are already shown, or showLoading is off, setIsLoading only marks the busy
        // state. The guard above still works and the list is not covered.
        if (isAdapterEmpty() && showLoading) {
            loadingView.startLoading();
        } else {
            loadingView.setIsLoading(true);
        }
        requestAccountList();
    }

    protected CmsSubscriber createAccountSubscriber() {
        return new CmsSubscriber<PlatformListEntity>(currentActivity) {
            @Override
            public void onSuccess(PlatformListEntity entity) {
                handleSuccess(entity);
            }

            @Override
            public void onFailure(String message) {
                loadingView.stopLoading();
                // The failed view is shown only over an empty list. Otherwise the existing rows
                // stay visible.
                if (isAdapterEmpty()) {
                    loadingView.showFailed();
                }
                finishRefreshing();
            }

            public void handleSuccess(PlatformListEntity entity) {
                if (isEmptyResult(entity)) {
                    finishRefreshing();
                    loadingView.stopLoading();
                    if (isAdapterEmpty()) {
                        loadingView.showEmpty();
                    }
                    return;
                }
                loadingView.stopLoading();
                showAccountList(entity);
            }
        };
    }

    protected void requestAccountList() {
        CTMediaCloudRequest.getInstance()
                .requestOASubscribeList(memberId, pageIndex, pageSize, areaId, null, keyword, PlatformListEntity.class, createAccountSubscriber());
    }

    private boolean isEmptyResult(PlatformListEntity entity) {
        return entity == null || entity.getData() == null || entity.getData().size() == 0;
    }

    private boolean isAdapterEmpty() {
        return adapter.getCount() == 0;
    }

    private void showAccountList(PlatformListEntity entity) {
        finishRefreshing();
        // Page 1 replaces the rows and later pages append. pageIndex then moves on: after page 1
        // it becomes 2, so the next load asks for page 2.
        if (pageIndex == 1) {
            adapter.clearData();
        }
        adapter.appendData(entity.getData());
        // Passes the server's isNextpage flag to the refresh layout.
        refreshLayout.a(entity.isNextpage());
        pageIndex++;
    }

    private void finishRefreshing() {
        refreshLayout.h();
        refreshLayout.g();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent detailIntent = new Intent(currentActivity, PublicPlatformDetailActivity.class);
        detailIntent.putExtra("accountid", adapter.getItem(position).getAccountId());
        startActivity(detailIntent);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }
}
