package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's playback callback type. The app only ever clears it (passes null),
 * so the stand-in player has no events to report through it.
 */
public interface VideoAllCallBack {
}
