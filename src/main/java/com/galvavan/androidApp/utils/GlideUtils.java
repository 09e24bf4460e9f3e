/*
 * Wraps Glide 3.7 loads into ImageViews with the app's default pictures, in plain, circular and
 * rounded-corner forms. The shaped forms run CenterCrop first and a shape transformation second,
 * so the shape is cut from a picture already cropped to the target size. RoundTransform is the
 * private corner step; it takes its radius in pixels, which loadImageRound converts from dp.
 */
package com.galvavan.androidApp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.galvavan.androidApp.R;

/**
 * Glide 3.7 loads with the app's placeholders: plain, circular (avatars) and rounded corners.
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .placeholder(R.mipmap.morentu)
                .error(R.mipmap.morentu)
                .into(imageView);
    }

    /** Circular avatar, with the default avatar while loading or on failure. */
    public static void loadImageCircle(Context context, String url, ImageView imageView) {
        // CenterCrop fits the picture to the view's size first; the circle is then cut from the
        // centred square of that result.
        Glide.with(context).load(url)
                .placeholder(R.mipmap.morentouxiang)
                .error(R.mipmap.morentouxiang)
                .bitmapTransform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(imageView);
    }

    /** Circular picture from a resource. */
    public static void loadImageCircle(Context context, int resId, ImageView imageView) {
        // Uses the same transforms as the URL version, but with no placeholder or error image.
        Glide.with(context).load(resId)
                .bitmapTransform(new CenterCrop(context), new GlideCircleTransform(context))
                .into(imageView);
    }

    /** Centre-cropped picture with corners rounded by radiusDp. */
    public static void loadImageRound(Context context, String url, ImageView imageView, int radiusDp) {
        // The radius is converted from dp here, so the same radiusDp gives the same visual corners
        // at any screen density.
        Glide.with(context).load(url)
                .placeholder(R.mipmap.morentu)
                .error(R.mipmap.morentu)
                .bitmapTransform(new CenterCrop(context),
                        new RoundTransform(context, ScreenUtil.dip2px(context, radiusDp)))
                .into(imageView);
    }

    /** Rounds a bitmap's corners by a radius in px. */
    private static class RoundTransform extends BitmapTransformation {
        private final int radius;

        RoundTransform(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            // The result keeps the source's size, that is, the size CenterCrop produced.
            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // Nothing is painted outside the rounded rectangle, so the corners come out
            // transparent.
            canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The radius is part of the id, so pictures rounded with different radii get separate
            // cache entries.
            return getClass().getName() + radius;
        }
    }
}
