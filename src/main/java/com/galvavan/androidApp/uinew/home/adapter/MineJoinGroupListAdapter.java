/*
 * Shows the groups the user has joined as a list, with one row per GroupListBean giving the group
 * name and two dates. The base adapter supplies the inflater, the item list mList and the click
 * listener. getHolder inflates a row, and the ViewHolder looks up its views once. bindHolder then
 * fills those views on every bind and forwards row taps to the listener with the row's position.
 */
package com.galvavan.androidApp.uinew.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * 我参与的群组
 */
public class MineJoinGroupListAdapter extends BaseRecyclerAdapter<GroupListBean, MineJoinGroupListAdapter.ViewHolder> {

    public MineJoinGroupListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_join_group_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        GroupListBean bean = mList.get(position);
        // The text from ToolUtils.getString is trimmed, so leading or trailing spaces in the group
        // name are not shown.
        holder.tv_groupName.setText(ToolUtils.getString(bean.getName()).trim());
        // The aggregate and dissolution times are re-read from the "yyyy-MM-dd HH:mm" pattern and
        // written as "yyyy-MM-dd", which drops the hour and minute.
        holder.tv_start_time.setText(TimeUtil.getTimes(bean.getAggregateTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        holder.tv_end_time.setText(TimeUtil.getTimes(bean.getDissolutionTime(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd"));
        // The lambda captures the position passed to this bind, so the listener receives the index
        // the row had when it was last bound.
        holder.layout.setOnClickListener(view -> {
            iClickListener.onChoseListener(position);
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layout;

        private final TextView tv_groupName;
        private final TextView tv_start_time;
        private final TextView tv_end_time;

        public ViewHolder(View itemView) {
            super(itemView);

            layout = itemView.findViewById(R.id.layout);
            tv_groupName = itemView.findViewById(R.id.tv_groupName);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
        }
    }
}
