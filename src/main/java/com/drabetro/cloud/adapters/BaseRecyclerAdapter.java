/*
 * Keeps items for a RecyclerView, inflates each row from the subclass's single layout, and lets
 * bindView fill it. appendData adds a page and clearData empties the list, each followed by a full
 * refresh. A tapped row sends the position it was bound at to the listener given to
 * setOnItemClickListener.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmstopcloud.librarys.views.refresh.RecyclerItemEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one layout over a list that grows page by page; a tapped row reports its index in that
 * list.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    private final List<T> list = new ArrayList<>();
    /**
     * Read when a tap happens, so setting it after rows are bound still works.
     */
    private RecyclerItemEvents.OnItemClickListener itemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(View view, T item);

    public void appendData(List<? extends T> data) {
        if (data != null) list.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void setOnItemClickListener(RecyclerItemEvents.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(getLayoutId(), parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindView(holder.itemView, list.get(position));
        // Each bind replaces the row's old listener, so a recycled row reports the position it was
        // last bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside a wrapper that adds header rows, this index leaves out the headers, since
                // it counts only this adapter's rows.
                if (itemClickListener != null) itemClickListener.onItemClick(position, view);
            }
        });
    }
}
