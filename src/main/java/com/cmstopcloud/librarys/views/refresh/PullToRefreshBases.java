/*
 * Stacks a centred last-updated label above a SwipeRefreshLayout; the label is hidden while its
 * text is empty, and the swipe layout fills the rest and holds the view a subclass builds in
 * createRefreshableView. A swipe, or doPullRefreshing, calls the listener's onPullDownToRefresh,
 * and the owner ends it with onPullDownRefreshComplete. Subclasses call onReachEnd when the end
 * shows; it calls onPullUpToRefresh once, then waits until onPullUpRefreshComplete clears the
 * pullingUp flag. Pull loading and scroll loading are two flags, and either one allows end
 * loading.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A refreshable view under a pull-down refresh and over a last-updated label. Reaching the end of
 * the content loads more, when pull or scroll loading is on and more data is marked, one load at a
 * time until onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBases<T extends View> extends LinearLayout {
    private final TextView lastUpdatedView;
    private final SwipeRefreshLayout swipeLayout;
    private final T refreshableView;
    private OnRefreshListener<T> refreshListener;
    private boolean pullLoadEnabled;
    private boolean scrollLoadEnabled;
    private boolean hasMoreData = true;
    /**
     * True from the start of an end-of-content load until onPullUpRefreshComplete, so repeated
     * scroll events do not start a second load.
     */
    private boolean pullingUp;

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBases<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBases<V> refreshView);
    }

    public PullToRefreshBases(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        lastUpdatedView = new TextView(context);
        lastUpdatedView.setGravity(Gravity.CENTER);
        lastUpdatedView.setTextSize(11);
        lastUpdatedView.setVisibility(GONE);
        addView(lastUpdatedView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        swipeLayout = new SwipeRefreshLayout(context);
        // createRefreshableView runs from this constructor, before any subclass field
        // initialisers, so it may use only the context it is given.
        refreshableView = createRefreshableView(context);
        swipeLayout.addView(refreshableView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshListener != null) refreshListener.onPullDownToRefresh(PullToRefreshBases.this);
            }
        });
        // A height of 0 with weight 1 gives the swipe layout all the height left below the label.
        addView(swipeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    /**
     * Disabling the swipe layout stops pull-down gestures, but doPullRefreshing still calls the
     * listener.
     */
    public void setPullRefreshEnabled(boolean enabled) {
        swipeLayout.setEnabled(enabled);
    }

    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    public void setScrollLoadEnabled(boolean enabled) {
        scrollLoadEnabled = enabled;
    }

    /**
     * Starts true; while it is false, onReachEnd asks for nothing.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedView.setText(label);
        lastUpdatedView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    public void onPullDownRefreshComplete() {
        // Only hides the spinner; the pull-up state is left as it is.
        swipeLayout.setRefreshing(false);
    }

    public void onPullUpRefreshComplete() {
        pullingUp = false;
    }

    /**
     * Starts a refresh after delayMillis as a pull would, showing the spinner if showRefreshing.
     */
    public void doPullRefreshing(final boolean showRefreshing, long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // With showRefreshing false, the listener still runs, just without the spinner.
                swipeLayout.setRefreshing(showRefreshing);
                if (refreshListener != null) refreshListener.onPullDownToRefresh(PullToRefreshBases.this);
            }
        }, delayMillis);
    }

    /**
     * Called by subclasses when the end of the content is shown.
     */
    protected void onReachEnd() {
        if ((pullLoadEnabled || scrollLoadEnabled) && hasMoreData && !pullingUp && refreshListener != null) {
            pullingUp = true;
            refreshListener.onPullUpToRefresh(this);
        }
    }
}
