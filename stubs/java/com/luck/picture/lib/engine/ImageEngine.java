package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for PictureSelector's image loading engine (the app's GlideEngine implements it). The
 * stand-in's preview loads through loadImage(Context, String, ImageView); the library's other
 * hooks are kept as no-op defaults so an engine written for the library still compiles.
 */
public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);

    default void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
    }

    default void loadAlbumCover(Context context, String url, ImageView imageView) {
    }

    default void loadGridImage(Context context, String url, ImageView imageView) {
    }

    default void pauseRequests(Context context) {
    }

    default void resumeRequests(Context context) {
    }
}
