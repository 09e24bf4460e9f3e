/*
 * Adapter that lets PictureSelector load its images through Glide. createGlideEngine hands out a
 * single shared instance.
 */
package com.galvavan.androidApp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvavan.androidApp.R;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * PictureSelector's image engine, loading through Glide 3.7.
 */
public class GlideEngine implements ImageEngine {
    private static GlideEngine instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    private GlideEngine() {
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Sets only a placeholder; unlike GlideUtils.loadImage, no error image is set.
        Glide.with(context).load(url).placeholder(R.mipmap.morentu).into(imageView);
    }
}
