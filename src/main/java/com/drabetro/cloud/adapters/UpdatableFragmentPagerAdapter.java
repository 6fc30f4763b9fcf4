package com.drabetro.cloud.adapters;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages kept as fragments in the given manager.
 */
public abstract class UpdatableFragmentPagerAdapter extends FragmentPagerAdapter {

    public UpdatableFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
