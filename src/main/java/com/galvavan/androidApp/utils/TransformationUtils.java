/*
 * A Glide ImageViewTarget that shows the loaded bitmap and then sets the ImageView's height so the
 * view keeps the bitmap's aspect ratio at the view's current width.
 */
package com.galvavan.androidApp.utils;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationUtils extends ImageViewTarget<Bitmap> {
    private ImageView target;

    public TransformationUtils(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    protected void setResource(Bitmap resource) {
        view.setImageBitmap(resource);
        if (resource == null) {
            return;
        }
        //按图片宽高比调整控件高度
        int bitmapWidth = resource.getWidth();
        int bitmapHeight = resource.getHeight();
        // The 0.1 factors cancel out. For example, a view 1080 wide and a bitmap 540×300 give q =
        // 108/54 = 2 and a height of 600. A null bitmap clears the image and leaves the height
        // unchanged.
        float i = (float) (target.getWidth() * 0.1);
        float j = (float) (bitmapWidth * 0.1);

        float q = i / j;
        int vw1 = (int) (bitmapHeight * q);
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = vw1;
        target.setLayoutParams(layoutParams);
    }
}
