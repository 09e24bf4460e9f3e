/*
 * Lists NearbyImageBean trace records as numbered rows with a name, a date and a check icon, using
 * the item_line_travel_my_select layout. The mode set through setSelect decides how setChose
 * changes the beans' select flags: mode 1 keeps one row selected, and any other mode toggles the
 * tapped row. getSelect returns the selected beans in list order. This class attaches no click
 * listener, so setChose is only reached by calls from outside it.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class MyLineSelectAdapter extends BaseRecyclerAdapter<NearbyImageBean, MyLineSelectAdapter.ViewHolder> {

    /**
     * Defaults to 0, so rows toggle until setSelect(1) is called.
     */
    private int select;

    public MyLineSelectAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_line_travel_my_select, parent, false);
        return new ViewHolder(inflate);
    }

    // select == 1: single choice, otherwise toggle (multiple choice)
    public void setChose(int position) {
        // In single mode, a position outside the list clears every selection because no index
        // matches it.
        if (select==1){
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == position);
            }
        }else{
            // Flipping only this bean leaves the other selections alone; for example, tapping rows
            // 0 and 2 selects both, and tapping 0 again deselects it. Here position must be within
            // mList.
            boolean selected = mList.get(position).isSelect();
            mList.get(position).setSelect(!selected);
        }
        notifyDataSetChanged();
    }

    public List<NearbyImageBean> getSelect() {
        List<NearbyImageBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                list.add(mList.get(i));
            }
        }
        return list;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean imageBean = mList.get(position);

        // The number shown is the 1-based row position rather than an id from the bean, so it
        // changes if the list order changes.
        holder.tv_traceId.setText(String.valueOf(position + 1));
        holder.tv_traceName.setText(imageBean.getTraceName());
        // The record date is used when present; otherwise the bean's getTime() value is formatted
        // with the same pattern.
        if (!TextUtils.isEmpty(imageBean.getRecordDate())){
            holder.tv_recordDate.setText(TimeUtil.getTime(imageBean.getRecordDate(), "yyyy-MM-dd"));
        }else{
            holder.tv_recordDate.setText(TimeUtil.getTime(imageBean.getTime(), "yyyy-MM-dd"));
        }
        if (imageBean.isSelect()) {
            holder.iv_select.setImageResource(R.mipmap.xuan4);
        } else {
            holder.iv_select.setImageResource(R.mipmap.xuan3);
        }
    }
    /**
     * Sets the mode that setChose reads; existing selections are not changed and nothing is
     * redrawn.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_traceId;
        private final TextView tv_traceName;
        private final TextView tv_recordDate;
        private final ImageView iv_select;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_traceName = itemView.findViewById(R.id.tv_traceName);
            tv_traceId = itemView.findViewById(R.id.tv_traceId);
            tv_recordDate = itemView.findViewById(R.id.tv_recordDate);
            iv_select = itemView.findViewById(R.id.iv_select);
        }
    }

}
