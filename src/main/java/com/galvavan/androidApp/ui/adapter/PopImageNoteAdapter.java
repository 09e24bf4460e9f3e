/*
 * Shows media items as rounded thumbnails with a video badge and reports taps on a thumbnail to
 * the inherited click listener. bindHolder picks the image source by whether the LocalMedia has a
 * picPath. With a picPath, picType chooses between a video thumbnail and an image fetched under a
 * fixed address prefix. Without one, the local path is loaded and type decides the badge.
 * getVideoThumb is a standalone static helper that pulls one frame from a video.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.HashMap;

public class PopImageNoteAdapter extends BaseRecyclerAdapter<LocalMedia, PopImageNoteAdapter.ImgHolder> {

    public PopImageNoteAdapter(Context context, OnAdapterClickListenerImpl listener) {
        super(context, listener);
    }

    @Override
    public ImgHolder getHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.pop_item_image_note, viewGroup, false);
        return new ImgHolder(v);
    }

    class ImgHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon, iv_video;

        public ImgHolder(View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_video = itemView.findViewById(R.id.iv_video);
        }
    }

    @Override
    protected void bindHolder(ImgHolder holder, int position) {
        LocalMedia media = mList.get(position);
        // With no context, nothing is loaded and the badge keeps whatever state the recycled row
        // had. The click listener below is still set.
        if (context != null) {
            if (!TextUtils.isEmpty(media.getPicPath())) {
                // picType 1 marks a video: the badge is shown, and Glide loads from the path that
                // ToolUtils.videoPath derives, showing a placeholder until it arrives. Every
                // branch sets the badge visibility because holders are recycled and would
                // otherwise keep an earlier row's badge.
                if (media.getPicType() == 1) {
                    holder.iv_video.setVisibility(View.VISIBLE);
                    Glide.with(context).load(ToolUtils.videoPath(media.getPicPath())).placeholder(R.mipmap.morentu).into(holder.iv_icon);

                } else {
                    holder.iv_video.setVisibility(View.GONE);
                    GlideUtils.loadImageRound(context, "http://cdn.photo-host.example/imageUploadPath3" + media.getPicPath(), holder.iv_icon, 3);
                }
            } else {
                // Without a picPath, type 2 marks a video instead of picType 1.
                if (media.getType() == 2) {
                    holder.iv_video.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_video.setVisibility(View.GONE);
                }

                GlideUtils.loadImageRound(context, media.getPath(), holder.iv_icon, 3);
            }
        }

        holder.iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on the position captured when this row was bound. A null listener makes
                // taps do nothing.
                if (iClickListener != null) {
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }

    /**
     * Returns a frame that the retriever picks from the video at path, or null when setDataSource
     * rejects the path with an IllegalArgumentException. The finally block releases the retriever
     * in every case.
     */
    public static Bitmap getVideoThumb(String path) {
        Bitmap bitmap = null;
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path, new HashMap<String, String>());
            bitmap = media.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            // release() declares IOException from SDK 33 on
            try {
                media.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
