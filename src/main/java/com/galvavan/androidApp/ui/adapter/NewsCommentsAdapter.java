/*
 * Draws the reply rows for the nested list inside each comment row. Each row shows a circular
 * avatar, loaded from the base prefix plus the avatar path, then the author, date and text. No
 * click listeners are set on reply rows.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.CommentBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.ToolUtils;

public class NewsCommentsAdapter extends BaseRecyclerAdapter<CommentBean, NewsCommentsAdapter.ViewHolder> {

    public NewsCommentsAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context,iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_comments, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {

        // Reads the same CommentBean fields as the parent comment row, but skips counts, actions
        // and further nesting.
        CommentBean bean=mList.get(position);
        GlideUtils.loadImageCircle(context,ToolUtils.getString("http://cdn.photo-share.example/imageUploadPath3"+bean.getAvatar()), holder.iv_photo);
        holder.tv_name.setText(bean.getUserName());
        holder.tv_time.setText(bean.getLeavingDate());
        holder.tv_content.setText(bean.getLeavingContent());



    }

    /**
     * Static because it only looks up views and needs nothing from the adapter instance.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_content;

        public ViewHolder(View view) {
            super(view);

            iv_photo = view.findViewById(R.id.iv_photo);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);

        }
    }
}
