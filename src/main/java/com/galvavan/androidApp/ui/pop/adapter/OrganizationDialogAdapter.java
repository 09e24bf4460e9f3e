/*
 * Shows ManageOrganizationBean names in a popup list with single selection. Selection is shown by
 * text colour (read when selected, color_333333 otherwise). The background is grey only for
 * entries whose id is null or empty. setNorData loads a list with no entry selected. A tap on a
 * row's text calls setChose and then the listener's onChoseListener, and isSelect reports a row's
 * flag. The flags live on the beans, so they persist on those objects after the adapter is done
 * with them.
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
import com.galvavan.androidApp.bean.ManageOrganizationBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

public class OrganizationDialogAdapter extends BaseRecyclerAdapter<ManageOrganizationBean, OrganizationDialogAdapter.ViewHolder> {

    public OrganizationDialogAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @NonNull
    @Override
    protected ViewHolder getHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_pop_left_address, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Sets the flag at position to true and all others to false, then refreshes the whole list.
     * For example, a list of two with position 0 gives true, false. A position that is not below
     * the size does nothing.
     */
    public void setChose(int position) {
        if(ToolUtils.isList(mList) && position<mList.size()){
            for (int i=0;i<mList.size();i++){
                ManageOrganizationBean cityBean=mList.get(i);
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
     * Empties mList first, so passing null or a rejected list clears the popup. Each copied bean's
     * flag is then reset, which drops any earlier selection carried by the same objects.
     */
    public void setNorData(List<ManageOrganizationBean> response) {
        mList.clear();
        if(ToolUtils.isList(response)){
            mList.addAll(response);
            for (int i=0;i<mList.size();i++){
                ManageOrganizationBean cityBean=mList.get(i);
                cityBean.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    protected void bindHolder(@NonNull ViewHolder holder, int position) {
        ManageOrganizationBean cityBean = mList.get(position);
        holder.tv_tow_pop_text.setText(cityBean.getName());
        // TextUtils.isEmpty treats both null and "" as empty, so both get color_C6C6C6; any
        // non-empty id gives white whatever the selection state.
        holder.layout.setBackgroundColor(TextUtils.isEmpty(cityBean.getId())?ToolUtils.showColor(context,R.color.color_C6C6C6):ToolUtils.showColor(context,R.color.white));
        holder.tv_tow_pop_text.setTextColor(cityBean.isSelect()?ToolUtils.showColor(context,R.color.read):ToolUtils.showColor(context,R.color.color_333333));
        // Updating the selection first means the listener sees isSelect(position) as true, and the
        // rebind re-creates each row's lambda with its current position.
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
