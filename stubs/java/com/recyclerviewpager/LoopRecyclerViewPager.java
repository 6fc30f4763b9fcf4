// Stand-in for the LoopRecyclerViewPager library (no registry serves it), under the obfuscated
// names the app calls. See stubs/ in the README.
package com.recyclerviewpager;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView pager that shows one page at a time and plays its pages in a loop. With at least
 * getMinLoopStartCount() pages it loops: the last page also stands before the first, and the first
 * after the last, so pager positions count one extra leading item; settling on such a copy jumps to
 * the page itself.
 */
public class LoopRecyclerViewPager extends RecyclerView {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private Adapter actualAdapter;
    private int current;
    private long interval;
    private boolean playing;

    private final Adapter<ViewHolder> loopAdapter = new Adapter<ViewHolder>() {
        @Override
        public int getItemCount() {
            return isLooping() ? getActualItemCount() + 2 : getActualItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return actualAdapter.getItemViewType(toActualPosition(position));
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return actualAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            actualAdapter.onBindViewHolder(holder, toActualPosition(position));
        }
    };

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (isLooping()) show(current % getActualItemCount() + 1);
            schedule();
        }
    };

    public LoopRecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != SCROLL_STATE_IDLE) return;
                View page = snapHelper.findSnapView(getLayoutManager());
                if (page == null) return;
                current = getChildAdapterPosition(page);
                if (isLooping() && current == 0) show(getActualItemCount());
                if (isLooping() && current == getActualItemCount() + 1) show(1);
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onChanged() {
                loopAdapter.notifyDataSetChanged();
            }
        });
        super.setAdapter(loopAdapter);
    }

    public int getActualItemCount() {
        return actualAdapter == null ? 0 : actualAdapter.getItemCount();
    }

    public int getMinLoopStartCount() {
        return 2;
    }

    private boolean isLooping() {
        return getActualItemCount() >= getMinLoopStartCount();
    }

    private int toActualPosition(int position) {
        int count = getActualItemCount();
        return isLooping() ? (position - 1 + count) % count : position;
    }

    private void show(int position) {
        current = position;
        scrollToPosition(position);
    }

    /**
     * Shows, without animation, the page at position plus the leading items before it: (0, 1) shows
     * the first page in loop mode.
     */
    public void j(int position, int leadingCount) {
        show(position + leadingCount);
    }

    /**
     * Sets the auto-play interval in milliseconds; 0 plays nothing.
     */
    public void b(long intervalMillis) {
        interval = intervalMillis;
        schedule();
    }

    /**
     * Starts auto-play.
     */
    public void B() {
        playing = true;
        schedule();
    }

    /**
     * Stops auto-play.
     */
    public void C() {
        playing = false;
        removeCallbacks(autoPlay);
    }

    private void schedule() {
        removeCallbacks(autoPlay);
        if (playing && interval > 0) postDelayed(autoPlay, interval);
    }
}
