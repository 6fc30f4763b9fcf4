/*
 * Binds the stored keywords as plain text rows and reports two things to a single listener: a
 * tapped row's keyword, and each full replacement of the rows.
 */
package com.drabetro.cloud.officialaccount.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drabetro.cloud.adapters.BaseListAdapter;
import com.wondertek.cj_yun.R;

import java.util.List;

/**
 * Rows of the stored search keywords; a tapped row hands its keyword to the listener, and the
 * listener hears when the rows are replaced.
 */
public class SearchHistoryAdapter extends BaseListAdapter<String> {
    /**
     * Null until it is set; both places that call it check for null first, so the rows still work
     * without one.
     */
    private OnHistoryListener historyListener;

    public interface OnHistoryListener {
        void onHistoryChanged();

        void onHistoryItemClick(String item);
    }

    public SearchHistoryAdapter(Context context) {
    }

    public void setOnHistoryListener(OnHistoryListener listener) {
        historyListener = listener;
    }

    /**
     * Clearing first makes this a replacement, so passing the same list twice never shows it
     * twice; the listener is told only after the new rows are in, and it is told even when the
     * list is empty.
     */
    public void setData(List<String> history) {
        clearData();
        appendData(history);
        if (historyListener != null) historyListener.onHistoryChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_search_history;
    }

    @Override
    protected void bindView(View view, int position, final String item) {
        ((TextView) view).setText(item);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item is the keyword bound at this position; it is captured as final, so each
                // bind gives the row a click listener carrying its own keyword.
                if (historyListener != null) historyListener.onHistoryItemClick(item);
            }
        });
    }
}
