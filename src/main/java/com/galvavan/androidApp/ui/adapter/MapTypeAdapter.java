/*
 * Shows CommonType map-type options as tiles with an icon and a name, using the item_map_type
 * layout, and tracks the choice through each bean's select flag. Tapping a tile only reports its
 * position to onChoseListener. setChose makes a single bean selected and redraws, and getChoseId
 * reads back the selected ids. A selected tile gets app-colored text and a rounded background,
 * while the others get dark text on white.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

public class MapTypeAdapter extends BaseRecyclerAdapter<CommonType, MapTypeAdapter.ViewHolder> {

    public MapTypeAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }


    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_map_type, parent, false);
        return new ViewHolder(inflate);
    }

    /**
     * Ignored when ToolUtils.isList rejects mList or when the index is at or past the end;
     * otherwise only the bean at currentChoose stays selected.
     */
    public void setChose(int currentChoose){
        if (ToolUtils.isList(mList) && currentChoose< mList.size()){
            for (int i = 0; i <mList.size() ; i++) {
                mList.get(i).setSelect(currentChoose==i);
            }
            notifyDataSetChanged();
        }
    }

    // comma-separated ids of the selected items, with a trailing comma
    public String getChoseId(){
        String ids="";
        if (ToolUtils.isList(mList)){
            for (int i = 0; i < mList.size(); i++) {
                CommonType selectBean = mList.get(i);
                if (selectBean.isSelect()){
                    // For example, selected ids 3 and 7 give "3,7,", and with nothing selected the
                    // result is an empty string.
                    ids+=selectBean.getId()+",";
                }
            }
        }
        return ids;
    }


    @Override
    protected void bindHolder(ViewHolder holder, final int position) {
        final CommonType typeBean = mList.get(position);
        // Views are filled only for a non-null bean; the click listener below is set either way.
        if (typeBean!=null){
            holder.tv_text.setText(ToolUtils.getString(typeBean.getName()));
            holder.tv_text.setTextColor(ToolUtils.showColor(context,typeBean.isSelect()?R.color.appColor : R.color.color_333333));
            holder.iv_icon.setImageResource(typeBean.getResId());
            // Selected tiles use the round_appcolor_2 drawable and others the white color
            // resource; both are resolved through ToolUtils.showBackground.
            holder.rl_lay.setBackground(ToolUtils.showBackground(context,typeBean.isSelect()?R.drawable.round_appcolor_2 : R.color.white));

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check allows the adapter to be built without a listener.
                if (iClickListener!=null){
                    iClickListener.onChoseListener(position);
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rl_lay;
        private final ImageView iv_icon;
        private final TextView tv_text;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_lay = itemView.findViewById(R.id.rl_lay);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_text = itemView.findViewById(R.id.tv_text);
        }
    }

}
