/*
 * Base for carousel adapters: it holds the slides and the context set by setData and gives every
 * slide a click listener, while subclasses create and fill the views. A tap reports the holder's
 * current adapter position.
 */
package com.drabetro.cloud.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drabetro.cloud.entities.NewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Slides of a carousel. A tapped slide reports its position in the pager that shows it, which in
 * loop mode counts the pager's extra leading item.
 */
public abstract class SlideNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected final List<NewItem> list = new ArrayList<>();
    private SlideNewsItemClickListener itemClickListener;

    public interface SlideNewsItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setData(Context context, List<NewItem> data) {
        this.context = context;
        list.clear();
        // The list is cleared and then refilled, so data must not be null.
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(SlideNewsItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not at bind time, so it follows the holder; it
                // is NO_POSITION while an update is pending.
                if (itemClickListener != null) itemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }
}
