/*
 * Shows the sub-items of one footprint row, each as a name and a picture count; it serves as the
 * nested list inside MineListAdapter. Which count is shown depends on the static
 * MineListActivity.lookPage flag. A tap on either text goes to the listener with the item's
 * position, and the parent adapter turns that into an onChildListener call.
 */
package com.galvavan.androidApp.uinew.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.uinew.home.MineListActivity;

/**
 * 我的足迹
 * */
public class MineListSubAdapter extends BaseRecyclerAdapter<NearbyImageBean, MineListSubAdapter.ViewHolder> {

    public MineListSubAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_name_list_sub, parent, false);
        return new ViewHolder(view, context, iClickListener);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // When lookPage is true the count comes from openPicCount, otherwise from picCount. For
        // example, a bean with openPicCount 8 and picCount 12 shows "8 张" in the first case and
        // "12 张" in the second.
        int count = MineListActivity.lookPage ? bean.openPicCount : bean.picCount;
        holder.tv_name.setText(bean.getName());
        holder.tv_count.setText(count + " 张");
        // The name and the count share the same callback, so a tap on either reports the position
        // captured at this bind.
        holder.tv_name.setOnClickListener(view -> {
            iClickListener.onChoseListener(position);
        });
        holder.tv_count.setOnClickListener(view -> {
            iClickListener.onChoseListener(position);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name, tv_count;

        public ViewHolder(View itemView, Context context, OnAdapterClickListenerImpl iClickListener) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }
}
