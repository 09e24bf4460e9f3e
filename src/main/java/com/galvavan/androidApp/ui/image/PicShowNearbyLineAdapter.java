/*
 * RecyclerView adapter for a preview strip of at most five NearbyImageBean thumbnails, loaded with
 * rounded corners through GlideUtils. Each ViewHolder sizes its image to one fifth of the screen
 * width less 45dp, with the height at 0.66 of that width.
 */
package com.galvavan.androidApp.ui.image;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;

public class PicShowNearbyLineAdapter extends BaseRecyclerAdapter<NearbyImageBean, PicShowNearbyLineAdapter.ViewHolder> {

    public PicShowNearbyLineAdapter(Context context, OnAdapterClickListenerImpl onAdapterClickListenerImpl) {
        super(context, onAdapterClickListenerImpl);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pic_list_z_5, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // The URL to load comes from ToolUtils.videoPath applied to the bean path.
        GlideUtils.loadImageRound(context, ToolUtils.videoPath(bean.getPicPath()), holder.iv_icon, 3);

    }

    @Override
    public int getItemCount() {
        // Caps the strip at five: 8 items show 5, and 3 items show 3.
        return Math.min(mList.size(), 5);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_icon;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            // Despite its name, this value is a cell width. Example: a 1080 px screen where 45dp
            // is 135 px gives (1080 - 135) / 5 = 189 px wide, and 189 * 0.66 = 124.74, cast to 124
            // px high.
            int screenHeight = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 45)) / 5;
            ViewGroup.LayoutParams layoutParams = iv_icon.getLayoutParams();
            layoutParams.height = (int) ((float) screenHeight * 0.66f);
            layoutParams.width = (int) ((float) screenHeight);
            iv_icon.setLayoutParams(layoutParams);
        }
    }
}
