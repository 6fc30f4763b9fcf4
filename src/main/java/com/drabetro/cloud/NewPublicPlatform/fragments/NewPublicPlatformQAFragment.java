/*
 * Lists question-and-answer entries page by page in a pull-to-refresh recycler view and opens a
 * detail screen for a tapped entry. Pull-down and retry reset pageIndex to 1 and call
 * requestFaqList, while pull-up calls it with the current pageIndex. The shared subscriber from
 * createFaqSubscriber finishes both refresh directions. It then either shows the empty or failed
 * state, or fills the adapter and advances pageIndex. requestFaqList and createFaqSubscriber are
 * protected, so a subclass can swap the request and keep this paging and display logic.
 */
package com.drabetro.cloud.NewPublicPlatform.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.NewPublicPlatform.adapters.PlatformQaAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.officialaccount.activity.PlatformQaDetailActivity;
import com.drabetro.cloud.officialaccount.entity.PlatformAskBarEntity;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.TimerUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshBases;
import com.cmstopcloud.librarys.views.refresh.PullToRefreshRecyclerView;
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter;
import com.cmstopcloud.librarys.views.refresh.RecyclerItemEvents;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;

import rx.Subscriber;

public class NewPublicPlatformQAFragment extends BaseFragment implements PullToRefreshBases.OnRefreshListener<RecyclerViewWithHeaderFooter>, RecyclerItemEvents.OnItemClickListener {

    private PullToRefreshRecyclerView refreshView;
    protected PlatformQaAdapter adapter;
    /**
     * Next page to fetch, counted from 1. It only advances after a page arrives, so a failed
     * request retries the same page.
     */
    protected int pageIndex = 1;
    protected int pageSize = 20;
    private LoadingView loadingView;
    private RecyclerViewWithHeaderFooter listView;
    /**
     * Kept only so onDestroy can cancel the pending request.
     */
    private OpenCmsClient faqRequest;
    private long lastRefreshTime;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                // Retry always restarts from the first page, so its results replace what the
                // adapter holds.
                pageIndex = 1;
                requestFaqList();
            }
        });
        refreshView = (PullToRefreshRecyclerView) findView(R.id.pull_refresh_recyclerview);
        listView = refreshView.getRefreshableView();
        refreshView.setPullLoadEnabled(true);
        refreshView.setPullRefreshEnabled(true);
        refreshView.setOnRefreshListener(this);

        adapter = new PlatformQaAdapter(currentActivity);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        loadingView.startLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_public_platform_qa;
    }

    @Override
    protected void afterViewInit() {

    }

    public void autoRefresh() {
        refreshView.doPullRefreshing(true, 50);
    }

    protected Subscriber<PlatformAskBarEntity> createFaqSubscriber() {
        return new CmsSubscriber<PlatformAskBarEntity>(currentActivity) {
            @Override
            public void onSuccess(PlatformAskBarEntity entity) {
                handleSuccess(entity);
            }

            @Override
            public void onFailure(String message) {
                finishRefresh(false);
                // On the first page nothing else is on screen, so the full failed view with its
                // retry is shown. On later pages the loaded items stay and only a toast reports
                // the failure.
                if (pageIndex == 1) {
                    loadingView.showFailed();
                } else {
                    ToastUtils.show(currentActivity, currentActivity.getString(R.string.load_fail));
                }
            }

            public void handleSuccess(PlatformAskBarEntity entity) {
                finishRefresh(true);
                // Only an empty first page shows the empty view. An empty later page falls through
                // and is appended as usual; a null one is dropped.
                if (entity == null && pageIndex > 1) return;
                if ((entity == null || entity.getData() == null || entity.getData().size() == 0) && pageIndex == 1) {
                    loadingView.showEmpty();
                    return;
                }
                loadingView.stopLoading();
                showFaqData(entity);
                // Runs after showFaqData because showFaqData checks pageIndex == 1 to decide
                // whether to clear the adapter. Incrementing first would turn a refresh into an
                // append.
                updatePagingState(entity);
            }
        };
    }

    protected void requestFaqList() {
        faqRequest = CTMediaCloudRequest.getInstance()
                .requestOAFaqList(null,
                        null,
                        null,
                        1,
                        pageIndex,
                        pageSize,
                        PlatformAskBarEntity.class,
                        createFaqSubscriber());
    }

    private void showFaqData(PlatformAskBarEntity entity) {
        ArrayList<PlatformQAEntity> faqs = entity.getData();
        // A first-page response replaces the list instead of adding to it, which is how pull-down
        // refresh and retry discard old rows.
        if (pageIndex == 1) {
            adapter.clearData();
        }
        adapter.appendData(faqs);
    }

    private void updatePagingState(PlatformAskBarEntity entity) {
        pageIndex++;
        // Whether pull-up stays active comes from the server's isNextpage flag, not from the size
        // of the page.
        refreshView.setHasMoreData(entity.isNextpage());
    }

    private void finishRefresh(boolean isUpdateTime) {
        // Both directions are completed because the subscriber does not know which gesture started
        // the request.
        refreshView.onPullDownRefreshComplete();
        refreshView.onPullUpRefreshComplete();
        // Failures pass false, so the last-updated label and the stored time only change on a
        // successful response.
        if (isUpdateTime)
            updateRefreshTime();
    }

    private void updateRefreshTime() {
        String formatFreshDateTime = TimerUtils.formatFreshDateTime(System.currentTimeMillis());
        // Stored in seconds under the key NEW_PLATFORM_MY_QA, while the label is formatted from
        // the millisecond time.
        lastRefreshTime = System.currentTimeMillis() / 1000;
        XmlUtils.getInstance(currentActivity).saveKey("NEW_PLATFORM_MY_QA", lastRefreshTime);
        refreshView.setLastUpdatedLabel(formatFreshDateTime);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        pageIndex = 1;
        requestFaqList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBases<RecyclerViewWithHeaderFooter> refreshView) {
        // No reset here, because pageIndex already points at the page after the last one loaded.
        requestFaqList();
    }

    @Override
    public void onItemClick(int position, View view) {
        Intent detailIntent = new Intent(currentActivity, PlatformQaDetailActivity.class);
        // position indexes the adapter's current data, so the detail screen gets the faqid of the
        // tapped entry.
        detailIntent.putExtra("faqid", adapter.getItem(position).getFaqid());
        currentActivity.startActivity(detailIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // faqRequest only holds the most recent request, so that is the one cancelled here.
        cancelApiRequest(faqRequest);
    }
}
