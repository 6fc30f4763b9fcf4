/*
 * Pager adapter that supplies the four pages of the public platform screen. The pages are built
 * once in the constructor, and the same instances are handed back on every request.
 */
package com.drabetro.cloud.NewPublicPlatform.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drabetro.cloud.NewPublicPlatform.fragments.NewPublicPlatformHomeFragment;
import com.drabetro.cloud.NewPublicPlatform.fragments.NewPublicPlatformJoinFragment;
import com.drabetro.cloud.NewPublicPlatform.fragments.NewPublicPlatformQAFragment;
import com.drabetro.cloud.NewPublicPlatform.fragments.NewPublicPlatformSubscribeFragment;
import com.drabetro.cloud.adapters.UpdatableFragmentPagerAdapter;
import com.drabetro.cloud.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class NewPublicPlatformPageAdapter extends UpdatableFragmentPagerAdapter {
    /**
     * Page order is fixed by initFragments; NewPublicPlatformFragment's tab indices and casts
     * depend on it.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private Context context;

    public NewPublicPlatformPageAdapter(@NonNull FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        initFragments();
    }

    /**
     * Index 0 is home, 1 is subscribe, 2 is QA and 3 is join.
     */
    private void initFragments() {
        //添加Home Fragment
        NewPublicPlatformHomeFragment homeFragment = new NewPublicPlatformHomeFragment();
        fragments.add(homeFragment);
        // 添加Subscribe Fragment
        NewPublicPlatformSubscribeFragment subscribeFragment = new NewPublicPlatformSubscribeFragment();
        fragments.add(subscribeFragment);
        //添加QA Fragment
        NewPublicPlatformQAFragment qaFragment = new NewPublicPlatformQAFragment();
        fragments.add(qaFragment);
        //添加join Fragment
        NewPublicPlatformJoinFragment joinFragment = new NewPublicPlatformJoinFragment();
        fragments.add(joinFragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new fragment, so callers can reach a page's
        // live fragment by its index.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
