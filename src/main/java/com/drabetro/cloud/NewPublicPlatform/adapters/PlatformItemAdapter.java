/*
 * Binds platform articles to the item_platform_news layout: the title, a thumbnail with corners
 * rounded by 8 pixels, and the whole item handed to the bottom view.
 */
package com.drabetro.cloud.NewPublicPlatform.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.NewPublicPlatform.views.PlatformItemBottomView;
import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.utils.ImageLoadUtils;
import com.wondertek.cj_yun.R;

/**
 * Article rows: title, picture, and the account, time and read count below.
 */
public class PlatformItemAdapter extends BaseRecyclerAdapter<PlatformItem> {

    public PlatformItemAdapter(Context context, RecyclerView recyclerView) {
        // Only the context reaches the base, which uses it to inflate rows and load images.
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_platform_news;
    }

    @Override
    protected void bindView(View view, PlatformItem item) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getTitle());
        // The slide and avatar images use radius 0, so these thumbnails are the only ones here
        // with rounded corners.
        ImageLoadUtils.displayImage(context, item.getThumb(), (ImageView) view.findViewById(R.id.iv_thumb),
                R.drawable.person, ImageOptionsUtils.getListOptions(8));
        ((PlatformItemBottomView) view.findViewById(R.id.bottom_view)).setItem(item);
    }
}
