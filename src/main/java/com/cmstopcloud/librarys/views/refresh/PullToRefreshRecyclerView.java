package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list with header rows under pull-down refresh and end-of-list loading.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBases<RecyclerViewWithHeaderFooter> {

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerViewWithHeaderFooter createRefreshableView(Context context) {
        RecyclerViewWithHeaderFooter recyclerView = new RecyclerViewWithHeaderFooter(context);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Only a scroll down reaches the end; a layout of a short list does not.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) onReachEnd();
            }
        });
        return recyclerView;
    }
}
