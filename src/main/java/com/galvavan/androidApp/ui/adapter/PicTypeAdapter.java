/*
 * Shows picture type choices as rows, each with a check icon and a name. setChose toggles by
 * position, setChoseId selects by id, and getSelect returns the first selected bean. bindHolder
 * draws each bean's flag as an icon and a text color.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

public class PicTypeAdapter extends BaseRecyclerAdapter<PicTypesBean, PicTypeAdapter.ViewHolder> {

    public PicTypeAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context,iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_travel_add_type_more, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Toggles the tapped row and clears all the others, so tapping the selected row leaves none
     * selected. For example, with row 2 selected, setChose(2) clears it and setChose(1) moves the
     * selection. Nothing happens when ToolUtils.isList rejects the list.
     */
    public void setChose(int position){
        if(ToolUtils.isList(mList)){
            for(int i =0;i<mList.size();i++){
                PicTypesBean bean =mList.get(i);
                if(i==position){
                    bean.setSelect(!bean.isSelect());
                }else {
                    bean.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Selects every row whose id string equals typeId exactly and clears the rest. If ids repeat,
     * more than one row ends up selected.
     */
    public void setChoseId(String typeId){
        if(ToolUtils.isList(mList)){
            for(int i =0;i<mList.size();i++){
                PicTypesBean bean =mList.get(i);
                if(bean.getId().equals(typeId)){
                    bean.setSelect(true);
                }else {
                    bean.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first bean whose flag is set, or null when no flag is set.
     */
    public PicTypesBean getSelect(){
        for(int i =0;i<mList.size();i++){
            if(mList.get(i).isSelect()){
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean bean =mList.get(position);
        holder.name.setText(bean.getName());
        // Selected rows get the xuan4 icon and the read color; the others get xuan3 and
        // color_333333.
        if(bean.isSelect()){
            holder.pic.setImageResource(R.mipmap.xuan4);
            holder.name.setTextColor(context.getResources().getColor(R.color.read));
        }else {
            holder.pic.setImageResource(R.mipmap.xuan3);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_333333));
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView pic;
        private final TextView name;

        public ViewHolder(View view) {
            super(view);

            pic = view.findViewById(R.id.pic);
            name = view.findViewById(R.id.name);
        }
    }
}
