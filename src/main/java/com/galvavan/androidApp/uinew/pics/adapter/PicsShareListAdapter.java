package com.galvavan.androidApp.uinew.pics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * Rows of the atlas list: cover (first picture), title, picture count and creation time. A tap
 * reaches onItemClickListener through the base adapter.
 */
public class PicsShareListAdapter extends BaseRecyclerAdapter<NearbyImageBean, PicsShareListAdapter.ViewHolder> {

    public PicsShareListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pics_share, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).error(R.mipmap.morentu).into(holder.iv_icon);
        holder.tv_title.setText(bean.shareMsg);
        holder.tv_count.setText("图片 " + bean.picCount + " 张");
        holder.tv_time.setText(ToolUtils.getString(bean.getTime()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final TextView tv_title;
        private final TextView tv_count;
        private final TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
