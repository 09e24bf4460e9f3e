/*
 * Shows NearbyImageBean orders as selectable rows, each with a rounded picture, a name joined with
 * the shooting location, a time and an order number, using the item_buyzb layout. Selection is
 * kept in each bean's select flag. Tapping the check icon calls setSelect, which flips that flag
 * and redraws the list, and getSelect collects the flagged beans in list order. Rows whose bean is
 * local hide the check icon and show a state label instead, so they cannot be toggled from the
 * row.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class BuyZBAdapter extends BaseRecyclerAdapter<NearbyImageBean, BuyZBAdapter.ViewHolder> {


    public BuyZBAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_buyzb, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        NearbyImageBean imageBean = mList.get(position);

        // The picture URL is a fixed prefix plus getPicPath(); the last argument is passed to
        // GlideUtils as the corner rounding.
        GlideUtils.loadImageRound(context, "http://cdn.photo-cdn.example/imageUploadPath3" + imageBean.getPicPath(),
                holder.iv_icon_one, 3);

        String name = imageBean.getUserName();

        // The location is appended after a middle dot only when it is non-empty, e.g. name "user"
        // and location "lake" give "user·lake"; without a location the user name stands alone.
        if (!TextUtils.isEmpty(imageBean.getShootLocName())) {
            name += "·" + imageBean.getShootLocName();
        }

        holder.tv_name.setText(name);

        holder.tv_time.setText(ToolUtils.getString(imageBean.thumbsUpTime));

        // The order-number prefix is joined with the id before ToolUtils.getString is applied to
        // the whole string.
        holder.tv_id.setText(ToolUtils.getString("订单编号：" + imageBean.getPicId()));

        // xuan4 marks a selected row and xuan3 an unselected one; both branches run on every bind
        // because recycled holders keep their old image.
        if (imageBean.isSelect()) {
            holder.iv_xuan.setImageResource(R.mipmap.xuan4);
        } else {
            holder.iv_xuan.setImageResource(R.mipmap.xuan3);
        }

        // Local rows show tv_state and make the check icon INVISIBLE, which keeps its space in the
        // layout while it receives no taps.
        if (imageBean.isLocality()) {
            holder.tv_state.setVisibility(View.VISIBLE);
            holder.iv_xuan.setVisibility(View.INVISIBLE);
            holder.ll_lin.setFocusable(false);
        } else {
            holder.tv_state.setVisibility(View.INVISIBLE);
            holder.iv_xuan.setVisibility(View.VISIBLE);
        }

        holder.iv_xuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(position);
            }
        });

        holder.ll_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * Builds a new list on each call, in adapter order; it is empty when nothing is selected.
     */
    public List<NearbyImageBean> getSelect() {
        List<NearbyImageBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                list.add(mList.get(i));
            }
        }
        return list;
    }


    /**
     * Toggles one bean's flag, then notifyDataSetChanged rebinds every row, which redraws the
     * check icon; position must be within mList.
     */
    public void setSelect(int position) {
        boolean selected = mList.get(position).isSelect();
        mList.get(position).setSelect(!selected);

        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_lin;
        private final TextView tv_id;
        private final TextView tv_dh_state;
        private final ImageView iv_icon_one;
        private final TextView tv_name;
        private final TextView tv_time;
        private final TextView tv_state;
        private final ImageView iv_xuan;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_id = itemView.findViewById(R.id.tv_id);
            tv_dh_state = itemView.findViewById(R.id.tv_dh_state);
            iv_icon_one = itemView.findViewById(R.id.iv_icon_one);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_state = itemView.findViewById(R.id.tv_state);
            ll_lin = itemView.findViewById(R.id.ll_lin);
            iv_xuan = itemView.findViewById(R.id.iv_xuan);
        }
    }
}
