package com.drabetro.cloud.base;

/**
 * A screen without fragments of its own; set up as BaseFragmentActivity is.
 */
public abstract class BaseActivity extends BaseFragmentActivity {
}
