package com.drabetro.cloud.officialaccount.activity;

import android.os.Bundle;
import android.view.View;

import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.drabetro.cloud.views.TitleView;
import com.wondertek.cj_yun.R;

/**
 * A detail screen: a title bar over the server's wap page of the record its intent names.
 */
public abstract class LinkDetailActivity extends BaseFragmentActivity {

    protected abstract int getTitleRes();

    /**
     * The page's path and query under the wap address.
     */
    protected abstract String getPagePath();

    /**
     * The id extra under key; senders put it as a String or as a number, and both read the same.
     */
    protected String getIdExtra(String key) {
        return String.valueOf(getIntent().getExtras().get(key));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_link_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        TitleView titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(getTitleRes());
        titleView.showBackButton();
    }

    @Override
    protected void afterViewInit() {
        Bundle bundle = new Bundle();
        bundle.putString("url", AppData.getInstance().getSplashStartEntity(this).getConfig().getDomain().getWapurl() + getPagePath());
        LinkFragment linkFragment = new LinkFragment();
        linkFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.link_content, linkFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
    }
}
