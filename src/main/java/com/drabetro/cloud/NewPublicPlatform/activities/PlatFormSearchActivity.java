/*
 * Search screen for the platform: a list of past search terms sits over a content frame that hosts
 * a PlatformSearchFragment. The search view drives the flow through its listener callbacks.
 * Starting to type hides the history list, and submitting a keyword records it through
 * SearchHistoryManager and runs the fragment's search. Cancelling hides the results, resets the
 * fragment and shows the history again. historyList is the shared history state: it is loaded once
 * in initHistoryViews and then replaced by the list that addHistory returns. onSearch and
 * onCancelSearch assume initData has found the views and afterViewInit has created the fragment.
 */
package com.drabetro.cloud.NewPublicPlatform.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.NewPublicPlatform.fragments.PlatformSearchFragment;
import com.drabetro.cloud.NewPublicPlatform.history.SearchHistoryManager;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.officialaccount.adapter.SearchHistoryAdapter;
import com.drabetro.cloud.officialaccount.views.IOSSearchView;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

import java.util.List;

public class PlatFormSearchActivity extends BaseFragmentActivity implements SearchHistoryAdapter.OnHistoryListener, IOSSearchView.SearchViewListener {
    private IOSSearchView searchView;
    private PlatformSearchFragment searchFragment;
    private FrameLayout contentLayout;
    private ListView listView;
    private SearchHistoryAdapter historyAdapter;
    private TextView historyHeader, clearHistoryView;
    /**
     * Saved search terms shown in the list; null when getHistory returned null, and stays null
     * until a search replaces it with the result of addHistory.
     */
    private List<String> historyList;

    protected int getLayoutId() {
        return R.layout.act_platform_search;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle bundle) {
        ((TitleView) findView(com.zt.player.R.id.title)).setTitle(getResources().getString(R.string.search));
        this.searchView = (IOSSearchView) this.findView(R.id.search);
        searchView.setSearchViewListener(this);
        this.listView = (ListView) findView(R.id.listview);

        // Must run after listView is found, since the history header and footer are attached to
        // it.
        initHistoryViews();
        contentLayout = (FrameLayout) findView(R.id.fl_content);
    }

    /**
     * 初始化历史搜索
     */
    private void initHistoryViews() {
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        historyHeader = new TextView(this);
        historyHeader.setText(R.string.history_search);
        historyHeader.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        historyHeader.setTextSize(12);
        historyHeader.setPadding(padding, 0, padding, 0);
        // Header and footer are added before setAdapter, which older ListView versions require;
        // historyAdapter.getCount still counts only the terms, not these two views.
        listView.addHeaderView(historyHeader);

        clearHistoryView = new TextView(this);
        clearHistoryView.setText(getString(R.string.clear_search_history));
        clearHistoryView.setTextColor(getResources().getColor(com.zt.player.R.color.color_999999));
        clearHistoryView.setTextSize(12);
        clearHistoryView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        clearHistoryView.setPadding(0, 4 * padding, 0, 0);
        clearHistoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored history, then empties the adapter, so onHistoryChanged sees a
                // count of zero and hides the header and footer.
                SearchHistoryManager.getInstance().clearHistory(PlatFormSearchActivity.this, historyList);
                historyAdapter.clearData();
                historyAdapter.notifyDataSetChanged();
                onHistoryChanged();
            }
        });
        listView.addFooterView(clearHistoryView);
        historyAdapter = new SearchHistoryAdapter(this);
        listView.setAdapter(historyAdapter);
        historyAdapter.setOnHistoryListener(this);

        historyList = SearchHistoryManager.getInstance().getHistory(this);
        // With no saved history the whole list is hidden; otherwise it is shown and filled with
        // the saved terms.
        if (historyList == null) {
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            historyAdapter.setData(historyList);
        }

    }

    @Override
    protected void afterViewInit() {
        searchFragment = new PlatformSearchFragment();
        // Puts the fragment into fl_content; commitAllowingStateLoss lets the commit go through
        // even after the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, searchFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCancelSearch() {

        contentLayout.setVisibility(View.GONE);

        listView.setVisibility(View.VISIBLE);
        // 清空搜索页面

        searchFragment.resetSearch();
        // Refills the adapter from historyList, so terms added by onSearch while results were
        // showing now appear.
        historyAdapter.setData(historyList);
        historyAdapter.notifyDataSetChanged();
        onHistoryChanged();

    }

    @Override
    public void onSearch(final String keyword) {

        // Keeps the list that addHistory returns, so the next cancel shows the new keyword.
        historyList = SearchHistoryManager.getInstance().addHistory(this, historyList, keyword);
        contentLayout.setVisibility(View.VISIBLE);
        // Posting defers the search to a later turn of the main thread's queue, after the frame
        // has been made visible, instead of running it inside the search view's callback.
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                // 实际搜索操作:
                searchFragment.search(keyword);
            }
        });

    }

    @Override
    public void onStartInput() {
        listView.setVisibility(View.GONE);
        onHistoryChanged();
    }

    @Override
    public void onHistoryChanged() {
        // Uses the adapter's own count, which leaves out header and footer: with 0 terms both are
        // GONE, and with 1 or more both are VISIBLE.
        int visibility = historyAdapter.getCount() == 0 ? View.GONE : View.VISIBLE;
        historyHeader.setVisibility(visibility);
        clearHistoryView.setVisibility(visibility);
    }

    @Override
    public void onHistoryItemClick(String item) {
        // Drops focus from the input and copies the tapped term into it.
        searchView.clearInputFocus();
        searchView.setSearchText(item);

    }
}
