/*
 * Binds nearby media items into grid cells, where number (3 by default) is the count per row. Each
 * bind sets an end margin from the position, then shows a photo or video thumbnail, an optional
 * user name and a status icon. The image height is fixed once per holder, from the value of number
 * when that holder is created.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;

public class NewNearbyShootZAdapter extends BaseRecyclerAdapter<NearbyImageBean, NewNearbyShootZAdapter.ViewHolder> {

    private boolean showName;
    /**
     * Items per row, used both by the margin rule and by the height rule in ViewHolder. A value of
     * zero would make the modulo in bindHolder throw ArithmeticException.
     */
    private int number =3;
    public void setShowName(boolean showName) {
        this.showName = showName;
    }

    public NewNearbyShootZAdapter(Context context, boolean showName,OnAdapterClickListenerImpl iClickListener) {
        super(context,iClickListener);
        this.showName = showName;

    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_nearby_shoot_z, parent, false);
        return new ViewHolder(v,number);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Every number-th item gets a 7dp end margin. With number 3, positions 2, 5 and 8 match,
        // because 3, 6 and 9 divide by 3. The else branch resets recycled cells to 0.
        if ((position+1) % number == 0){
            params.setMarginEnd(ScreenUtil.dip2px(context,7));
        }else {
            params.setMarginEnd(ScreenUtil.dip2px(context,0));
        }
        NearbyImageBean bean = mList.get(position);
        if(!TextUtils.isEmpty(bean.getPicPath())){
            holder.layout.setVisibility(View.VISIBLE);
            holder.lin_name.setVisibility(showName?View.VISIBLE:View.GONE);
            // Hidden first so that a recycled cell which showed a video does not keep the marker
            // when it shows a photo.
            holder.iv_video.setVisibility(View.GONE);

            // A picType of 0 loads the path under a fixed base address. Any other value is treated
            // as video: it shows the marker and loads from ToolUtils.videoPath.
            if(bean.getPicType()==0){
                Glide.with(context).load("http://cdn.photo-share.example/imageUploadPath3"+bean.getPicPath()).into(holder.iv_icon);
            }else {
                holder.iv_video.setVisibility(View.VISIBLE);
                Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
            }
            holder.tv_name.setText(bean.getUserName());

            // The value is compared as a string. "1" shows the gps icon, "2" shows the free icon,
            // and anything else hides the icon.
            if(ToolUtils.getString(bean.getFreeNavigation()).equals("1")){
                holder.iv_state.setVisibility(View.VISIBLE);
                holder.iv_state.setImageResource(R.mipmap.gps);
            }else  if(ToolUtils.getString(bean.getFreeNavigation()).equals("2")){
                holder.iv_state.setVisibility(View.VISIBLE);
                holder.iv_state.setImageResource(R.mipmap.free);
            }else {
                holder.iv_state.setVisibility(View.GONE);
            }

        }else {
            // Without a picture path, the whole content layout is hidden and any click listener on
            // the cell is cleared.
            holder.layout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }



    }

    public void setNumber(int number) {
        this.number = number;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final ImageView iv_state;
        private final ImageView iv_video;
        private final TextView tv_name;
        private final RelativeLayout lin_name;
        private final LinearLayout layout;

        public ViewHolder(View view,int number) {
            super(view);
            iv_icon = view.findViewById(R.id.iv_icon);
            iv_state = view.findViewById(R.id.iv_state);
            iv_video = view.findViewById(R.id.iv_video);
            tv_name = view.findViewById(R.id.tv_name);
            lin_name = view.findViewById(R.id.lin_name);
            layout = view.findViewById(R.id.layout);

            // The height depends on number at creation time. A value of 3 gives 100dp. A value of
            // 5 gives a fifth of the screen width less 42dp; for example, if 42dp is 126px on a
            // 1080px screen, the height is (1080 - 126) / 5 = 190px. Any other value leaves the
            // layout's own height.
            ViewGroup.LayoutParams lp = iv_icon.getLayoutParams();
            if(number==3){
                lp.height  = ScreenUtil.dip2px(context,100);
            }else if(number==5){
                lp.height = (ScreenUtil.getScreenWidth(context)-ScreenUtil.dip2px(context,42))/5;

            }
            iv_icon.setLayoutParams(lp);

        }
    }
}
