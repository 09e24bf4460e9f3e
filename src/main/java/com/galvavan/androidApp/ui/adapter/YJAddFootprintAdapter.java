/*
 * Lists MyUplaodNavigationBean entries so that one can be picked. Each row shows an id, a name and
 * a date, and the picked row is drawn in a highlight color. setChose writes the choice into the
 * beans of the inherited mList and rebinds all rows, and bindHolder then recolors each row from
 * its select flag.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.MyUplaodNavigationBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * 绑定轨迹线路
 */
public class YJAddFootprintAdapter extends BaseRecyclerAdapter<MyUplaodNavigationBean, YJAddFootprintAdapter.ViewHolder> {

    public YJAddFootprintAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_add_line_travel, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Selects exactly the bean at pos and clears all others; unlike a toggle, repeating the call
     * keeps it selected. With 5 entries, pos 2 leaves only index 2 set, while pos 5 fails the size
     * check and changes nothing, not even a rebind. A negative pos passes the check and clears
     * every selection.
     */
    public void setChose(int pos) {
        if (ToolUtils.isList(mList) && pos < mList.size()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelect(i == pos);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        MyUplaodNavigationBean navigationBean = mList.get(position);
        holder.tv_traceId.setText(navigationBean.getId());
        holder.tv_traceName.setText(navigationBean.getCoordinateName());
        // Shows the collection date when present and the upload date otherwise, both formatted
        // with the pattern yyyy-MM-dd by TimeUtil.getTime.
        if (!TextUtils.isEmpty(navigationBean.getCollectionDate())) {
            holder.tv_recordDate.setText(TimeUtil.getTime(navigationBean.getCollectionDate(), "yyyy-MM-dd"));
        } else {
            holder.tv_recordDate.setText(TimeUtil.getTime(navigationBean.getUploadDate(), "yyyy-MM-dd"));
        }
        // All three texts are recolored in both branches, since a recycled holder would otherwise
        // keep the previous row's highlight.
        if (navigationBean.isSelect()){
            holder.tv_recordDate.setTextColor(ToolUtils.showColor(context,R.color.read));
            holder.tv_traceName.setTextColor(ToolUtils.showColor(context,R.color.read));
            holder.tv_traceId.setTextColor(ToolUtils.showColor(context,R.color.read));
        }else{
            holder.tv_recordDate.setTextColor(ToolUtils.showColor(context,R.color.color_333333));
            holder.tv_traceName.setTextColor(ToolUtils.showColor(context,R.color.color_333333));
            holder.tv_traceId.setTextColor(ToolUtils.showColor(context,R.color.color_333333));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView tv_traceName;
        private final TextView tv_traceId;
        private final TextView tv_recordDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_traceName = itemView.findViewById(R.id.tv_traceName);
            tv_traceId = itemView.findViewById(R.id.tv_traceId);
            tv_recordDate = itemView.findViewById(R.id.tv_recordDate);
        }
    }

}
