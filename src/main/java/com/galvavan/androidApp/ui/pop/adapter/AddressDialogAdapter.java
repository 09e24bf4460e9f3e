/*
 * Shows AreList names in a popup list where at most one row is marked selected. The selected row
 * gets a grey background; the background of unselected rows depends on the constructor's type.
 * setNorData loads a fresh list with every flag cleared. A tap on a row's text runs setChose and
 * then notifies the listener, and isSelect reads a flag back. The selection is stored on the beans
 * themselves, so any code holding the same objects sees the same flags.
 */
package com.galvavan.androidApp.ui.pop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.AreList;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

public class AddressDialogAdapter extends BaseRecyclerAdapter<AreList, AddressDialogAdapter.ViewHolder> {
    /**
     * Picks the background for unselected rows in bindHolder: 1 gives white, 2 gives colorf6f6f6
     * and 3 gives color_EDEDED. Any other value sets no background, so a recycled row keeps
     * whatever colour it had before.
     */
    private final int type;
    public AddressDialogAdapter(Context context, int type, OnAdapterClickListenerImpl listener) {
        super(context, listener);
        this.type=type;
    }

    @NonNull
    @Override
    protected ViewHolder getHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pop_left_address, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Sets the flag at position and clears every other one, then rebinds all rows. For example,
     * with three items and position 1 the flags become false, true, false. A position at or past
     * the end of the list changes nothing.
     */
    public void setChose(int position) {
        if(ToolUtils.isList(mList) && position<mList.size()){
            for (int i=0;i<mList.size();i++){
                AreList cityBean=mList.get(i);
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
     * Replaces the contents rather than appending to them. The loop clears the flags on the very
     * objects passed in, so a selection left over from an earlier use of those beans does not
     * show.
     */
    public void setNorData(List<AreList> response) {
        mList.clear();
        if(ToolUtils.isList(response)){
            mList.addAll(response);
            for (int i=0;i<mList.size();i++){
                AreList cityBean=mList.get(i);
                cityBean.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    protected void bindHolder(@NonNull AddressDialogAdapter.ViewHolder holder, int position) {
        AreList cityBean = mList.get(position);
        holder.tv_tow_pop_text.setText(cityBean.getName());
        switch (type){
            case 1:
                holder.layout.setBackgroundColor(cityBean.isSelect()?ToolUtils.showColor(context,R.color.color_C6C6C6):ToolUtils.showColor(context,R.color.white));
                break;
            case 2:
                holder.layout.setBackgroundColor(cityBean.isSelect()?ToolUtils.showColor(context,R.color.color_C6C6C6):ToolUtils.showColor(context,R.color.colorf6f6f6));
                break;
            case 3:
                holder.layout.setBackgroundColor(cityBean.isSelect()?ToolUtils.showColor(context,R.color.color_C6C6C6):ToolUtils.showColor(context,R.color.color_EDEDED));
                break;
        }

        // setChose runs before the listener, so a callback that calls isSelect(position) already
        // sees true. The rebind that follows also gives each row a new lambda with its current
        // position.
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
