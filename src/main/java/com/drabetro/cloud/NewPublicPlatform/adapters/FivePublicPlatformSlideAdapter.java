/*
 * Binds each news item of the carousel to the item_five_slide layout, showing its title and its
 * thumbnail with radius 0, so the corners stay square, and passing the person drawable to the
 * image utility.
 */
package com.drabetro.cloud.NewPublicPlatform.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.SlideNewsAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.utils.ImageLoadUtils;
import com.wondertek.cj_yun.R;

/**
 * Slides of the public platform carousel: the picture with the title over it.
 */
public class FivePublicPlatformSlideAdapter extends SlideNewsAdapter {

    public FivePublicPlatformSlideAdapter(Context context) {
        // The base setData replaces this context too, so it can change after construction.
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_five_slide, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base bind sets the click listener that reports the slide's pager position.
        super.onBindViewHolder(holder, position);
        // Rows index the base list directly, so position must be below the count given by setData.
        NewItem item = list.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ImageLoadUtils.displayImage(context, item.getThumb(), (ImageView) holder.itemView.findViewById(R.id.iv_thumb),
                R.drawable.person, ImageOptionsUtils.getListOptions(0));
    }
}
