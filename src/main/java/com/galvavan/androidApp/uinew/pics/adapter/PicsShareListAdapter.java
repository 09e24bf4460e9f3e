package com.galvavan.androidApp.uinew.pics.adapter;

import android.content.Context;
import android.text.TextUtils;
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
 * reaches onItemClickListener through the base adapter; the open flag reports onChoseListener and
 * the place onEditItemListener.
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
        boolean open = bean.isOpen == 1;
        holder.tv_open.setText(open ? "公开" : "不公开");
        holder.tv_open.setTextColor(ToolUtils.showColor(context, open ? R.color.white : R.color.color_333333));
        holder.tv_open.setBackgroundColor(ToolUtils.showColor(context, open ? R.color.appColor : R.color.color_EDEDED));
        holder.tv_open.setOnClickListener(v -> iClickListener.onChoseListener(holder.getAdapterPosition()));
        holder.tv_loc.setText(TextUtils.isEmpty(bean.getLocId()) ? "设置地点" : "修改地点");
        holder.tv_loc.setOnClickListener(v -> iClickListener.onEditItemListener(holder.getAdapterPosition()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final TextView tv_title;
        private final TextView tv_count;
        private final TextView tv_time;
        private final TextView tv_open;
        private final TextView tv_loc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_open = itemView.findViewById(R.id.tv_open);
            tv_loc = itemView.findViewById(R.id.tv_loc);
        }
    }
}
