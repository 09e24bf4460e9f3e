/*
 * Shows media thumbnails in square cells, each with a toggle icon for single selection. Taps on
 * the cell and taps on the toggle icon reach the listener as separate callbacks. The adapter
 * changes its selection flags only in setChose, and getPicIds reads them back.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class PicEditSelectsOneAdapter extends BaseRecyclerAdapter<MatchingImageBean, PicEditSelectsOneAdapter.ViewHolder> {
    public PicEditSelectsOneAdapter(Context context,  OnAdapterClickListenerImpl iClickListener) {
        super(context,iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_yj_pic_more_edit, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MatchingImageBean bean = mList.get(position);
        // Both branches set the video marker's visibility, so a recycled cell shows it only for
        // non-photo items.
        if(bean.getPicType()==0){
            Glide.with(context).load("http://cdn.photo-share.example/imageUploadPath3"+bean.getPicPath()).into(holder.iv_icon);
            holder.iv_video.setVisibility(View.GONE);
        }else {
            holder.iv_video.setVisibility(View.VISIBLE);
            Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        }


        // xuan2 marks a selected item and xuan1 an unselected one.
        if(bean.isSelect()){
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        }else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }

        holder.itemView.setOnClickListener(v -> {
            if(iClickListener!=null){
                iClickListener.onItemClickListener(v,position);
            }
        });
        holder.iv_select.setOnClickListener(v -> {
            if(iClickListener!=null){
                iClickListener.onChoseListener(position);
            }
        });


    }

    /**
     * Clears every flag and then sets the one at pisition, so after the call exactly one item is
     * selected. A position outside the list throws IndexOutOfBoundsException after the flags are
     * already cleared. The full refresh redraws all the toggle icons.
     */
    public void setChose(int pisition){
        for(MatchingImageBean bean: mList){
            bean.setSelect(false);
        }
        mList.get(pisition).setSelect(true);
        notifyDataSetChanged();;
    }

    /**
     * Returns a new list of every bean whose flag is set, in list order. The list is empty when
     * nothing is selected.
     */
    public List<MatchingImageBean> getPicIds(){
        List<MatchingImageBean> list = new ArrayList<>();
        for(MatchingImageBean bean: mList){
            if(bean.isSelect()){
                list.add(bean);
            }
        }
        return list;
    }



    public  class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_select;
        private final ImageView iv_icon;
        private final ImageView iv_video;

        public ViewHolder(View view) {
            super(view);
            iv_select = view.findViewById(R.id.iv_select);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_video = view.findViewById(R.id.iv_video);
            RelativeLayout ll_top = view.findViewById(R.id.ll_top);
            ViewGroup.LayoutParams lp = ll_top.getLayoutParams();
            // The cell is a square whose side is a third of the screen width less 65dp. For
            // example, if 65dp is 195px on a 1080px screen, the side is (1080 - 195) / 3 = 295px.
            lp.width  = (ScreenUtil.getScreenWidth(context)-ScreenUtil.dip2px(context,65))/3;
            lp.height = (ScreenUtil.getScreenWidth(context)-ScreenUtil.dip2px(context,65))/3;
            ll_top.setLayoutParams(lp);
        }
    }
}
