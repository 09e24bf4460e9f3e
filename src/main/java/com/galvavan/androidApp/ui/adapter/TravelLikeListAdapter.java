/*
 * Lists NavigationBookDetails entries as rows of user name and thumbs-up time. It only binds text
 * and installs no click handling.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NavigationBookDetails;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.TimeUtil;

public class TravelLikeListAdapter extends BaseRecyclerAdapter<NavigationBookDetails, TravelLikeListAdapter.ViewHolder> {

    public TravelLikeListAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_travel_like_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NavigationBookDetails bookDetails = mList.get(position);
        holder.userName.setText(bookDetails.getUserName());
        // The pattern string passed to TimeUtil.getTime gives the date followed by hours and
        // minutes.
        holder.time.setText(TimeUtil.getTime(bookDetails.getThumbsUpTime(),"yyyy-MM-dd HH:mm"));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Both views are looked up once per holder and reused on every rebind.
         */
        private TextView userName;
        private TextView time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.userName);
            time = itemView.findViewById(R.id.time);
        }
    }
}
