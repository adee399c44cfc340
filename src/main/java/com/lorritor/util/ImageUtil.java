/*
 * Helpers that fill an ImageView, either from a model's asset file name through the image loader
 * or from a drawable resource.
 */
package com.lorritor.util;

import android.widget.ImageView;

import com.lorritor.model.BuildModel;

public class ImageUtil {

    public static void setAssetsImage(BuildModel model, ImageView imageView) {
        ImageLoaderManager.getInstance().displayImage("assets://" + model.getPicture(), imageView);
    }

    public static void setDrawableImage(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
