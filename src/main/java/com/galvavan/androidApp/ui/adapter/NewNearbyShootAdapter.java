/*
 * Lays NearbyImageBean pictures into item_new_nearby_shoot grid cells. bindHolder first sets each
 * cell's end margin from its column. It then either hides a padding bean's body and strips its
 * listeners, or fills the picture, video badge and optional uploader name. setShowName and
 * setNumber change shared fields and call notifyDataSetChanged, so every visible cell is rebound
 * with the new values. number has to equal the grid's column count for the margins to land on the
 * last column.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ScreenUtil;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * Grid of nearby pictures in their own proportions (the square variant is NewNearbyShootZAdapter).
 * number is the column count; the last cell of each row gets a 7dp end margin. Beans without a
 * picture path (bottom padding) keep their slot but show nothing. A tap reaches
 * onItemClickListener through the base adapter.
 */
public class NewNearbyShootAdapter extends BaseRecyclerAdapter<NearbyImageBean, NewNearbyShootAdapter.ViewHolder> {

    private boolean showName;
    /**
     * Must be above zero: bindHolder takes position modulo number, and 0 would throw
     * ArithmeticException.
     */
    private int number = 3;

    public NewNearbyShootAdapter(Context context, boolean showName, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.showName = showName;
    }

    public void setShowName(boolean showName) {
        this.showName = showName;
        notifyDataSetChanged();
    }

    public void setNumber(int number) {
        this.number = number;
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_new_nearby_shoot, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        // Set for every cell, padding included and before the early return, so a recycled holder
        // never keeps the margin of an earlier column. With number 3, positions 2, 5 and 8 get 7dp
        // and all others get 0.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        params.setMarginEnd(ScreenUtil.dip2px(context, (position + 1) % number == 0 ? 7 : 0));
        NearbyImageBean bean = mList.get(position);
        if (TextUtils.isEmpty(bean.getPicPath())) {
            // Clearing the listeners removes the base adapter's handlers for this bind only; they
            // come back on the next bind of a real bean.
            holder.layout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        // Restores a body that was hidden when this holder last showed a padding bean.
        holder.layout.setVisibility(View.VISIBLE);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        holder.iv_video.setVisibility(bean.getPicType() == 0 ? View.GONE : View.VISIBLE);
        holder.lin_name.setVisibility(showName ? View.VISIBLE : View.GONE);
        holder.tv_name.setText(ToolUtils.getString(bean.getUserName()));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layout;
        private final ImageView iv_icon;
        private final ImageView iv_video;
        private final LinearLayout lin_name;
        private final TextView tv_name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
            lin_name = itemView.findViewById(R.id.lin_name);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
