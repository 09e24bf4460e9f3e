/*
 * The same type picker as PicTypeAdapter, but bound to the item_travel_add_type_more_max layout,
 * and it matches ids as numbers instead of strings. Selection lives in each bean's flag. setChose
 * and setChoseId change the flags and refresh the list, while getSelect reads them.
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

public class PicTypeAdapter2 extends BaseRecyclerAdapter<PicTypesBean, PicTypeAdapter2.ViewHolder> {

    public PicTypeAdapter2(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context,iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_travel_add_type_more_max, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Toggles the tapped row and clears every other row. Tapping an already selected row leaves
     * nothing selected. The method does nothing when ToolUtils.isList rejects the list.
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
     * Compares the ints that ToolUtils.getIntValue gives for both ids, not the strings themselves.
     * Two id texts that convert to the same number therefore both count as a match. Every other
     * row is cleared.
     */
    public void setChoseId(String typeId){
        if(ToolUtils.isList(mList)){
            for(int i =0;i<mList.size();i++){
                PicTypesBean bean =mList.get(i);
                if(ToolUtils.getIntValue(bean.getId())==ToolUtils.getIntValue(typeId)){
                    bean.setSelect(true);
                }else {
                    bean.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Scans in list order and returns the first selected bean, or null if no flag is set.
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
        // The flag picks the icon, xuan4 or xuan3, and the text color, read or color_333333.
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
