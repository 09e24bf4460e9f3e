/*
 * Shows media thumbnails in a grid of number columns, 3 by default. Every bind reapplies the image
 * height for the current number, and setNumber refreshes the list. Both margins and heights
 * therefore follow a change of column count.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;

public class PicEditSelectAdapter extends BaseRecyclerAdapter<MatchingImageBean, PicEditSelectAdapter.ViewHolder> {
    /**
     * Columns per row, read by getHolder, applyHeight and the margin rule. It must not be zero, or
     * the modulo in bindHolder throws.
     */
    private int number =3;
    public PicEditSelectAdapter(Context context,  OnAdapterClickListenerImpl iClickListener) {
        super(context,iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_pic_edit_100, parent, false);
        return new ViewHolder(v,number);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean bean = mList.get(position);
        // Reset before the type check so that a recycled video cell's marker does not show on a
        // photo.
        holder.iv_video.setVisibility(View.GONE);
        holder.applyHeight(number);

        // A value of 0 means a photo under the base prefix. Other values load a video thumbnail
        // and show the marker.
        if(bean.getPicType()==0){
            Glide.with(context).load("http://cdn.photo-share.example/imageUploadPath3"+bean.getPicPath()).into(holder.iv_icon);
        }else {
            holder.iv_video.setVisibility(View.VISIBLE);
            Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        }


        // Forwards taps with the bound position, but only when a listener was supplied.
        holder.itemView.setOnClickListener(v -> {
            if(iClickListener!=null){
                iClickListener.onItemClickListener(v,position);
            }
        });

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Every number-th item gets a 7dp end margin, for example positions 4 and 9 when number is
        // 5. All other items are reset to 0.
        if ((position+1) % number == 0){
            params.setMarginEnd(ScreenUtil.dip2px(context,7));
        }else {
            params.setMarginEnd(ScreenUtil.dip2px(context,0));
        }


    }

    /**
     * The refresh rebinds margins and image heights for the new count, so holders created
     * before the change take the new height too.
     */
    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final ImageView iv_video;
        private final int defaultHeight;

        public ViewHolder(View view,int number) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_video = view.findViewById(R.id.iv_video);

            // Captured before applyHeight overwrites the params, so counts other than 3, 5 or 7
            // fall back to the layout's own height.
            defaultHeight = iv_icon.getLayoutParams().height;
            applyHeight(number);
        }

        /**
         * Maps the count to a fixed height: 3 gives 100dp, 5 gives 80dp and 7 gives 60dp.
         */
        private void applyHeight(int number) {
            ViewGroup.LayoutParams lp = iv_icon.getLayoutParams();
            if(number==3){
                lp.height  = ScreenUtil.dip2px(context,100);
            }else if(number==5){
                lp.height = ScreenUtil.dip2px(context,80);
            }else if(number==7){
                lp.height = ScreenUtil.dip2px(context,60);
            }else {
                lp.height = defaultHeight;
            }
            iv_icon.setLayoutParams(lp);
        }
    }
}
