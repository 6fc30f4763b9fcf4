/*
 * Puts the caller's adapter behind a wrapper adapter that lists the header views first, then the
 * inner rows shifted by the header count. Header i gets view type -1 - i, so a negative type means
 * a header, and any other type goes to the inner adapter with the shifted position. A full change
 * of the inner data reaches the wrapper as a full refresh.
 */
package com.cmstopcloud.librarys.views.refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows header views above its adapter's rows. Headers may be added before or
 * after the adapter is set; the adapter keeps its own positions.
 */
public class RecyclerViewWithHeaderFooter extends RecyclerView {
    private final List<View> headers = new ArrayList<>();
    private Adapter adapter;

    private final Adapter<ViewHolder> wrapper = new Adapter<ViewHolder>() {
        @Override
        public int getItemCount() {
            return headers.size() + (adapter == null ? 0 : adapter.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            // Headers take the negative types -1, -2, ...; the adapter's own types stay as they are.
            return position < headers.size() ? -1 - position : adapter.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= 0) return adapter.onCreateViewHolder(parent, viewType);
            // Example: type -3 maps back to header index -1 - (-3) = 2.
            View header = headers.get(-1 - viewType);
            // A view can have only one parent, so the header is detached from any earlier parent
            // before a new holder wraps it.
            if (header.getParent() != null) ((ViewGroup) header.getParent()).removeView(header);
            return new ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header holders need no binding; with 2 headers, position 5 binds inner row 3.
            if (position >= headers.size()) adapter.onBindViewHolder(holder, position - headers.size());
        }
    };

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapper.notifyDataSetChanged();
        }
    };

    public RecyclerViewWithHeaderFooter(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
        super.setAdapter(wrapper);
    }

    public void addHeaderView(View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        headers.add(header);
        wrapper.notifyDataSetChanged();
    }
}
