/*
 * Runs a subclass's layout and three set-up hooks from onCreate in a fixed order, so the views
 * exist before initView looks them up.
 */
package com.drabetro.cloud.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * A screen set up in this order: the layout, initData, initView, afterViewInit.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(getLayoutId());
        // initData gets the saved state, which is null on a first launch.
        initData(savedInstanceState);
        initView();
        afterViewInit();
    }

    protected abstract int getLayoutId();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void afterViewInit();

    public View findView(int id) {
        // Same as findViewById; it finds views only after setContentView has run.
        return findViewById(id);
    }
}
