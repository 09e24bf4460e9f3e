/*
 * Shows CommonType items as rows with a selected or unselected icon and a name, and the caller
 * sets which one is chosen, either by position or by id. Both setters rewrite every item's select
 * flag and then redraw the whole list. getChose scans for the first flagged item.
 */
package com.galvavan.androidApp.uicom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;

public class SingleOptionAdapter extends BaseRecyclerAdapter<CommonType, SingleOptionAdapter.ImgHolder> {

    public SingleOptionAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup parent, int viewType) {
        return new ImgHolder(inflater.inflate(R.layout.pop_item_single_option_h, parent, false));
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        CommonType bean = mList.get(position);
        if (bean.isSelect()) {
            holder.icon.setImageResource(R.mipmap.xuan2);
        } else {
            holder.icon.setImageResource(R.mipmap.xuan1);
        }
        // The name is set as is, without the ToolUtils.getString wrapping that SelectThrAdapter
        // uses.
        holder.text.setText(bean.getName());
    }

    /**
     * Flags only the item at i; an index out of range clears every flag.
     */
    public void setIndex(int i) {
        for (int j = 0; j < mList.size(); j++) {
            mList.get(j).setSelect(j == i);
        }
        notifyDataSetChanged();
    }

    /**
     * Flags each item whose id equals select. By the equals contract, a null select matches
     * nothing and clears every flag.
     */
    public void setChose(String select) {
        for (CommonType bean: mList) {
            bean.setSelect(bean.getId().equals(select));
        }
        notifyDataSetChanged();
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView text;

        public ImgHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            text = itemView.findViewById(R.id.text);
        }
    }

    /**
     * Returns the first flagged item, or null if none is flagged.
     */
    public CommonType getChose() {
        CommonType mChose = null;
        for (CommonType bean: mList) {
            if (bean.isSelect()) {
                mChose = bean;
                break;
            }
        }
        return mChose;
    }
}
