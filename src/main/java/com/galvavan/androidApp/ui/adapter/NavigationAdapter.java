/*
 * Binds server-side collect beans into item_navigation rows: Glide loads the picture from the path
 * ToolUtils.videoPath builds, and the title and thumbs-up time are set as text.
 * BaseRecyclerAdapter calls getHolder and bindHolder. bindHolder then swaps the base row tap for
 * onChoseListener and adds separate taps on the picture and the delete text. Long press is left
 * alone and still reaches onItemLongClickListener.
 */
package com.galvavan.androidApp.ui.adapter;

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
 * Collected camera positions from the server. A row tap opens the position (onChoseListener), the
 * picture opens it large (onEditItemListener) and the delete text removes the collect
 * (onDelItemListener).
 */
public class NavigationAdapter extends BaseRecyclerAdapter<NearbyImageBean, NavigationAdapter.ViewHolder> {

    public NavigationAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_navigation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        // Same title as the detail screen: "user·place", or the user alone.
        String name = ToolUtils.getString(bean.getUserName());
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the title as the user
        // part only.
        if (!TextUtils.isEmpty(bean.getName())) name = name + "·" + bean.getName();
        holder.tv_name.setText(name);
        holder.tv_time.setText(ToolUtils.getString(bean.thumbsUpTime));

        // Replaces the listener the base adapter set just before bindHolder, so row taps go to
        // onChoseListener rather than onItemClickListener. All three listeners pass the position
        // bindHolder received, not one read at tap time.
        holder.itemView.setOnClickListener(v -> iClickListener.onChoseListener(position));
        holder.iv_icon.setOnClickListener(v -> iClickListener.onEditItemListener(position));
        holder.tv_del.setOnClickListener(v -> iClickListener.onDelItemListener(position));
    }

    /**
     * Holds the four views, looked up once per inflated row, so bindHolder makes no findViewById
     * calls.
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
