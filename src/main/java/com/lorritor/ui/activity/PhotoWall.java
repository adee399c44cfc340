/*
 * Shows one picture from the app's assets, full screen and scaled to fit, named by the "file_name"
 * intent extra. An image view built in code is the whole content view.
 */
package com.lorritor.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.lorritor.util.ImageLoaderManager;

public class PhotoWall extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        ImageLoaderManager.getInstance().displayImage("assets://" + getIntent().getStringExtra("file_name"), imageView);
    }
}
