/*
 * Lazily initializes the shared Universal Image Loader singleton with its default configuration.
 * setContext must run before the first getInstance, because that context builds the configuration.
 */
package com.lorritor.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoaderManager {

    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    public static ImageLoader getInstance() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initialization happens only once; later calls return the singleton already configured.
        if (!imageLoader.isInited()) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        }
        return imageLoader;
    }
}
