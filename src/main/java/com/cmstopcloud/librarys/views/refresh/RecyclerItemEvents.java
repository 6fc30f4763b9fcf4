package com.cmstopcloud.librarys.views.refresh;

import android.view.View;

public class RecyclerItemEvents {

    public interface OnItemClickListener {
        /**
         * @param position index in the adapter's own data, headers not counted
         */
        void onItemClick(int position, View view);
    }
}
