/*
 * Plays the video whose path or URL comes as a string extra, using a GSY standard player that
 * loops and starts at once. OrientationUtils handles the fullscreen button, and back first leaves
 * fullscreen before closing. Resume and pause go to the player, and onDestroy releases every
 * managed video and the orientation listener.
 */
package com.galvavan.androidApp.ui.activity;

import android.util.Log;
import android.view.View;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoActivity extends BaseMVPActivity {

    private OrientationUtils orientationUtils;
    private StandardGSYVideoPlayer videoPlayer;

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra(ContantParmer.DATA);
        Log.e("url", url + "");
        videoPlayer = findViewById(R.id.detail_player);
        videoPlayer.setUp(url, true, "");
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.getFullscreenButton().setOnClickListener(v -> orientationUtils.resolveByClick());
        videoPlayer.setIsTouchWiget(true);
        videoPlayer.getBackButton().setOnClickListener(v -> onBackPressed());
        videoPlayer.setLooping(true);
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onBackPressed() {
        // A screen type of 0 (labelled landscape) means fullscreen. Back then clicks the
        // fullscreen button to leave it instead of closing the activity.
        if (orientationUtils.getScreenType() == 0) {//横屏
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // The player callbacks are cleared before the activity closes.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void getData() {

    }
}
