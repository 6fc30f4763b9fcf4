/*
 * Hosts three search tabs, for accounts, articles and question-and-answer entries, in a ViewPager
 * with a tab indicator. The last keyword is held here and passed only to the visible tab. That
 * happens in search and again whenever another tab is selected, so each tab runs its query when it
 * comes into view. resetSearch clears the keyword and the visible tab's results.
 */
package com.drabetro.cloud.NewPublicPlatform.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.drabetro.cloud.adapters.UpdatableFragmentPagerAdapter;
import com.drabetro.cloud.base.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;

public class PlatformSearchFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private SearchPagerAdapter pagerAdapter;
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(View view) {
        tabIndicator = (TabPageIndicator) findView(R.id.indicator);
        viewPager = (ViewPager) findView(R.id.view_pager);
    }

    @Override
    protected void afterViewInit() {
        pagerAdapter = new SearchPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabIndicator.setViewPager(viewPager);
    }

    public void resetSearch() {
        keyword = null;
        // Only the visible tab is cleared. The others keep their results until they are selected,
        // when onPageSelected passes them the null keyword.
        switch (viewPager.getCurrentItem()) {
            case 0:
                ((PlatformSearchAccountListFragment) pagerAdapter.getItem(0)).clearKeyword();
                break;
            case 1:
                ((PlatformSearchNewsListFragment) pagerAdapter.getItem(1)).search(null);
                break;
            case 2:
                PlatformSearchFaqListFragment faqFragment = (PlatformSearchFaqListFragment) pagerAdapter.getItem(2);
                // search(null) returns before touching the adapter, so the rows are cleared
                // separately.
                faqFragment.search(null);
                faqFragment.adapter.clearData();
                break;
            default:
                break;
        }
    }

    public void search(String keyword) {
        this.keyword = keyword;
        switch (viewPager.getCurrentItem()) {
            // The index follows the order of the list built in initFragments: 0 is accounts, 1 is
            // articles and 2 is FAQ. The casts rely on getItem returning those same instances.
            case 0:
                ((PlatformSearchAccountListFragment) pagerAdapter.getItem(0)).searchByKeyword(keyword);
                break;
            case 1:
                ((PlatformSearchNewsListFragment) pagerAdapter.getItem(1)).search(keyword);
                break;
            case 2:
                ((PlatformSearchFaqListFragment) pagerAdapter.getItem(2)).search(keyword);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Re-runs the stored keyword on the newly shown tab. With a null keyword the account tab
        // clears its list, and the FAQ tab returns without a request.
        search(keyword);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }

    class SearchPagerAdapter extends UpdatableFragmentPagerAdapter {

        List<BaseFragment> fragments;

        public SearchPagerAdapter(FragmentManager fm) {
            super(fm);
            initFragments();
        }

        private void initFragments() {
            fragments = new ArrayList<>();
            Bundle bundle = new Bundle();
            BaseFragment accountFragment = new PlatformSearchAccountListFragment();
            // Only the account tab gets arguments, which turn off its full loading view. Its
            // loadDataAfterInit stays false, so it loads only when searched.
            bundle.putBoolean("isShowLoading",false);
            accountFragment.setArguments(bundle);
            fragments.add(accountFragment);
            PlatformSearchNewsListFragment newsFragment = new PlatformSearchNewsListFragment();
            fragments.add(newsFragment);
            PlatformSearchFaqListFragment faqFragment = new PlatformSearchFaqListFragment();
            fragments.add(faqFragment);
        }

        @Override
        public Fragment getItem(int position) {
            // The same instance is returned on every call, which the casts in search and
            // resetSearch depend on.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.quan_zhou_account);
                case 1:
                    return getString(R.string.article);
                default:
                    // Any position from 2 on gets the third title.
                    return getString(R.string.answer_and_response);
            }
        }
    }
}
