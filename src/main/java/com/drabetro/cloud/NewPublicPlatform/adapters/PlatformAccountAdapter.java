/*
 * Lists accounts using the shared name and avatar binding, plus a subscribe button. The button's
 * text, text colour and background switch between two sets from PlatformSubscribeStyle by the
 * item's subscription flag.
 */
package com.drabetro.cloud.NewPublicPlatform.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.NewPublicPlatform.entity.PlatformSubscribeStyle;
import com.drabetro.cloud.adapters.BaseListAdapter;
import com.drabetro.cloud.entities.PlatformHotListEntity;
import com.wondertek.cj_yun.R;

/**
 * Account rows: avatar, name, and whether the member subscribes to the account.
 */
public class PlatformAccountAdapter extends BaseListAdapter<PlatformHotListEntity> {
    private final PlatformSubscribeStyle style;

    public PlatformAccountAdapter(Context context) {
        // The style is built once per adapter, so every row reuses the same strings, colours and
        // drawables.
        style = new PlatformSubscribeStyle(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_platform_account;
    }

    @Override
    protected void bindView(View view, int position, PlatformHotListEntity item) {
        PublicPlatformHotAdapter.bindAccount(view, item);
        TextView subscribeView = (TextView) view.findViewById(R.id.tv_subscribe);
        // All three looks are picked from this one flag, so a row recycled from a subscribed
        // account is fully reset.
        boolean subscribed = item.isSubscribe();
        subscribeView.setText(subscribed ? style.subscribedStr : style.subscribeStr);
        subscribeView.setTextColor(subscribed ? style.subscribedTextColor : style.subscribeTextColor);
        subscribeView.setBackground(subscribed ? style.subscribedDrawable : style.subscribeDrawable);
    }
}
