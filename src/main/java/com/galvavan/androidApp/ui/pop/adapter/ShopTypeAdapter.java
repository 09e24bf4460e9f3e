/*
 * Shows PicTypesBean names, each with an icon that shows whether it is selected, and allows zero
 * or one selected item. bindHolder sets no click handler, so the selection changes only when
 * callers use setChose (toggle by position) or setChoseId (select by id). getSelect and getChoseId
 * then read the result back. The flags are stored on the beans.
 */
package com.galvavan.androidApp.ui.pop.adapter;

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

public class ShopTypeAdapter extends BaseRecyclerAdapter<PicTypesBean, ShopTypeAdapter.ViewHolder> {
    public ShopTypeAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @NonNull
    @Override
    protected ViewHolder getHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_travel_add_type, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Toggles the tapped item and clears all others, so tapping an already-selected item leaves
     * nothing selected. With flags false, true, false and position 1 the result is all false, and
     * with position 2 it is false, false, true. An out-of-range position just clears every flag.
     */
    public void setChose(int position) {
        if(ToolUtils.isList(mList)){
            for (int i=0;i<mList.size();i++){
                PicTypesBean cityBean=mList.get(i);
                if(i == position){
                    cityBean.setSelect(!cityBean.isSelect());
                }else {
                    cityBean.setSelect(false);
                }

            }
            notifyDataSetChanged();
        }
    }

    /**
     * Selects every item whose id equals the argument and clears the rest. An id that matches
     * nothing therefore clears the selection. getId() is called on each bean, so every bean needs
     * a non-null id.
     */
    public void setChoseId(String id) {
        if(ToolUtils.isList(mList)){
            for (int i=0;i<mList.size();i++){
                PicTypesBean cityBean=mList.get(i);
                cityBean.setSelect(cityBean.getId().equals(id));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first selected bean, or null when none is flagged or the list is empty.
     */
    public PicTypesBean getSelect(){
        for (int i=0;i<mList.size();i++){
            if(mList.get(i).isSelect()){
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(@NonNull ViewHolder holder, int position) {
        PicTypesBean cityBean = mList.get(position);
        holder.name.setText(cityBean.getName());
        // xuan4 marks a selected item and xuan3 an unselected one; both branches set an image so a
        // recycled row never keeps a stale icon.
        if(cityBean.isSelect()){
            holder.pic.setImageResource(R.mipmap.xuan4);
        }else {
            holder.pic.setImageResource(R.mipmap.xuan3);
        }
    }

    /**
     * Returns the id of the first selected bean, or "" when nothing is selected or the list check
     * fails, so callers get a String rather than null.
     */
    public String getChoseId() {
        if(ToolUtils.isList(mList)){
            for (int i=0;i<mList.size();i++){
                PicTypesBean cityBean=mList.get(i);
                if(cityBean.isSelect()){
                    return cityBean.getId();
                }
            }
        }
        return "";
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView pic;
        private final TextView name;
        public ViewHolder(@NonNull View view) {
            super(view);
            pic=view.findViewById(R.id.pic);
            name=view.findViewById(R.id.name);
        }
    }
}
