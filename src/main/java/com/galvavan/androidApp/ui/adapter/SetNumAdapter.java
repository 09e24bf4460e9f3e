/*
 * Lists CommonType entries as single text rows, each of which can take its color from its entry.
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

public class SetNumAdapter extends BaseRecyclerAdapter<CommonType, SetNumAdapter.ViewHolder> {

    public SetNumAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected SetNumAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_set_num, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType type = mList.get(position);
        // A null entry is skipped, so its row keeps whatever its views already showed.
        if (type != null) {
            holder.set_num_text.setText(ToolUtils.getString(type.getName()));
            // A positive resId is used as the color resource; zero or a negative value falls back
            // to color_333333. For example, resId 0 shows color_333333, while resId R.color.read
            // shows that color. Both paths set a color, so a recycled row never keeps the previous
            // entry's color.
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
