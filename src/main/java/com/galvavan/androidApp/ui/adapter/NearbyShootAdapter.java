/*
 * Shows NearbyImageBean pictures in item_nearby_shoot cells: Glide loads each picture from the
 * path ToolUtils.videoPath builds, and a video badge is shown or hidden per bean. bindHolder sets
 * no listeners, so the row tap and long press stay the ones the base adapter set, and the index
 * they report is read when the tap happens.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * Three-column grid of the pictures taken at one shooting place. A tap reaches
 * onItemClickListener through the base adapter; picType other than 0 marks a video.
 */
public class NearbyShootAdapter extends BaseRecyclerAdapter<NearbyImageBean, NearbyShootAdapter.ViewHolder> {

    public NearbyShootAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_nearby_shoot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        // Both branches set visibility, so a recycled cell that showed the badge for a video hides
        // it again for a picture with picType 0.
        holder.iv_video.setVisibility(bean.getPicType() == 0 ? View.GONE : View.VISIBLE);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final ImageView iv_video;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
        }
    }
}
