/*
 * Shows NearbyImageBean thumbnails in a grid where the user reorders and selects pictures. During
 * a drag, PicsSortItemDragCallback calls itemMove and reads isEdit to decide whether dragging is
 * allowed. setChose toggles selection under a total of 108, and getPicIds joins the ids in the
 * current order. number is the number of cells per row and drives each cell's end margin and
 * height; setNumber updates it and rebinds.
 */
package com.galvavan.androidApp.uinew.pics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ScreenUtil;

import java.util.Collections;

public class PicsSortSelectAdapter extends BaseRecyclerAdapter<NearbyImageBean, PicsSortSelectAdapter.ViewHolder> {

    /**
     * Cells per row, 5 by default; 0 would make the modulo in bindHolder throw.
     */
    private int number = 5;

    public PicsSortSelectAdapter(Context context, OnAdapterClickListenerImpl iClickListener) {
        super(context, iClickListener);
    }

    /**
     * Public because the drag callback reads it at the start of each gesture; it starts true, so
     * dragging works until setEdit(false).
     */
    public boolean isEdit = true;

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * 交换item位置
     */
    public void itemMove(int fromPosition, int toPosition) {
        // Adjacent swaps shift the items in between instead of exchanging two items, matching
        // notifyItemMoved. Moving 1 to 4 in [A,B,C,D,E] swaps (1,2), (2,3) and (3,4), giving
        // [A,C,D,E,B]. Equal positions run no swaps.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mList, i, i - 1);
            }
        }

        //刷新处理
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    protected PicsSortSelectAdapter.ViewHolder getHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pics_share_sort, parent, false);
        return new PicsSortSelectAdapter.ViewHolder(view);
    }

    @Override
    protected void bindHolder(PicsSortSelectAdapter.ViewHolder holder, final int position) {
        NearbyImageBean bean = mList.get(position);

        // picPath is appended to a fixed base address, so it must be a relative path that starts
        // where that prefix ends.
        Glide.with(context).load("http://cdn.pics-host.example/imageUploadPath3" + bean.getPicPath()).into(holder.iv_icon);
        holder.tv_select.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);


        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // With number 5, positions 4, 9 and 14 end a row and get 7dp; other cells are reset to 0
        // because recycled holders keep old params.
        if ((position + 1) % number == 0) {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context, 7));
        } else {
            layoutParams.setMarginEnd(ScreenUtil.dip2px(context, 0));
        }

        // Sets the height to 100dp, 70dp or 50dp for 3, 5 or 7 per row. Any other count leaves the
        // height as it was, including a value left on a recycled cell.
        if (number == 3) {
            holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 100);
        } else if (number == 5) {
            holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 70);
        } else if (number == 7) {
            holder.itemView.getLayoutParams().height = ScreenUtil.dip2px(context, 50);
        }


    }


    /**
     * allNumber is the running total supplied by the caller. Selecting is refused once it reaches
     * 108, but deselecting is always allowed. With allNumber 108, an unselected bean only shows
     * the toast, while a selected one becomes unselected.
     */
    public void setChose(int position, int allNumber) {
        NearbyImageBean bean = mList.get(position);
        if (!bean.isSelect() && allNumber >= 108) {
            ToastUtils.show("图片总数不得超过108张");
            return;
        }
        bean.setSelect(!bean.isSelect());
        notifyItemChanged(position);
    }

    /**
     * Joins the picId of every item, selected or not, in the current dragged order. Ids 3 and 7
     * give "3,7", and an empty list gives "".
     */
    public String getPicIds() {
        StringBuilder sb = new StringBuilder();

        for (NearbyImageBean bean : mList) {
            sb.append(bean.getPicId()).append(",");
        }

        String result = sb.toString();
        // Drops the trailing comma that the loop always adds after the last id.
        return !TextUtils.isEmpty(result) ? result.substring(0, result.length() - 1) : result;
    }

    /**
     * Counts selected flags over the whole list, so the result is always between 0 and the list
     * size.
     */
    public int getSelectNumber() {
        int selectNumber = 0;
        for (NearbyImageBean bean : mList) {
            if (bean.isSelect()) {
                selectNumber += 1;
            }
        }

        return selectNumber;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_icon;
        private final TextView tv_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.iv_icon = itemView.findViewById(R.id.iv_icon);
            this.tv_select = itemView.findViewById(R.id.tv_select);
        }
    }


    /**
     * 设置图片数量 / 行
     */
    public void setNumber(int number) {
        // A full refresh lets every visible cell recompute its margin and height.
        this.number = number;

        notifyDataSetChanged();
    }


}
