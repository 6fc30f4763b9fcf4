package com.drabetro.cloud.base;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageOptionsUtils {
    /**
     * Options for list images, cached, with corners rounded by cornerRadius pixels.
     */
    public static DisplayImageOptions getListOptions(int cornerRadius) {
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(cornerRadius)).build();
    }
}
