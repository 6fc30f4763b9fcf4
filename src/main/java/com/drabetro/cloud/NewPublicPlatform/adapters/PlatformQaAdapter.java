/*
 * Binds question-and-answer entries to the item_platform_qa layout, putting the question in the
 * title view and the answer in the summary view.
 */
package com.drabetro.cloud.NewPublicPlatform.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.adapters.BaseRecyclerAdapter;
import com.drabetro.cloud.officialaccount.entity.PlatformQAEntity;
import com.wondertek.cj_yun.R;

/**
 * Q&A rows: the question, the answer, and who answered when.
 */
public class PlatformQaAdapter extends BaseRecyclerAdapter<PlatformQAEntity> {

    public PlatformQaAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_platform_qa;
    }

    /**
     * The time view shows the account name and the published value, joined by two spaces.
     */
    @Override
    protected void bindView(View view, PlatformQAEntity item) {
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.getQuestion());
        ((TextView) view.findViewById(R.id.tv_summary)).setText(item.getAnswer());
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getAccount_name() + "  " + item.getPublished());
    }
}
