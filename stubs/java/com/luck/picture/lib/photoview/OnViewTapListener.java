package com.luck.picture.lib.photoview;

import android.view.View;

/** Stand-in for PictureSelector's PhotoView tap callback (x, y in view coordinates). */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
