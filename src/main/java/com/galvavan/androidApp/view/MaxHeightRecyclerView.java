/*
 * A RecyclerView whose height can be capped: onMeasure replaces the parent's height spec with an
 * AT_MOST spec when a positive maximum has been set.
 */
package com.galvavan.androidApp.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Zero, the default, or any negative value means no cap, and the parent's spec is used
     * unchanged.
     */
    private int mMaxHeight;
    public void setMaxHeight(final int maxHeight) {
        // requestLayout makes the new cap apply on the next measure pass.
        mMaxHeight = maxHeight; requestLayout();
    }

    public MaxHeightRecyclerView(final Context context) {super(context);  }
    public MaxHeightRecyclerView(final Context context, final AttributeSet attrs) {super(context, attrs);  }
    public MaxHeightRecyclerView(final Context context, final AttributeSet attrs, final int defStyle){super(context, attrs, defStyle);  }
    @Override protected void onMeasure(final int widthSpec, final int heightSpec) {
        int height = heightSpec;
        if (mMaxHeight > 0) {
            // With a maximum of 600 the list is measured at up to 600 px, or shorter if its items
            // need less. The parent's own spec, even an exact one, is ignored here.
            height = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, height);
    }
}
