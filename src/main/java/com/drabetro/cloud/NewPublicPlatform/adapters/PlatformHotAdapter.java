/*
 * Shows a ranking of accounts; each row has its rank number, the shared name and avatar binding,
 * and its page-view count formatted into the read_number string.
 */
package com.drabetro.cloud.NewPublicPlatform.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.adapters.BaseListAdapter;
import com.drabetro.cloud.entities.PlatformHotListEntity;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Rows of the hot ranking: rank, avatar, name and read count.
 */
public class PlatformHotAdapter extends BaseListAdapter<PlatformHotListEntity> {

    public void setData(Context context, List<PlatformHotListEntity> data) {
        // Replaces the whole list; clearData and appendData each notify, so the view refreshes
        // twice.
        clearData();
        appendData(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_hot_rank;
    }

    @Override
    protected void bindView(View view, int position, PlatformHotListEntity item) {
        // After the name and avatar, the rank shows position + 1, so the first row reads 1.
        PublicPlatformHotAdapter.bindAccount(view, item);
        ((TextView) view.findViewById(R.id.tv_rank)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.tv_read_num)).setText(String.format(view.getContext().getString(R.string.read_number), item.getPv()));
    }
}
