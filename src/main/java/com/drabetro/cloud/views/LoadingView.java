package com.drabetro.cloud.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wondertek.cj_yun.R;

/**
 * Covers a list while it loads, when it is empty, or when loading failed; the failed state is
 * tapped to retry. isLoading stays set from startLoading or setIsLoading(true) until another state
 * is shown, which is how the lists drop a second load while one runs.
 */
public class LoadingView extends TextView implements View.OnClickListener {
    private boolean isLoading;
    private boolean failed;
    private OnFailedClickListener failedClickListener;

    public interface OnFailedClickListener {
        void onFailedClick();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(getResources().getColor(R.color.color_ffffff));
        setTextColor(getResources().getColor(R.color.color_999999));
        setOnClickListener(this);
    }

    public void setFailedClickListener(OnFailedClickListener listener) {
        failedClickListener = listener;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    public void startLoading() {
        show(R.string.loading, true, false);
    }

    public void stopLoading() {
        isLoading = false;
        failed = false;
        setVisibility(GONE);
    }

    public void showEmpty() {
        show(R.string.no_content, false, false);
    }

    public void showFailed() {
        show(R.string.load_fail_retry, false, true);
    }

    private void show(int textRes, boolean isLoading, boolean failed) {
        this.isLoading = isLoading;
        this.failed = failed;
        setText(textRes);
        setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (failed && failedClickListener != null) failedClickListener.onFailedClick();
    }
}
