/*
 * Shows NearbyImageBean entries as rows with a circular avatar, a user name and a picture count,
 * using the item_attention2 layout. getHolder inflates a row and ViewHolder looks up its views
 * once, then bindHolder fills them from the bean at the given position in the inherited mList.
 * Tapping a row's layout passes that position to the click listener's onChoseListener.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.GlideUtils;

public class Attention2Adapter extends BaseRecyclerAdapter<NearbyImageBean, Attention2Adapter.ViewHolder> {


    public Attention2Adapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_attention2, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean imageBean = mList.get(position);

        // The avatar URL is a fixed prefix with getAvatar() appended as is, so the bean must hold
        // only the path part; GlideUtils loads it cropped to a circle.
        GlideUtils.loadImageCircle(context,  "http://cdn.photo-cdn.example/imageUploadPath3" + imageBean.getAvatar(), holder.iv_photo);
        holder.tv_name.setText(imageBean.getUserName());
        // Appending an empty string turns picCount into a String, so setText receives text rather
        // than a number.
        holder.tv_count.setText(imageBean.picCount + "");
        // The lambda captures the position given to this bind, so the callback reports the index
        // the row had when it was last bound.
        holder.layout.setOnClickListener(v -> iClickListener.onChoseListener(position));
    }

    /**
     * Holds the row's four views, found once when the holder is created so that binding does no
     * lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout layout;
        private ImageView iv_photo;
        private TextView tv_name;
        private TextView tv_count;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
        }
    }

}
