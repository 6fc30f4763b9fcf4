/*
 * Ties a carousel's autoplay to its window, starting it on attach and stopping it on detach, so a
 * subclass only implements the start and stop methods themselves.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SlideNewsTouchListener;

/**
 * A slide carousel; it plays while it is on screen.
 */
public abstract class BaseSlideNewsView extends LinearLayout {

    public BaseSlideNewsView(Context context) {
        super(context);
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setData(SlideNewsEntity entity);

    public abstract void setSingleTouchListener(SlideNewsTouchListener listener);

    public abstract void startAutoScroll();

    public abstract void stopAutoScroll();

    public abstract SlideNewsEntity getSlideEntity();

    public abstract boolean hasData();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super, so the view is already attached; attaching can happen before setData,
        // so startAutoScroll may run while there are no slides yet.
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before the super call, while the view is still attached.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
