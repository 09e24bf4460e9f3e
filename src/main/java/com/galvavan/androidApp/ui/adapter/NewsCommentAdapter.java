/*
 * Shows a list of comments, each with an avatar, author, date, text, like and report counts, and a
 * nested list of replies drawn by NewsCommentsAdapter. Every tap target forwards the bound
 * position to a different callback of the shared click listener. The screen that owns that
 * listener decides what like, report, block and reply do.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.CommentBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.ToolUtils;

public class NewsCommentAdapter extends BaseRecyclerAdapter<CommentBean, NewsCommentAdapter.ViewHolder> {

    public NewsCommentAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context,iClickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {

        CommentBean bean=mList.get(position);
        // GlideUtils loads the avatar as a circle, from the fixed base prefix joined to the bean's
        // avatar path.
        GlideUtils.loadImageCircle(context,ToolUtils.getString("http://cdn.photo-share.example/imageUploadPath3"+bean.getAvatar()), holder.iv_photo);
        holder.tv_name.setText(bean.getUserName());
        holder.tv_time.setText(bean.getLeavingDate());
        holder.tv_content.setText(bean.getLeavingContent());
        holder.tv_like_count.setText(String.valueOf(bean.getThumbsUpCount()));

        holder.tv_inform_count.setText(String.valueOf(bean.getReportCount()));
        // Listeners are set anew on every bind and capture this position, so a recycled row
        // reports its current item. The mapping is: the like text calls onAddItemListener, the
        // like-count area calls onConfigListener, report calls onDelItemListener, block calls
        // onItemLongClickListener with the view, and reply calls onChildListener.
        holder.tv_like.setOnClickListener(v->{
            iClickListener.onAddItemListener(position);
        });

        holder.lin_like_count.setOnClickListener(v -> {
            iClickListener.onConfigListener(position);
        });

        holder.tv_inform.setOnClickListener(v->{
            iClickListener.onDelItemListener(position);
        });
        holder.tv_block.setOnClickListener(v->{
            iClickListener.onItemLongClickListener(v,position);
        });

        holder.tv_comment.setOnClickListener(v -> {
            iClickListener.onChildListener(position,position);//回复
        });

        // Passes this comment's reply list to the nested adapter that this holder created for
        // itself.
        holder.newsCommentsAdapter.setData(bean.getPicCommentInfos());

    }

    /**
     * An inner class, so it can reach the adapter's context when it builds the nested list's
     * layout manager and adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_photo;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_content;
        private final TextView tv_like;
        private final LinearLayout lin_like_count;
        private final TextView tv_like_count;
        private final TextView tv_inform;
        private final LinearLayout lin_inform;
        private final TextView tv_inform_count;
        private final TextView tv_block;
        private final TextView tv_comment;
        private NewsCommentsAdapter newsCommentsAdapter;

        public ViewHolder(View view) {
            super(view);

            iv_photo = view.findViewById(R.id.iv_photo);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);
            tv_like = view.findViewById(R.id.tv_like);
            lin_like_count = view.findViewById(R.id.lin_like_count);
            tv_like_count = view.findViewById(R.id.tv_like_count);
            tv_inform = view.findViewById(R.id.tv_inform);
            lin_inform = view.findViewById(R.id.lin_inform);
            tv_inform_count = view.findViewById(R.id.tv_inform_count);
            tv_block = view.findViewById(R.id.tv_block);
            tv_comment = view.findViewById(R.id.tv_comment);
            // Each holder builds its own vertical reply list, with a fresh adapter and a new
            // OnAdapterClickListenerImpl. Reply taps are therefore not routed to this adapter's
            // listener.
            RecyclerView recycle = view.findViewById(R.id.recycle);
            recycle.setLayoutManager(new LinearLayoutManager(context));
            newsCommentsAdapter = new NewsCommentsAdapter(context,new OnAdapterClickListenerImpl());
            recycle.setAdapter(newsCommentsAdapter);
        }
    }
}
