/*
 * Lists CommonType entries as text rows like SetNumAdapter does, except that a mode fixed at
 * construction picks which field of each entry is shown.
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

public class SetNumsAdapter extends BaseRecyclerAdapter<CommonType, SetNumsAdapter.ViewHolder> {

    /**
     * Display mode, fixed at construction: 1 shows getShootLocName, 2 shows getYear, and any other
     * value shows getName.
     */
    private int type;

    public SetNumsAdapter(Context context, int type, OnAdapterClickListenerImpl listener) {
        super(context, listener);
        this.type = type;
    }

    @Override
    protected SetNumsAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_set_num, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType type = mList.get(position);
        // Null entries are skipped and leave the row unchanged.
        if (type != null) {
            // this.type is needed because the local CommonType variable shadows the field. For
            // example, an adapter built with mode 2 shows each entry's year.
            if (this.type==1){
                holder.set_num_text.setText(ToolUtils.getString(type.getShootLocName()));
            }else if (this.type==2){
                holder.set_num_text.setText(ToolUtils.getString(type.getYear()));
            }else{
                holder.set_num_text.setText(ToolUtils.getString(type.getName()));
            }

            // Whatever the mode, the color comes from a positive resId and otherwise falls back to
            // color_333333.
            holder.set_num_text.setTextColor(ToolUtils.showColor(context, type.getResId() <= 0 ? R.color.color_333333 : type.getResId()));
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView set_num_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            set_num_text = itemView.findViewById(R.id.set_num_text);
        }
    }

}
