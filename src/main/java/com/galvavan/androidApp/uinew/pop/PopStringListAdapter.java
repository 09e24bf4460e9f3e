/*
 * Single-choice list of CommonType rows, each showing a name and an optional day label. Tapping
 * either text selects that row alone, refreshes the list, and then reports the position through
 * onChoseListener. getSelect returns the first selected row, or null when none is selected.
 */
package com.galvavan.androidApp.uinew.pop;

import android.content.Context;
import android.text.TextUtils;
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

public class PopStringListAdapter extends BaseRecyclerAdapter<CommonType, PopStringListAdapter.ViewHolder> {

    public PopStringListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_select_str, parent,
                false));
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        final CommonType data = mList.get(position);
        // An empty or null year hides the day label; the text below is still set, so a hidden
        // label holds "第null天" or "第天".
        if (TextUtils.isEmpty(data.getYear())){
            holder.tv_time.setVisibility(View.GONE);
        }else {
            holder.tv_time.setVisibility(View.VISIBLE);
        }
        // A year of "3" shows "第3天".
        holder.tv_time.setText( "第" + data.getYear() + "天");
        holder.tv_name.setText(ToolUtils.getString(data.getName()));
        // Both texts are recoloured on every bind so a recycled row does not keep the previous
        // row's colours.
        if (data.isSelect()) {
            holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.tv_time.setTextColor(ToolUtils.showColor(context, R.color.read));
        } else {
            holder.tv_name.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.tv_time.setTextColor(ToolUtils.showColor(context, R.color.color666666));
        }

        // setSelect runs before the listener, so a getSelect call inside onChoseListener already
        // sees the tapped row.
        holder.tv_name.setOnClickListener(v -> {
            setSelect(position);
            iClickListener.onChoseListener(position);
        });

        holder.tv_time.setOnClickListener(v -> {
            setSelect(position);
            iClickListener.onChoseListener(position);
        });


    }

    /**
     * Sets the flag only on the matching index, so at most one row stays selected, and a position
     * outside the list clears them all. A full refresh is used because the old selected row is not
     * tracked.
     */
    public void setSelect(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(position == i);
        }

        notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first selected item; null for an empty list or no selection, so
     * callers must check.
     */
    public CommonType getSelect() {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
