// Stand-in for the SmartRefreshLayout library, under the obfuscated names the app calls (no served
// version has them). See stubs/ in the README.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.d;

/**
 * Pull-down refresh around one list, from the support library's SwipeRefreshLayout, and loading
 * more when the list's last row shows, one load at a time while loading more is enabled.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements j {
    private d listener;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listener != null) listener.b(SmartRefreshLayout.this);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the list, laid out in it after the refresh spinner
        ((AbsListView) getChildAt(getChildCount() - 1)).setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) loadMore();
            }
        });
    }

    private void loadMore() {
        if (loadMoreEnabled && !loadingMore && listener != null) {
            loadingMore = true;
            listener.a(this);
        }
    }

    /**
     * Sets the listener that refreshes and loads more.
     */
    public void a(d listener) {
        this.listener = listener;
    }

    /**
     * Enables or disables loading more at the end of the list.
     */
    public void a(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /**
     * Starts a refresh as a pull would.
     */
    public void i() {
        setRefreshing(true);
        if (listener != null) listener.b(this);
    }

    /**
     * Ends loading more.
     */
    public void g() {
        loadingMore = false;
    }

    /**
     * Ends the refresh.
     */
    public void h() {
        setRefreshing(false);
    }
}
