package com.drabetro.cloud.utils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoadUtils {
    /**
     * Shows the image at url in imageView; defaultRes shows until it arrives, and stays when the
     * url is empty or the image fails.
     */
    public static void displayImage(Context context, String url, ImageView imageView, int defaultRes, DisplayImageOptions options) {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        loader.displayImage(url, imageView, new DisplayImageOptions.Builder().cloneFrom(options)
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).build());
    }
}
