/*
 * Home page of the public platform. It shows a slide banner, a hot-account block, a section header
 * and a paged list of news items in a pull-to-refresh recycler. A pull-down resets to page 1 and
 * reloads everything, and scrolling to the end loads the next page. loadData's callbacks read the
 * shared page and firstLoad fields to decide between the full-screen loading states and the inline
 * refresh indicators. Each successful load stores the update time in preferences, and the refresh
 * header shows it.
 */
package com.drabetro.cloud.NewPublicPlatform.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.NewPublicPlatform.adapters.PlatformItemAdapter;
import com.drabetro.cloud.NewPublicPlatform.views.FivePublicPlatformSlideNewsView;
import com.drabetro.cloud.NewPublicPlatform.views.PublicPlatformHotView;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.PlatformHomeEntity;
import com.drabetro.cloud.listener.SlideNewsTouchListener;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerItemEvents;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.wondertek.cj_yun.R;

public class NewPublicPlatformHomeFragment extends BaseFragment implements
        SlideNewsTouchListener, PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, RecyclerItemEvents.OnItemClickListener {
    private FivePublicPlatformSlideNewsView slideNewsView;
    private PullToRefreshRecyclerView refreshView;
    private RecyclerViewWithHeaderFooter recyclerView;
    private PlatformItemAdapter adapter;
    private View headerView;
    private PublicPlatformHotView hotView;
    private LoadingView loadingView;
    /**
     * Next page to request. Each appended page advances it: after the first load it is 2, so the
     * next scroll load asks for page 2 and then moves to 3.
     */
    private int page = 1;
    private int pageSize = 15;
    private long lastUpdateTime;
    /**
     * True until the first response; only then does a load show the full-screen loading view.
     */
    private boolean firstLoad = true;


    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_public_platform_home;
    }

    @Override
    protected void initView(View rootView) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {

            @Override
            public void onFailedClick() {
                // Retrying from the failure view restarts from the first page.
                page = 1;
                loadData();
            }
        });
        refreshView = (PullToRefreshRecyclerView) findView(R.id.pull_to_recyclerview);
        recyclerView = refreshView.getRefreshableView();
        // Further pages load by scrolling to the end of the list rather than by pulling up.
        refreshView.setScrollLoadEnabled(true);
        refreshView.setPullLoadEnabled(false);
        refreshView.setOnRefreshListener(this);
        adapter = new PlatformItemAdapter(currentActivity, recyclerView);
        recyclerView.setAdapter(adapter);
        slideNewsView = new FivePublicPlatformSlideNewsView(currentActivity);
        recyclerView.addHeaderView(slideNewsView);
        slideNewsView.setSingleTouchListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        // Shows the stored update time before the first refresh starts.
        showUpdateTime();
        refreshView.doPullRefreshing(true, 50L);
    }

    public void refresh() {
        refreshView.doPullRefreshing(true, 50L);
    }

    private void loadData() {
        // Skips the call while the full-screen loading view is active, which happens only during a
        // load started while firstLoad is true.
        if (loadingView.isLoading())
            return;
        if (firstLoad)
            loadingView.startLoading();
        CTMediaCloudRequest.getInstance().requestPlatformHomeList(page, pageSize, PlatformHomeEntity.class, new CmsSubscriber<PlatformHomeEntity>(currentActivity) {
            @Override
            public void onSuccess(PlatformHomeEntity result) {
                handleResult(result);
            }

            public void handleResult(PlatformHomeEntity result) {
                //下拉刷新后需要显示标题更新时间
                finishRefresh(true);

                firstLoad = false;
                // A null result shows the empty view only for page 1; for later pages the list is
                // left as it was and page is not advanced.
                if (result == null) {
                    if (page == 1) {
                        loadingView.showEmpty();
                    }
                    return;
                }
                loadingView.stopLoading();
                showHomeData(result);
            }

            @Override
            public void onFailure(String msg) {
                finishRefresh(false);
                // A failed first page switches to the failure view and leaves firstLoad true, so
                // the retry shows the loading view again; failures on later pages only clear
                // firstLoad.
                if (page == 1) {
                    loadingView.showFailed();
                } else {
                    firstLoad = false;
                }
            }
        });
    }

    private void showHomeData(PlatformHomeEntity result) {
        // Page 1 rebuilds the headers and replaces the list; later pages only append.
        if (page == 1) {
            //先清除数据
            adapter.clearData();
            // The hot block is created and added once, below the slide banner, then only its data
            // is swapped on later refreshes.
            if (hotView == null) {
                hotView = new PublicPlatformHotView(currentActivity);
                recyclerView.addHeaderView(hotView);
            }
            hotView.setData(result.getHotlist());
            slideNewsView.setData(result.getSlide());
            // The section header is added only once the first page has at least one item, and
            // never twice.
            if (result.getList() != null && result.getList().getData() != null && result.getList().getData().size() > 0) {
                if (headerView == null) {
                    headerView = View.inflate(currentActivity, R.layout.item_public_platform_header, null);
                    recyclerView.addHeaderView(headerView);
                }
            }
        }
        // Without a list, nothing is appended and page stays the same, so the next load asks for
        // the same page.
        if (result.getList() == null) return;
        adapter.appendData(result.getList().getData());
        page++;
        // The response's next-page flag decides whether scrolling to the end can trigger another
        // load.
        refreshView.setHasMoreData(result.getList().isNextpage());
    }

    protected void finishRefresh(boolean success) {
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        if (success) {
            saveUpdateTime();
        }
    }

    private void saveUpdateTime() {
        // Stored in seconds: a clock reading of 5,500 ms is saved as 5, and showUpdateTime turns
        // it back into 5,000 ms.
        lastUpdateTime = System.currentTimeMillis() / 1000L;
        XmlUtils.getInstance(currentActivity).saveKey("new_public_platform_home_time_key", lastUpdateTime);
        showUpdateTime();
    }

    private void showUpdateTime() {
        // Zero means no time in memory yet, so the stored value is read, with 0 when nothing has
        // been saved.
        if (lastUpdateTime == 0L) {
            lastUpdateTime = XmlUtils.getInstance(currentActivity).getKeyLongValue("new_public_platform_home_time_key", 0L);
        }

        // Converts the stored seconds back to milliseconds for formatting.
        String text = TimerUtils.formatFreshDateTime(lastUpdateTime * 1000);
        refreshView.setLastUpdatedLabel(text);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // A pull-down always restarts from page 1, which clears and rebuilds the list on success.
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // Keeps the current page, so the request continues where the last successful load ended.
        loadData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int position, View view) {
        NewItem item = adapter.getItem(position);
        ActivityUtils.startNewsDetailActivity(currentActivity, new Intent(), new Bundle(), item, true);
    }

    @Override
    public void onSingleTouch(int position) {
        // Maps the banner position straight to the slide entity's list, so the banner and that
        // list must have the same order.
        NewItem item = slideNewsView.getSlideEntity().getLists().get(position);
        ActivityUtils.startNewsDetailActivity(currentActivity, new Intent(), new Bundle(), item, true);
    }
}
