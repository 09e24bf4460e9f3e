/*
 * Lists NearbyImageBean names in a popup and keeps at most one of them flagged as selected. The
 * selected row's text is drawn in the read colour and all other rows in color_333333. Separately,
 * a row whose id is empty gets a grey background. setNorData loads data with all flags cleared, a
 * tap runs setChose and then the listener, and isSelect queries a flag.
 */
package com.galvavan.androidApp.ui.pop.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

public class AttentionDialogAdapter extends BaseRecyclerAdapter<NearbyImageBean, AttentionDialogAdapter.ViewHolder> {
    public AttentionDialogAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @NonNull
    @Override
    protected ViewHolder getHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pop_left_address, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Marks only the given position and clears every other flag, then rebinds every row. With four
     * items and position 2 the flags become false, false, true, false. A position at or past the
     * size leaves the flags unchanged.
     */
    public void setChose(int position) {
        if(ToolUtils.isList(mList) && position<mList.size()){
            for (int i=0;i<mList.size();i++){
               NearbyImageBean cityBean=mList.get(i);
                if(i==position){
                    cityBean.setSelect(true);
                }else{
                    cityBean.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }
    public boolean isSelect(int position){
        if(ToolUtils.isList(mList) && position<mList.size()){
              return mList.get(position).isSelect();
        }
        return false;
    }
    /**
     * Clears mList before copying, so a null or rejected response leaves the list empty. Flags on
     * the incoming beans are reset to false.
     */
    public void setNorData(List<NearbyImageBean> response) {
        mList.clear();
        if(ToolUtils.isList(response)){
            mList.addAll(response);
            for (int i=0;i<mList.size();i++){
                NearbyImageBean cityBean=mList.get(i);
                cityBean.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    protected void bindHolder(@NonNull AttentionDialogAdapter.ViewHolder holder, int position) {
        NearbyImageBean cityBean = mList.get(position);
        holder.tv_tow_pop_text.setText(cityBean.getName());
        // Background depends on the id, not on the selection: TextUtils.isEmpty is true for both
        // null and "", and either gives color_C6C6C6.
        holder.layout.setBackgroundColor(TextUtils.isEmpty(cityBean.getId())?ToolUtils.showColor(context,R.color.color_C6C6C6):ToolUtils.showColor(context,R.color.white));
        holder.tv_tow_pop_text.setTextColor(cityBean.isSelect()?ToolUtils.showColor(context,R.color.read):ToolUtils.showColor(context,R.color.color_333333));
        // The selection is updated before the listener is called, so the callback can read the new
        // state through isSelect.
        holder.tv_tow_pop_text.setOnClickListener(view -> {
            setChose(position);
            iClickListener.onChoseListener(position);
        });
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_tow_pop_text;
        private final LinearLayout layout;
        public ViewHolder(@NonNull View view) {
            super(view);
            layout=view.findViewById(R.id.layout);
            tv_tow_pop_text=view.findViewById(R.id.tv_tow_pop_text);
        }
    }
}
