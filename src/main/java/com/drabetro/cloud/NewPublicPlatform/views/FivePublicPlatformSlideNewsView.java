/*
 * A horizontal, looping image carousel for platform slide news, sized to 16:9 and hidden until
 * data arrives. setData fills the adapter, makes the view visible only for a non-empty list,
 * converts the entity's qtime into the auto-play interval and maps tapped positions back to list
 * indexes for the touch listener. Auto-scroll start and stop are passed straight to the looping
 * pager.
 */
package com.drabetro.cloud.NewPublicPlatform.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.drabetro.cloud.NewPublicPlatform.adapters.FivePublicPlatformSlideAdapter;
import com.drabetro.cloud.adapters.SlideNewsAdapter;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.SlideNewsEntity;
import com.drabetro.cloud.listener.SlideNewsTouchListener;
import com.drabetro.cloud.views.BaseSlideNewsView;
import com.drabetro.ctmediacloud.util.DeviceUtils;
import com.recyclerviewpager.LoopRecyclerViewPager;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * 公众平台轮播图
 */

public class FivePublicPlatformSlideNewsView extends BaseSlideNewsView {

    private FivePublicPlatformSlideAdapter slideAdapter;
    private LoopRecyclerViewPager slideRecycler;
    private Context context;
    private SlideNewsTouchListener touchListener;
    /**
     * The last entity with a non-empty list; an empty setData call hides the view but does not
     * clear it.
     */
    private SlideNewsEntity slideEntity;

    public FivePublicPlatformSlideNewsView(Context context) {
        super(context);
        initView(context);
    }

    public FivePublicPlatformSlideNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FivePublicPlatformSlideNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.five_slide_public_paltform_view, this);
        // Width is the screen width less 30dp and height is 9/16 of that; e.g. on a 1080px screen
        // at density 3, 30dp is 90px, giving 990 by 556 with integer division.
        int width = DeviceUtils.getScreenWidth(context) - dpToPx(30);
        int height = (width * 9 / 16);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        view.setLayoutParams(params);
        slideRecycler = (LoopRecyclerViewPager) findViewById(R.id.five_slide_recyclerview);
        slideAdapter = new FivePublicPlatformSlideAdapter(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        slideRecycler.setLayoutManager(layoutManager);
        slideRecycler.setAdapter(slideAdapter);
        slideRecycler.setHasFixedSize(true);
        slideRecycler.setLongClickable(true);
        // Stays hidden until setData receives a non-empty list.
        setVisibility(GONE);
    }


    @Override
    public void setData(SlideNewsEntity entity) {
        if (entity != null && entity.getLists() != null && entity.getLists().size() != 0) {
            setVisibility(VISIBLE);
            slideEntity = entity;
            final List<NewItem> list = entity.getLists();
            slideAdapter.setData(context, list);
            slideAdapter.setOnItemClickListener(new SlideNewsAdapter.SlideNewsItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (touchListener != null) {
                        // 循环模式下列表首位多一项，需要修正位置
                        if (slideRecycler.getActualItemCount() >= slideRecycler.getMinLoopStartCount()) {
                            position--;
                        }
                        // After the loop adjustment, only positions inside the real item count
                        // reach the listener, so a tap on an extra loop item is dropped.
                        if (position >= 0 && position < slideRecycler.getActualItemCount()) {
                            touchListener.onSingleTouch(position);
                        }
                    }

                }
            });
            // Only done for more than one item, and queued with post so it runs after the current
            // layout pass.
            if (list.size() > 1)
                post(new Runnable() {
                    @Override
                    public void run() {
                        slideRecycler.j(0, 1);
                    }
                });
            // qtime is scaled by 1000 and truncated, e.g. 3.5 becomes 3500.
            long duration = (long) (entity.getQtime() * 1000F);
            setAutoPlayInterval(duration);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void setSingleTouchListener(SlideNewsTouchListener listener) {
        touchListener = listener;
    }

    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setAutoPlayInterval(long interval) {
        // slideRecycler stays null until initView runs after the superclass constructor, so calls
        // made before then are ignored.
        if (slideRecycler != null)
            slideRecycler.b(interval);
    }

    @Override
    public void startAutoScroll() {
        if (slideRecycler != null)
            slideRecycler.B();
    }

    @Override
    public void stopAutoScroll() {
        if (slideRecycler != null)
            slideRecycler.C();
    }

    @Override
    public SlideNewsEntity getSlideEntity() {
        return slideEntity;
    }

    @Override
    public boolean hasData() {
        // Reports the adapter's item count, not whether slideEntity is set.
        return slideAdapter != null && slideAdapter.getItemCount() > 0;
    }
}
