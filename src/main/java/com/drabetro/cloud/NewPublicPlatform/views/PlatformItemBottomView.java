/*
 * A horizontal row at the bottom of a platform list item showing the account name and avatar, the
 * publish time and the read count. setItem fills these views from a PlatformItem, hiding parts
 * that have no value.
 */
package com.drabetro.cloud.NewPublicPlatform.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.officialaccount.entity.PlatformItem;
import com.drabetro.cloud.utils.ImageLoadUtils;
import com.drabetro.cloud.views.RoundImageView;
import com.wondertek.cj_yun.R;

/**
 * 公众号新闻列表（底部账户信息）
 */

public class PlatformItemBottomView extends LinearLayout {

    private Context context;
    private TextView accountNameView, readNumView, timeView;
    private RoundImageView avatarView;

    public PlatformItemBottomView(Context context) {
        // The shorter constructors chain into the three-argument one, so initViews runs once
        // whichever is used.
        this(context, null);
    }

    public PlatformItemBottomView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlatformItemBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.view_platform_item_bottom, this);
        accountNameView = (TextView) findViewById(R.id.tv_name);
        readNumView = (TextView) findViewById(R.id.tv_read_num);
        timeView = (TextView) findViewById(R.id.tv_time);
        avatarView = (RoundImageView) findViewById(com.zt.player.R.id.icon);
    }

    public void setItem(PlatformItem item) {
        // A null item leaves the views showing whatever they held before, which matters when the
        // row is reused.
        if (item == null) return;
        // The name and avatar are shown or hidden together, so an account with no name also loses
        // its avatar; the avatar uses the person drawable as placeholder.
        if (!TextUtils.isEmpty(item.getAccount_name())) {
            accountNameView.setText(item.getAccount_name());
            accountNameView.setVisibility(VISIBLE);
            avatarView.setVisibility(VISIBLE);
            ImageLoadUtils.displayImage(context, item.getAvatar(), avatarView, R.drawable.person, ImageOptionsUtils.getListOptions(16));
        } else {
            accountNameView.setVisibility(GONE);
            avatarView.setVisibility(GONE);
        }
        // The publish time is set as given, with no formatting.
        timeView.setText(item.getPublished());
        // A read count of 0 hides the label, and any other count is inserted into the read_number
        // string resource.
        if (item.getPv() != 0) {
            readNumView.setVisibility(VISIBLE);
            readNumView.setText(String.format(context.getString(R.string.read_number), item.getPv()));
        } else {
            readNumView.setVisibility(GONE);
        }
    }

}
