package com.drabetro.cloud.NewPublicPlatform.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.cloud.NewPublicPlatform.entity.PlatformSubscribeStyle;
import com.drabetro.cloud.adapters.BaseListAdapter;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.entities.PlatformHotListEntity;
import com.drabetro.cloud.utils.ImageLoadUtils;
import com.wondertek.cj_yun.R;

/**
 * Account rows: avatar, name, and whether the member subscribes to the account.
 */
public class PlatformAccountAdapter extends BaseListAdapter<PlatformHotListEntity> {
    private final Context context;
    private final PlatformSubscribeStyle style;

    public PlatformAccountAdapter(Context context) {
        this.context = context;
        style = new PlatformSubscribeStyle(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_platform_account;
    }

    @Override
    protected void bindView(View view, int position, PlatformHotListEntity item) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ImageLoadUtils.displayImage(context, item.getAvatar(), (ImageView) view.findViewById(R.id.icon),
                R.drawable.person, ImageOptionsUtils.getListOptions(0));
        TextView subscribeView = (TextView) view.findViewById(R.id.tv_subscribe);
        boolean subscribed = item.isSubscribe();
        subscribeView.setText(subscribed ? style.subscribedStr : style.subscribeStr);
        subscribeView.setTextColor(subscribed ? style.subscribedTextColor : style.subscribeTextColor);
        subscribeView.setBackground(subscribed ? style.subscribedDrawable : style.subscribeDrawable);
    }
}
