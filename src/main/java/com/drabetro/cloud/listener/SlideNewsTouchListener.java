package com.drabetro.cloud.listener;

public interface SlideNewsTouchListener {
    /**
     * @param position index in the slide entity's list
     */
    void onSingleTouch(int position);
}
