/*
 * Binds shooting-place beans into item_nearby_shooting rows and leaves the base adapter's tap and
 * long-press handlers in place for real rows. bindHolder checks the bean id first: blank beans get
 * an invisible body and lose both listeners, and all others are filled with picture, name, count
 * and a distance text. The base adapter sets both listeners again before every bind, so a recycled
 * holder that once showed a blank bean gets them back.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

/**
 * List of shooting places: picture, name, picture count and distance from here (set by
 * ToolUtils.distanceSort). Blank beans (no id) that callers append as bottom padding show an empty
 * row that does not react to taps; other rows go to onItemClickListener.
 */
public class NearbyShootingAdapter extends BaseRecyclerAdapter<NearbyImageBean, NearbyShootingAdapter.ViewHolder> {

    public NearbyShootingAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_nearby_shooting, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean bean = mList.get(position);
        if (TextUtils.isEmpty(bean.getId())) {
            // INVISIBLE rather than GONE, so the padding row keeps its height and still takes
            // space at the bottom of the list.
            holder.layout.setVisibility(View.INVISIBLE);
            // Clearing both removes the handlers the base adapter set just before this call, so
            // taps on padding report nothing.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        // Needed because a holder last used for a blank bean may be recycled for a real one.
        holder.layout.setVisibility(View.VISIBLE);
        Glide.with(context).load(ToolUtils.videoPath(bean.getPicPath())).into(holder.iv_icon);
        holder.tv_name.setText(ToolUtils.getString(bean.getName()));
        // picCount is shown as a number followed by a fixed suffix.
        holder.tv_count.setText(bean.picCount + " 张");
        // Metres below 1 km, else km with one decimal: 850 gives "850m", 12000 gives "12.0km".
        int distance = bean.getDistance();
        // Worked edges: 999 stays "999m", and exactly 1000 takes the km branch with 1.0 passed to
        // getDoubleOne.
        holder.tv_distance.setText(distance < 1000 ? distance + "m" : ToolUtils.getDoubleOne(distance / 1000.0) + "km");
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final View layout;
        private final ImageView iv_icon;
        private final TextView tv_name;
        private final TextView tv_count;
        private final TextView tv_distance;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_distance = itemView.findViewById(R.id.tv_distance);
        }
    }
}
