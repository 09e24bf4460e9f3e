/*
 * Shows CommonType items as rows with a name and a selected or unselected icon, and keeps exactly
 * one of them selected by setting each item's own select flag. A row tap first updates the flags
 * and then reports the position to the listener through onChoseListener. getSelect reads the
 * result back by scanning for the first flagged item.
 */
package com.galvavan.androidApp.uicom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

public class SelectThrAdapter extends BaseRecyclerAdapter<CommonType, SelectThrAdapter.ViewHolder> {

    public SelectThrAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_select_h, parent, false));
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        CommonType bean = mList.get(position);
        // The name passes through ToolUtils.getString before it is shown.
        holder.tv_name.setText(ToolUtils.getString(bean.getName()));
        if (bean.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.xuan2);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan1);
        }
        // The position is captured when the row is bound. setSelect's notifyDataSetChanged rebinds
        // every row, so the captured positions stay current after each tap.
        holder.lin.setOnClickListener(v -> {
            setSelect(position);
            iClickListener.onChoseListener(position);
        });
    }

    /**
     * Sets the flag on the item at index and clears every other one. For example, index 1 in a
     * three-item list flags only the second item, while -1 or a value past the end clears them
     * all.
     */
    public void setSelect(int index) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(index == i);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first flagged item, or null when none is flagged or the list is empty.
     */
    public CommonType getSelect() {
        CommonType select = null;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                select = mList.get(i);
                break;
            }
        }
        return select;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout lin;
        private final TextView tv_name;
        private final ImageView iv_select;

        public ViewHolder(View view) {
            super(view);
            lin = view.findViewById(R.id.lin);
            tv_name = view.findViewById(R.id.tv_name);
            iv_select = view.findViewById(R.id.iv_select);
        }
    }
}
