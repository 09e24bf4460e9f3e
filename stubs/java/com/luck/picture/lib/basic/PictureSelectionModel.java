package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Stand-in for PictureSelector's gallery request: opens the system picker (ACTION_GET_CONTENT on
 * image/* or video/*, several items when more than one may be chosen) and hands back at most
 * maxSelectNum items, leaving out files over the size limit (in KB) and, unless allowed, GIFs.
 */
public class PictureSelectionModel {

    private final Context context;
    private final int chooseMode;
    private int maxSelectNum = 1;
    private long maxFileSizeKb;
    private boolean gif = true;

    PictureSelectionModel(Context context, int chooseMode) {
        this.context = context;
        this.chooseMode = chooseMode;
    }

    /** The system picker draws its own thumbnails. */
    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        // The engine is ignored in this stub, unlike PictureSelector, which keeps it and loads the
        // images of its own album screen with it.
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setSelectMaxFileSize(long kb) {
        this.maxFileSizeKb = kb;
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(chooseMode == SelectMimeType.TYPE_VIDEO ? "video/*" : "image/*");
        if (maxSelectNum > 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        PictureRequestFragment.start((Activity) context, intent, null, (data, output) -> {
            ArrayList<LocalMedia> result = new ArrayList<>();
            if (data != null) {
                for (android.net.Uri uri : PictureRequestFragment.uris(data)) {
                    result.add(PictureRequestFragment.toMedia(context, uri, true));
                }
            }
            for (Iterator<LocalMedia> it = result.iterator(); it.hasNext(); ) {
                LocalMedia media = it.next();
                boolean tooBig = maxFileSizeKb > 0 && media.getSize() > maxFileSizeKb * 1024;
                if (tooBig || (!gif && "image/gif".equals(media.getMimeType()))) it.remove();
            }
            while (result.size() > maxSelectNum) result.remove(result.size() - 1);
            return result;
        }, listener);
    }
}
