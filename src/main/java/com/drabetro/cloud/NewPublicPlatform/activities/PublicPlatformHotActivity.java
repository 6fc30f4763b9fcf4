/*
 * Shows a ranking of public accounts. The ranking is loaded once after the views are built, and
 * again whenever the failure view is tapped. A header row shows the time range the ranking covers.
 * A tap on a ranked row opens that account's detail screen.
 */
package com.drabetro.cloud.NewPublicPlatform.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabetro.cloud.NewPublicPlatform.adapters.PlatformHotAdapter;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.entities.PlatformHotEntity;
import com.drabetro.cloud.officialaccount.activity.PublicPlatformDetailActivity;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.TitleView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.wondertek.cj_yun.R;

public class PublicPlatformHotActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TitleView titleView;
    private LoadingView loadingView;
    private ListView listView;
    private PlatformHotAdapter adapter;
    private TextView timeTextView;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_public_plarform_hot;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initView() {
        titleView = (TitleView) findView(R.id.title_view);
        titleView.setTitle(R.string.public_platform_hot_list);
        titleView.showBackButton();
        loadingView = (LoadingView) findView(R.id.loading_view);
        // Tapping the failure state repeats the same request.
        loadingView.setFailedClickListener(new LoadingView.OnFailedClickListener() {
            @Override
            public void onFailedClick() {
                loadHotList();
            }
        });
        listView = (ListView) findView(R.id.listView);
        View headerView = View.inflate(this, R.layout.hot_header, null);
        timeTextView = (TextView) headerView.findViewById(R.id.tv_time);
        // The header takes list position 0, so every ranked item sits one position below its
        // adapter index.
        listView.addHeaderView(headerView);
        adapter = new PlatformHotAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        loadHotList();
    }

    private void loadHotList() {
        // Skips a new request while one is still shown as loading, so repeated retry taps do not
        // overlap.
        if (loadingView.isLoading()) {
            return;
        }
        loadingView.startLoading();
        CTMediaCloudRequest.getInstance().requestPlatformHotList(PlatformHotEntity.class, new CmsSubscriber<PlatformHotEntity>(activity) {

            @Override
            public void onSuccess(PlatformHotEntity result) {
                handleResult(result);
            }

            public void handleResult(PlatformHotEntity result) {
                // A null result, a null list or an empty list all end in the empty state, and the
                // adapter is left untouched.
                if (result == null || result.getList() == null || result.getList().size() == 0) {
                    loadingView.showEmpty();
                    return;
                }

                loadingView.stopLoading();
                // The range string from the response fills the header's time label.
                timeTextView.setText(result.getRange());
                adapter.setData(activity, result.getList());
            }

            @Override
            public void onFailure(String msg) {
                loadingView.showFailed();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 进入公众号首页
        Intent detailIntent = new Intent(activity, PublicPlatformDetailActivity.class);
        // Subtracts one for the header row: tapping the first ranked row gives position 1, which
        // reads adapter item 0. The account id is passed as a string.
        detailIntent.putExtra("accountid", "" + adapter.getItem(position - 1).getAccountId());
        startActivity(detailIntent);
        AnimationUtil.setActivityAnimation(activity, 0);
    }
}
