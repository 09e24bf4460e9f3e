/*
 * Lists ExplainListBean entries as rows with a title and a date, using the item_explain layout.
 * bindHolder fills each row from the bean at its position. This class attaches no click handling
 * of its own, so the clickListener is only passed on to the base adapter.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.ExplainListBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * Describe：帮助节点
 */
public class ExplainAdapter extends BaseRecyclerAdapter<ExplainListBean, ExplainAdapter.ViewHolder> {


    public ExplainAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_explain, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        ExplainListBean explainListBean = mList.get(position);
        holder.tv_title.setText(ToolUtils.getString(explainListBean.getTitle()));
        // TimeUtil formats the bean's time with the pattern yyyy/MM/dd, giving the year, month and
        // day separated by slashes.
        holder.tv_time.setText(TimeUtil.getTime(explainListBean.getTime(),"yyyy/MM/dd"));

    }

    /**
     * Caches the two TextViews so that each bind only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title, tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

}
