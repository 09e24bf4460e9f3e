/*
 * Binds device-stored SaveLocationBean rows into item_navigation_local: the picture through Glide,
 * and the location name and creation time as text. The base adapter creates and binds holders.
 * bindHolder then replaces the row tap with onChoseListener and wires the delete text, while long
 * press keeps the base handler and reaches onItemLongClickListener. Unlike the server list, the
 * picture has no tap of its own, so a tap on it counts as a row tap.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * Camera positions collected on this device. A row tap opens the position (onChoseListener) and
 * the delete text removes it (onDelItemListener).
 */
public class NavigationLocalAdapter extends BaseRecyclerAdapter<SaveLocationBean, NavigationLocalAdapter.ViewHolder> {

    public NavigationLocalAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_navigation_local, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        SaveLocationBean bean = mList.get(position);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        holder.tv_name.setText(ToolUtils.getString(bean.getLocationName()));
        holder.tv_time.setText(ToolUtils.getString(bean.getCreateTime()));

        // Captures position at bind time; setData and setMoreData always call
        // notifyDataSetChanged, so rows are rebound with fresh positions after a replace or
        // append.
        holder.itemView.setOnClickListener(v -> iClickListener.onChoseListener(position));
        holder.tv_del.setOnClickListener(v -> iClickListener.onDelItemListener(position));
    }

    /**
     * Caches the row's views; tv_del is found here for the delete listener that bindHolder sets.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_del = itemView.findViewById(R.id.tv_del);
        }
    }
}
