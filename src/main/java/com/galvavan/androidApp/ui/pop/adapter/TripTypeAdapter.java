/*
 * Shows PicTypesBean names with an icon that marks the single selected entry. Selection is changed
 * only by callers through setChose, because bindHolder adds no click handler. getSelect returns
 * the chosen bean, and the selection flags are stored on the beans.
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

public class TripTypeAdapter extends BaseRecyclerAdapter<PicTypesBean, TripTypeAdapter.ViewHolder> {

    public TripTypeAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }


    @NonNull
    @Override
    protected TripTypeAdapter.ViewHolder getHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_trip_more_classify2, parent, false);
        return new TripTypeAdapter.ViewHolder(inflate);
    }

    /**
     * Selects exactly the given position and clears every other item, then rebinds. For example,
     * three items with position 2 give false, false, true. Unlike ShopTypeAdapter this does not
     * toggle, so repeating the call keeps the item selected. An out-of-range position clears all
     * flags.
     */
    public void setChose(int position) {
            for (int i=0;i<mList.size();i++){
                PicTypesBean cityBean=mList.get(i);
                if(i == position){
                    cityBean.setSelect(true);
                }else {
                    cityBean.setSelect(false);
                }

            }
            notifyDataSetChanged();
    }


    /**
     * Scans in list order and returns the first flagged bean, or null when nothing is selected.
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
    protected void bindHolder(@NonNull TripTypeAdapter.ViewHolder holder, int position) {
        PicTypesBean cityBean = mList.get(position);
        holder.name.setText(cityBean.getName());
        // xuan4 marks the selected item and xuan3 the others. Setting the image on every bind
        // keeps recycled rows from showing an old state.
        holder.iv_select.setImageResource(cityBean.isSelect()?R.mipmap.xuan4:R.mipmap.xuan3);
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_select;
        private final TextView name;

        public ViewHolder(@NonNull View view) {
            super(view);
            iv_select=view.findViewById(R.id.iv_select);
            name=view.findViewById(R.id.name);
        }
    }
}
