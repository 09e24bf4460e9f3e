/*
 * Lists PicTypeMoreAdapter rows, each showing a name and an icon drawn from that bean's select
 * flag. The flags live in the inherited mList. setChose and setChoseDan edit them and rebind every
 * row, bindHolder redraws each icon from its flag, and getSelectList reads the flags back.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图标类型
 */
public class PicTypeMoreAdapter extends BaseRecyclerAdapter<PicTypesBean, PicTypeMoreAdapter.ViewHolder> {

    public PicTypeMoreAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_travel_add_type_more, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Toggles only the bean at pos and leaves the rest alone, so several beans can be selected at
     * once. For example, flags [on, off, on] with pos 1 become [on, on, on]. An out-of-range pos
     * changes no flag but still triggers a full rebind. Nothing happens at all unless
     * ToolUtils.isList accepts mList.
     */
    public void setChose(int pos) {
        if (ToolUtils.isList(mList)) {
            for (int i = 0; i < mList.size(); i++) {
                PicTypesBean bean = mList.get(i);
                if (i == pos) {
                    bean.setSelect(!bean.isSelect());
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Single choice: toggles the bean at pos and clears every other bean. So [on, off, on] with
     * pos 1 becomes [off, on, off], and calling it again with pos 1 leaves nothing selected.
     */
    public void setChoseDan(int pos) {
        for (int i = 0; i < mList.size(); i++) {
            if (pos == i) {
                mList.get(i).setSelect(!mList.get(i).isSelect());
            } else {
                mList.get(i).setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collects the selected beans, in list order, into a new list. The list is empty when nothing
     * is selected.
     */
    public List<PicTypesBean> getSelectList() {
        List<PicTypesBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean bean = mList.get(position);
        holder.name.setText(bean.getName());
        if (bean.isSelect()) {
            holder.pic.setImageResource(R.mipmap.xuan4);
        } else {
            holder.pic.setImageResource(R.mipmap.xuan3);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView pic;
        private final TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.pic);
            name = itemView.findViewById(R.id.name);

        }
    }

}
