/*
 * Lists footprint groups. Each row shows a numbered name with a picture count, and below it a
 * nested list of sub-items drawn by MineListSubAdapter. Each outer ViewHolder owns one inner
 * RecyclerView and adapter; it creates them once and refills the adapter with the bean's sumList
 * on every bind. A tap on a row name reaches the outer listener through onChoseListener. A tap
 * inside the nested list reaches it through onChildListener, carrying both the child position and
 * the outer row position.
 */
package com.galvavan.androidApp.uinew.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;

/**
 * 我的足迹
 * */
public class MineListAdapter extends BaseRecyclerAdapter<NearbyImageBean, MineListAdapter.ViewHolder> {

    public MineListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_name_list, parent, false);
        return new ViewHolder(view, context, iClickListener);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        // Rows are numbered from 1. For example, position 0 with name "A" and picCount 3 shows
        // "1.A 3 个" when the type is 5 or 10, and "1.A 3 张" for any other type.
        if(bean.getType() == 5 || bean.getType() == 10) {
            holder.name.setText(position + 1 + "." + bean.getName() + " " + bean.picCount + " 个");
        }else {
            holder.name.setText(position + 1 + "." + bean.getName() + " " + bean.picCount + " 张");
        }
        // The hint is hidden first because holders are reused. Without this, a recycled row that
        // was last bound to a type 4 bean would keep showing the note.
        holder.hint.setVisibility(View.GONE);
        if(bean.getType() == 4) {
            holder.hint.setVisibility(View.VISIBLE);
            holder.hint.setText("(2024年8月前上传机位图片时未解析海拔高度)");
        }
        // Only type 5 rows with at least one picture get the map_track colour. Every other row is
        // reset to color_333333, so a reused holder does not keep the highlight.
        if(bean.getType() == 5 && bean.picCount > 0) {
            holder.name.setTextColor(context.getColor(R.color.map_track));
        }else {
            holder.name.setTextColor(context.getColor(R.color.color_333333));
        }
        // A listener is set on every row, but it calls back only for type 5, so taps on other
        // types do nothing.
        holder.name.setOnClickListener(view -> {
            if(bean.getType() == 5)
                iClickListener.onChoseListener(position);
        });
        holder.adapter.setData(bean.sumList);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name, hint;
        private final MineListSubAdapter adapter;

        public ViewHolder(View itemView, Context context, OnAdapterClickListenerImpl iClickListener) {
            super(itemView);

            name = itemView.findViewById(R.id.name);
            hint = itemView.findViewById(R.id.hint);

            RecyclerView recycle = itemView.findViewById(R.id.recycle);
            recycle.setLayoutManager(new LinearLayoutManager(context));
            // The inner listener reads getLayoutPosition at tap time rather than at creation. It
            // therefore reports the outer row this holder currently shows, even after the holder
            // has been reused for another position.
            adapter = new MineListSubAdapter(context, new OnAdapterClickListenerImpl(){
                @Override
                public void onChoseListener(int sonPosition) {
                    iClickListener.onChildListener(sonPosition, getLayoutPosition());
                }
            });
            recycle.setAdapter(adapter);
        }
    }
}
