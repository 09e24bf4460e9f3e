/*
 * Lists NearbyImageBean users with a circular avatar, a name and a follow-state button, using the
 * item_attention layout. The type given to the constructor decides the button label: type 0 always
 * shows the unfollow label, and any other type picks follow or unfollow from the bean's
 * isMutualFocus flag. Tapping the button reads its current label back and reports the row position
 * to onChildListener, with 1 for follow and 2 for unfollow.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.GlideUtils;

public class AttentionAdapter extends BaseRecyclerAdapter<NearbyImageBean, AttentionAdapter.ViewHolder> {

    /**
     * Fixed at construction; with 0, every listed user is shown as already followed.
     */
    private int type;

    public AttentionAdapter(Context context,int type, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
        this.type=type;
    }



    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_attention, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        NearbyImageBean imageBean = mList.get(position);

        GlideUtils.loadImageCircle(context,  "http://cdn.photo-cdn.example/imageUploadPath3" + imageBean.getAvatar(), holder.iv_photo);
        holder.tv_name.setText(imageBean.getUserName());
        if (type==0){
            holder.tv_state.setText("取消关注");
        }else{
            // An isMutualFocus of 0 shows the follow label, and any other value, such as 1, shows
            // unfollow.
            if (imageBean.isMutualFocus==0){
                holder.tv_state.setText("关注");
            }else{
                holder.tv_state.setText("取消关注");
            }
        }
        holder.tv_state.setOnClickListener(v -> {
            // 1: follow, 2: unfollow
            int btn_type = 0;
            // The action comes from the label on screen, so this string must match the one set
            // above; any label other than the follow text maps to 2.
            if (holder.tv_state.getText().toString().equals("关注")) {
                btn_type = 1;
            } else {
                btn_type = 2;
            }
            iClickListener.onChildListener(position, btn_type);
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_photo;
        private TextView tv_name, tv_state;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_state = itemView.findViewById(R.id.tv_state);
        }
    }

}
