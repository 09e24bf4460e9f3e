package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Stand-in for PictureSelector's camera request: the system camera (ACTION_IMAGE_CAPTURE or
 * ACTION_VIDEO_CAPTURE) writes into a new MediaStore entry in DCIM/Camera; a cancelled capture
 * removes that entry again. Recordings are limited to the maximum length and ones shorter than the
 * minimum are dropped.
 */
public class PictureSelectionCameraModel {

    private final Context context;
    private final int chooseMode;
    private int maxSecond;
    private int minSecond;

    PictureSelectionCameraModel(Context context, int chooseMode) {
        this.context = context;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionCameraModel setRecordVideoMaxSecond(int second) {
        this.maxSecond = second;
        return this;
    }

    public PictureSelectionCameraModel setRecordVideoMinSecond(int second) {
        this.minSecond = second;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        boolean video = chooseMode == SelectMimeType.TYPE_VIDEO;
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, (video ? "VID_" : "IMG_") + name + (video ? ".mp4" : ".jpg"));
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        }
        Uri output = context.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        if (video && maxSecond > 0) intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, maxSecond);
        PictureRequestFragment.start((Activity) context, intent, output, (data, out) -> {
            ArrayList<LocalMedia> result = new ArrayList<>();
            Uri uri = data != null && data.getData() != null ? data.getData() : out;
            if (uri == null) return result;
            LocalMedia media = PictureRequestFragment.toMedia(context, uri, false);
            if (video && minSecond > 0 && durationMs(media.getPath()) < minSecond * 1000L) return result;
            result.add(media);
            return result;
        }, listener);
    }

    /** The recording's length, or Long.MAX_VALUE when it cannot be read. */
    private static long durationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration != null ? Long.parseLong(duration) : Long.MAX_VALUE;
        } catch (RuntimeException e) {
            return Long.MAX_VALUE;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
