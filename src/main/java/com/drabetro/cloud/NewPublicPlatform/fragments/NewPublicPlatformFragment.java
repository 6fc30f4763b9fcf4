/*
 * Host screen of the public platform with four tabs over a ViewPager. The tabs and the pager are
 * kept in step from both directions. A tab tap recolours the tabs and moves the pager, and a swipe
 * reaches onPageSelected, which recolours the tabs too. onPageSelected also shows or hides the
 * search and subscribe bars and refreshes some pages. The search bar opens PlatFormSearchActivity,
 * and the subscribe bar opens a PlatformPopDialogFragment.
 */
package com.drabetro.cloud.NewPublicPlatform.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.NewPublicPlatform.activities.PlatFormSearchActivity;
import com.drabetro.cloud.NewPublicPlatform.adapters.NewPublicPlatformPageAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.cmstopcloud.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class NewPublicPlatformFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    /**
     * Filled in the same order as the pager's pages, so a tab's index here equals its page index.
     */
    private List<TextView> tabViews = new ArrayList<>();
    private MenuChildEntity menuEntity;
    private int themeColor;
    private ViewPager viewPager;
    private NewPublicPlatformPageAdapter pageAdapter;
    private LinearLayout searchLayout, subscribeLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The menu entity is only read when arguments exist; otherwise menuEntity stays null.
        if (getArguments() != null)
            menuEntity = (MenuChildEntity) getArguments().getSerializable("entity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_public_platform;
    }

    @Override
    protected void initView(View rootView) {
        TextView tvSearch = (TextView) findView(R.id.tv_search_icon);
        BgTool.setTextColorAndIcon(currentActivity, tvSearch, R.string.text_icon_search, com.zt.player.R.color.color_999999, true);
        themeColor = ActivityUtils.getThemeColor(getContext());
        TextView tvRecommend = (TextView) findView(R.id.tv_recommend);
        TextView tvSubscribe = (TextView) findView(R.id.tv_subscribe);
        TextView tvQA = (TextView) findView(R.id.tv_qa);
        TextView tvJoin = (TextView) findView(R.id.tv_join);

        // This order must match NewPublicPlatformPageAdapter: recommend 0, subscribe 1, QA 2, join
        // 3.
        tabViews.add(tvRecommend);
        tabViews.add(tvSubscribe);
        tabViews.add(tvQA);
        tabViews.add(tvJoin);
        for (TextView textView : tabViews) {
            textView.setOnClickListener(this);
        }
        subscribeLayout = (LinearLayout) findView(R.id.ll_subscribe);
        searchLayout = (LinearLayout) findView(R.id.ll_search_layout);
        searchLayout.setOnClickListener(this);
        subscribeLayout.setOnClickListener(this);
        viewPager = (ViewPager) findView(R.id.view_pager);
        // Uses the child fragment manager, so the page fragments belong to this fragment.
        pageAdapter = new NewPublicPlatformPageAdapter(getChildFragmentManager(), currentActivity);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(this);
        //默认选中推荐
        tvRecommend.performClick();
    }

    @Override
    protected void afterViewInit() {
        refresh();
    }

    private void refresh() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //搜索
            case R.id.ll_search_layout:
                startActivity(new Intent(currentActivity, PlatFormSearchActivity.class));
                break;
            //订阅号popDialog
            case R.id.ll_subscribe:
                PlatformPopDialogFragment platformPopDialogFragment = new PlatformPopDialogFragment();
                // The class name serves as the fragment tag for the dialog.
                platformPopDialogFragment.show(getChildFragmentManager(), this.getClass().getName());
                break;
            //推荐
            case R.id.tv_recommend:
                updateTabColors(0);
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_join:
                updateTabColors(3);
                viewPager.setCurrentItem(3);
                break;
            case R.id.tv_qa:
                updateTabColors(2);
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_subscribe:
                updateTabColors(1);
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Colours the tab at index with the theme color and every other tab gray. An index outside 0
     * to 3 leaves all tabs gray.
     */
    private void updateTabColors(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == index) {
                tabViews.get(i).setTextColor(themeColor);
            } else {
                tabViews.get(i).setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updateTabColors(position);
        // On the join page the search bar is hidden and the subscribe bar keeps whatever
        // visibility it had.
        if (position == 3) {
            searchLayout.setVisibility(View.GONE);
            return;
        } else if (position == 0) {
            searchLayout.setVisibility(View.VISIBLE);
            subscribeLayout.setVisibility(View.GONE);
            return;
        } else {
            subscribeLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            //刷新
            Fragment fragment = pageAdapter.getItem(position);
            switch (position) {
                case 0:
                    ((NewPublicPlatformHomeFragment) fragment).refresh();
                    break;
                case 1:
                    ((NewPublicPlatformSubscribeFragment) fragment).refresh();
                    break;
                case 2:
                    ((NewPublicPlatformQAFragment) fragment).autoRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
