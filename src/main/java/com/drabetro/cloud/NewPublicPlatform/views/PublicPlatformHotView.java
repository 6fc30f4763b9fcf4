/*
 * A hot-accounts panel with a range label and a grid of accounts fed by PublicPlatformHotAdapter.
 * setData hides the panel when it gets no list and otherwise replaces the grid contents. The
 * arrow, the "more" text and each grid cell all open PublicPlatformHotActivity through the same
 * Intent.
 */
package com.drabetro.cloud.NewPublicPlatform.views;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.NewPublicPlatform.activities.PublicPlatformHotActivity;
import com.drabetro.cloud.NewPublicPlatform.adapters.PublicPlatformHotAdapter;
import com.drabetro.cloud.entities.PlatformHotEntity;
import com.drabetro.cloud.views.NoScrollGridView;
import com.wondertek.cj_yun.R;

/**
 * 热门公众号（公众号首页内容）
 */

public class PublicPlatformHotView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private TextView rangeView;
    private NoScrollGridView gridView;
    private PublicPlatformHotAdapter hotAdapter;

    public PublicPlatformHotView(Context context) {
        super(context);
        initView(context);
    }

    public PublicPlatformHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PublicPlatformHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The arrow and "more" views share one click handler, this view's onClick.
     */
    private void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.public_paltform_hot_view, this);
        findViewById(R.id.arrow).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
        rangeView = (TextView) findViewById(R.id.tv_num);
        gridView = (NoScrollGridView) findViewById(R.id.gridview);
        hotAdapter = new PublicPlatformHotAdapter(context);
        gridView.setAdapter(hotAdapter);
        gridView.setOnItemClickListener(this);
    }

    public void setData(PlatformHotEntity entity) {
        // A null entity, a null list or an empty list all hide the whole panel.
        if (entity == null || entity.getList() == null || entity.getList().size() == 0) {
            setVisibility(GONE);
        } else {
            rangeView.setText(entity.getRange());
            // Clearing before appending replaces the grid rows rather than adding to them on
            // repeated calls.
            hotAdapter.clearData();
            hotAdapter.appendData(entity.getList());
        }
    }

    @Override
    public void onClick(View v) {
        // Started from the view's own context; every click source handled here leads to the same
        // screen.
        context.startActivity(new Intent(context, PublicPlatformHotActivity.class));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the same hot-accounts screen as the header links; the tapped position and id are
        // not passed on.
        context.startActivity(new Intent(context, PublicPlatformHotActivity.class));

    }
}
