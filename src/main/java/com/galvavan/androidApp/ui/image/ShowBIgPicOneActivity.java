/*
 * Opens a single picture, given as an intent extra, full screen. One image is loaded straight
 * away, and a second one from another prefix is loaded at original size with download progress
 * shown. When the second image is ready, the first one and the progress UI are hidden. A tap on
 * either image closes the activity with the a3 exit animation.
 */
package com.galvavan.androidApp.ui.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.photoview.PhotoView;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.utils.glide.ProgressInterceptor;

public class ShowBIgPicOneActivity extends BaseMVPActivity {
    private PhotoView imageView;
    private PhotoView image;
    private ProgressBar progressView;
    private TextView tv_hint;

    /**
     * The path is stored under the "path" key, which getData reads back.
     */
    public static void startMyPicActivity(Activity activity, String path) {
        Intent intent = new Intent(activity, ShowBIgPicOneActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    protected void setStatubarColor() {
        StatusBarUtil.setStatusBarIn(activity, false);
    }

    @Override
    protected void initView() {
        tv_hint = findViewById(R.id.tv_hint);
        progressView = findViewById(R.id.progress);
        image = findViewById(R.id.image);
        imageView = findViewById(R.id.preview_image);
    }

    @Override
    protected void getData() {
        String strData = getIntent().getStringExtra("path");

        // This first request fills the lower image at once, so something is visible while the
        // tracked load runs.
        Glide.with(activity).load(ToolUtils.videoPath("http://cdn.picstore.example/imageUploadPath3", strData)).into(image);

        String path = ToolUtils.videoPath("http://cdn.picstore.example/imageUploadPath1", strData);

        // Each progress update waits 100 ms, then sets the bar and logs the value.
        ProgressInterceptor.addListener(path, progress -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            progressView.setProgress(progress);
            Log.e(TAG, "progress: " + progress);
        });
        // Skips Glide's disk cache and asks for the picture's original pixel size instead of
        // fitting it to the view.
        Glide.with(activity).load(path).diskCacheStrategy(DiskCacheStrategy.NONE)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(new GlideDrawableImageViewTarget(imageView) {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);
                progressView.setVisibility(View.VISIBLE);
                tv_hint.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable>
                    animation) {
                super.onResourceReady(resource, animation);
                // The load is finished, so the progress listener for this URL is removed.
                ProgressInterceptor.removeListener(path);
                image.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                tv_hint.setVisibility(View.GONE);

            }
        });
        imageView.setOnViewTapListener((view, v, v1) -> {
            finish();
            overridePendingTransition(0, R.anim.a3);

        });
        // The first image is visible only while the tracked load is pending, so tapping it also
        // removes the progress listener before closing.
        image.setOnViewTapListener((view, v, v1) -> {
            ProgressInterceptor.removeListener(path);
            finish();
            overridePendingTransition(0, R.anim.a3);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_one_big;
    }


}
