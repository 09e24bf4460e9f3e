package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for PictureSelector's image loading engine (the app's GlideEngine implements it). The
 * stand-in's preview loads through loadImage(Context, String, ImageView).
 */
public interface ImageEngine {

    /**
     * The library's ImageEngine declares more methods.
     */
    void loadImage(Context context, String url, ImageView imageView);
}
