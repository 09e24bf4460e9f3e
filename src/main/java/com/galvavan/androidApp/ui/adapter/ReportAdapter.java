/*
 * Lists report options as text rows and colors the first row differently from the rest.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * 举报
 */
public class ReportAdapter extends BaseRecyclerAdapter<CommonType, ReportAdapter.ViewHolder> {

    public ReportAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ReportAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_report, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType type = mList.get(position);
        // Row 0 gets color999999 and every other row gets map_track, both resolved through
        // ToolUtils.showColor. Both branches set a color because a recycled holder that last
        // showed row 0 would otherwise keep the gray.
        if (position == 0) {
            holder.tv_title.setTextColor(ToolUtils.showColor(context, R.color.color999999));
        } else {
            holder.tv_title.setTextColor(ToolUtils.showColor(context, R.color.map_track));
        }
        holder.tv_title.setText(type.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

}
