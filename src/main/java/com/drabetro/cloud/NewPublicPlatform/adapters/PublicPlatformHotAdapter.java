/*
 * Fills the home tab's grid of hot accounts; each item_hot_grid cell shows a name and an avatar.
 * Its static bindAccount is also called by the ranking and account adapters in this package, so
 * their rows need views with the same tv_name and icon ids.
 */
package com.drabetro.cloud.NewPublicPlatform.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.adapters.BaseListAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.PlatformHotListEntity;
import com.drabetro.cloud.utils.ImageLoadUtils;
import com.wondertek.cj_yun.R;

/**
 * Cells of the home tab's hot account grid: avatar and name.
 */
public class PublicPlatformHotAdapter extends BaseListAdapter<PlatformHotListEntity> {

    public PublicPlatformHotAdapter(Context context) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_hot_grid;
    }

    @Override
    protected void bindView(View view, int position, PlatformHotListEntity item) {
        bindAccount(view, item);
    }

    /**
     * Shows an account's name and avatar in a row's tv_name and icon.
     */
    static void bindAccount(View view, PlatformHotListEntity item) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        // Radius 0 keeps avatars square, and R.drawable.person is passed to the image utility as
        // its placeholder.
        ImageLoadUtils.displayImage(view.getContext(), item.getAvatar(), (ImageView) view.findViewById(R.id.icon),
                R.drawable.person, ImageOptionsUtils.getListOptions(0));
    }
}
