/*
 * Builds the bar in code rather than from a layout; the back text is added before the title so
 * that it sits at the left.
 */
package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * A screen's title bar: a back control, hidden until showBackButton, and the title.
 */
public class TitleView extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // One padding value serves all four sides of the bar and also the gap between the back
        // text and the title.
        int padding = getResources().getDimensionPixelSize(R.dimen.DIMEN_15DP);
        setPadding(padding, padding, padding, padding);
        backView = new TextView(context);
        backView.setText(R.string.back);
        backView.setTextSize(16);
        // Right padding only, which makes the gap between the back text and the title.
        backView.setPadding(0, 0, padding, 0);
        // GONE rather than INVISIBLE, so the title starts at the left padding until showBackButton
        // is called.
        backView.setVisibility(GONE);
        // Back finishes the context cast to an Activity, so the view must be inflated with an
        // Activity context; an application context fails the cast when back is tapped.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        addView(backView);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTextColor(getResources().getColor(R.color.color_333333));
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    public void showBackButton() {
        backView.setVisibility(VISIBLE);
    }
}
