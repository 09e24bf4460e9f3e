package com.galvavan.androidApp.uinew.pics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * Square-cell grid of an album's pictures (PicsShowListAdapter shows them in their own
 * proportions). number is the column count, 5 by default; each cell is as high as it is wide and
 * the last cell of a row gets a 7dp end margin. picType 1 marks a video. A tap reaches
 * onItemClickListener through the base adapter.
 */
public class PicShowListZAdapter extends BaseRecyclerAdapter<MatchingImageBean, PicShowListZAdapter.ViewHolder> {

    private int number = 5;

    public PicShowListZAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pic_show_list_z, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean bean = mList.get(position);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.setMarginEnd(ScreenUtil.dip2px(context, (position + 1) % number == 0 ? 7 : 0));
        // Side of a square: the screen width less 7dp per column of spacing, split into number.
        ViewGroup.LayoutParams lp = holder.iv_icon.getLayoutParams();
        lp.height = (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 7) * (number + 1)) / number;
        holder.iv_icon.setLayoutParams(lp);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        holder.iv_video.setVisibility(bean.getPicType() == 1 ? View.VISIBLE : View.GONE);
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
