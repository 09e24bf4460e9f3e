/*
 * Shows a list of NearbyImageBean rows in two forms: a row with an empty id is drawn as a bare
 * title, and any other row as a member entry with its name and picture count. Taps on the delete
 * view report the bound position to the listener passed to the constructor. The list (mList),
 * inflater and listener are fields inherited from BaseRecyclerAdapter.
 */
package com.galvavan.androidApp.uinew.pics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;

public class PicsShareMemberListAdapter extends BaseRecyclerAdapter<NearbyImageBean, PicsShareMemberListAdapter.ViewHolder> {

    public PicsShareMemberListAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }


    @Override
    protected PicsShareMemberListAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pics_share_member, parent, false);
        return new PicsShareMemberListAdapter.ViewHolder(view);
    }

    @Override
    protected void bindHolder(PicsShareMemberListAdapter.ViewHolder holder, final int position) {
        NearbyImageBean bean = mList.get(position);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing id also selects the
        // title form.
        if (TextUtils.isEmpty(bean.getId())) {
            // Both visibilities are set on every bind because holders are recycled; setting only
            // one would leave a reused view showing the other row type's layout.
            holder.title.setVisibility(View.VISIBLE);
            holder.content.setVisibility(View.GONE);
            holder.title.setText(bean.getName());
        } else {
            holder.content.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            holder.tv_name.setText(bean.getName());
            // The label is built from picCount, so a picCount of 12 shows "图片 12 张".
            holder.tv_time.setText("图片 " + bean.picCount + " 张");

        }

        // The lambda captures the position from this bind, not one read at tap time, so the list
        // must be rebound after items are removed or moved.
        holder.tv_del.setOnClickListener(v -> {
            iClickListener.onDelItemListener(position);
        });
    }

    /**
     * Caches the five child views once per inflated row so bindHolder does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final RelativeLayout content;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.content = itemView.findViewById(R.id.content);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_del = itemView.findViewById(R.id.tv_del);
        }
    }
}
