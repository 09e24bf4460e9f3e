/*
 * Binds nearby NearbyImageBean pictures into item_new_home_nearby rows for single-column lists.
 * Each bind loads the picture through Glide, toggles the video badge and the name block, writes
 * the uploader and place, and formats the caller-computed distance from getDistances. showName is
 * fixed at construction. The row tap is replaced with onChoseListener, and long press keeps the
 * base handler.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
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
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * Single-column list of nearby pictures: the picture, the uploader's name (when showName), the
 * place and the distance the callers computed (setDistances, in metres; 0 shows none). A tap goes
 * to onChoseListener with the position.
 */
public class NewHomeNearbyAdapter extends BaseRecyclerAdapter<NearbyImageBean, NewHomeNearbyAdapter.ViewHolder> {

    /**
     * Final, so switching the name block on or off needs a new adapter.
     */
    private final boolean showName;

    public NewHomeNearbyAdapter(Context context, boolean showName, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
        this.showName = showName;
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_new_home_nearby, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        holder.iv_video.setVisibility(bean.getPicType() == 0 ? View.GONE : View.VISIBLE);
        holder.lin_name.setVisibility(showName ? View.VISIBLE : View.GONE);
        holder.tv_name.setText(ToolUtils.getString(bean.getUserName()));
        holder.tv_address.setText(ToolUtils.getString(bean.getShootLocName()));
        // A float in metres. The branches below give "" for 0 or less, truncated metres below 1000
        // (850.7 gives "850m"), and kilometres otherwise (1500 passes 1.5 to getDoubleOne).
        float distance = bean.getDistances();
        if (distance <= 0) {
            // Clearing instead of skipping matters, because a recycled row would otherwise keep
            // the previous bean's distance.
            holder.tv_distance.setText("");
        } else if (distance < 1000) {
            holder.tv_distance.setText((int) distance + "m");
        } else {
            holder.tv_distance.setText(ToolUtils.getDoubleOne(distance / 1000) + "km");
        }
        // Overrides the base tap handler set just before bindHolder; the position passed is the
        // one from this bind.
        holder.itemView.setOnClickListener(v -> iClickListener.onChoseListener(position));
    }

    /**
     * Six views found once when the row is inflated and reused on every rebind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final ImageView iv_video;
        private final LinearLayout lin_name;
        private final TextView tv_name;
        private final TextView tv_address;
        private final TextView tv_distance;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
            lin_name = itemView.findViewById(R.id.lin_name);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
