/*
 * Backs a keyword search over platform content and shows the results as a paged, pull-to-refresh
 * list. A call to search() or a refresh gesture resets paging and calls loadData, which sends one
 * request per page through a subscriber that either appends the page or switches the loading view
 * to its empty or failed state. pageIndex, firstLoad and the loading view are shared between the
 * request path and the result callbacks, so each response decides the next page number. A
 * successful response also records the refresh time in preferences and shows it as the
 * last-updated label.
 */
package com.drabetro.cloud.NewPublicPlatform.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drabetro.cloud.NewPublicPlatform.adapters.PlatformItemAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.PlatformSearchEntity;
import com.drabetro.cloud.officialaccount.activity.PlatformNewsDetailActivity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerItemEvents;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

public class PlatformSearchNewsListFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, RecyclerItemEvents.OnItemClickListener {

    protected PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    protected LoadingView loadingView;
    /**
     * Next page to request, 1-based; appendData raises it only after a non-empty page has arrived.
     */
    protected int pageIndex = 1;
    protected int pageSize = 15;
    /**
     * True until the first response comes back; while true, loadData shows the full-screen loading
     * state.
     */
    protected boolean firstLoad = true;
    private PlatformItemAdapter adapter;
    private long lastRefreshTime;
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.platform_search_news_list;
    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Retrying after a failure always starts again from the first page.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                pageIndex = 1;
                loadData();
            }
        });
        refreshView = (PullToRefreshRecyclerView) findView(R.id.pull_to_recyclerview);
        recyclerView = refreshView.getRefreshableView();
        // Further pages are requested through onPullUpToRefresh; scroll loading is enabled and
        // pull loading is disabled.
        refreshView.setScrollLoadEnabled(true);
        refreshView.setPullLoadEnabled(false);
        refreshView.setOnRefreshListener(this);
        adapter = new PlatformItemAdapter(currentActivity, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    public void onClick(View v) {
    }

    protected CmsSubscriber createSubscriber() {
        return new CmsSubscriber<PlatformSearchEntity>(currentActivity) {
            @Override
            public void onSuccess(PlatformSearchEntity result) {
                handleResult(result);
            }

            // Runs for both empty and non-empty results; the refresh indicators are always closed
            // first so neither gesture stays stuck.
            public void handleResult(PlatformSearchEntity result) {
                onLoadFinished(true);
                firstLoad = false;
                // An empty page after the first one changes nothing on screen and leaves the
                // existing rows in place.
                if (result == null || result.getData() == null || result.getData().size() == 0) {
                    if (pageIndex == 1) {
                        loadingView.showEmpty();
                    }
                } else {
                    loadingView.stopLoading();
                    appendData(result);
                }
            }

            @Override
            public void onFailure(String e) {
                onLoadFinished(false);
                // Only a failed first page replaces the list with the failure view; a failed later
                // page keeps the loaded rows and leaves pageIndex unchanged, so the next pull-up
                // retries the same page.
                if (pageIndex == 1) {
                    loadingView.showFailed();
                } else {
                    firstLoad = false;
                }
            }
        };
    }

    protected void loadData() {
        // Skips the request while the loading view is already in its loading state, which keeps a
        // second request from starting on top of the first.
        if (loadingView.isLoading()) {
            return;
        }
        if (firstLoad) {
            loadingView.startLoading();
        }
        CTMediaCloudRequest.getInstance().requestPlatformSearchList(AccountUtils.getMemberId(currentActivity), "content", keyword, pageIndex, pageSize, PlatformSearchEntity.class, createSubscriber());
    }

    private void appendData(PlatformSearchEntity result) {
        // A first page replaces the adapter contents, so a new search or pull-down does not keep
        // rows from the earlier query.
        if (pageIndex == 1) {
            adapter.clearData();
        }
        adapter.appendData(result.getData());
        // For example, after page 1 with 15 items arrives, pageIndex becomes 2 and the next
        // pull-up requests page 2.
        pageIndex += 1;
        refreshView.setHasMoreData(result.isNextpage());
    }

    protected void onLoadFinished(boolean isSuccess) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (isSuccess) {
            saveRefreshTime();
        }
    }

    private void saveRefreshTime() {
        // Stored in seconds; showRefreshTime multiplies by 1000 to get milliseconds back for
        // formatting.
        lastRefreshTime = System.currentTimeMillis() / 1000L;
        XmlUtils.getInstance(currentActivity).saveKey("new_public_platform_search_time_key", lastRefreshTime);
        showRefreshTime();
    }

    protected void showRefreshTime() {
        // Zero means no time is held in memory yet, so the value saved under the same preferences
        // key is read, defaulting to 0.
        if (lastRefreshTime == 0) {
            lastRefreshTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("new_public_platform_search_time_key", 0L);
        }
        String dateTime = TimerUtils.formatFreshDateTime(lastRefreshTime * 1000);
        refreshView.setLastUpdatedLabel(dateTime);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // A pull-down reloads from page 1; appendData then clears the old rows when that page
        // arrives.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Uses the current pageIndex, which already points past the last loaded page.
        loadData();
    }

    @Override
    public void onItemClick(int position, View view) {
        Intent in = new Intent(currentActivity, PlatformNewsDetailActivity.class);
        // The detail screen receives the tapped item's content id under the "contentid" extra.
        in.putExtra("contentid", adapter.getItem(position).getContentId());
        startActivity(in);
        AnimationUtil.setActivityAnimation(currentActivity, 0);
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // The keyword is stored before this check, but an empty keyword sends no request and
        // leaves the list unchanged.
        if (TextUtils.isEmpty(keyword)) return;
        // The adapter is created in initView, so it can be null if search is called before the
        // view exists.
        if (adapter != null) adapter.clearData();
        pageIndex = 1;
        loadData();
    }
}
