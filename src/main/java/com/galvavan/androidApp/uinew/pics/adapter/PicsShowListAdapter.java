/*
 * Binds MatchingImageBean items to grid cells. Each cell loads its picture with Glide, toggles the
 * video and selected markers, and forwards taps to the listener. The cell that ends each row gets
 * an extra end margin. The row length comes from number, and setNumber changes it and rebinds
 * every cell.
 */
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
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * Grid of matched pictures. A picType of 1 marks a video, and only then is iv_video shown; a
 * picked picture (isSelect) shows tv_select.
 */
public class PicsShowListAdapter extends BaseRecyclerAdapter<MatchingImageBean, PicsShowListAdapter.ViewHolder> {


    public PicsShowListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }


    @Override
    protected PicsShowListAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pic_edit_3, parent, false);
        return new PicsShowListAdapter.ViewHolder(view);
    }

    @Override
    protected void bindHolder(PicsShowListAdapter.ViewHolder holder, final int position) {
        MatchingImageBean bean = mList.get(position);

        // The stored path is first passed through ToolUtils.videoPath, and Glide then loads the
        // result into iv_icon asynchronously.
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        holder.iv_video.setVisibility(bean.getPicType() == 1 ? View.VISIBLE : View.GONE);
        holder.tv_select.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);

        // The listener is null-checked, so the adapter can be built without one and taps are then
        // ignored.
        holder.itemView.setOnClickListener(v -> {
            if (iClickListener != null) {
                iClickListener.onItemClickListener(v, position);
            }
        });

        // RecyclerView child layout params extend MarginLayoutParams, so this cast holds for cells
        // laid out by the RecyclerView.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // With number 5, positions 4, 9 and 14 close a row and get 7dp. Every other cell is reset
        // to 0 explicitly, because a recycled holder would otherwise keep its old margin.
        if ((position + 1) % number == 0) {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context, 7));
        } else {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context, 0));
        }
    }

    /**
     * Cells per row, 5 by default; it must not be 0 or the modulo in bindHolder throws
     * ArithmeticException.
     */
    private int number = 5;
    public void setNumber(int number) {
        this.number = number;

        // A full refresh makes every visible cell recompute its end margin for the new row length.
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final ImageView iv_video;
        private final TextView tv_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_icon = itemView.findViewById(R.id.iv_icon);
            this.iv_video = itemView.findViewById(R.id.iv_video);
            this.tv_select = itemView.findViewById(R.id.tv_select);
        }
    }

}
