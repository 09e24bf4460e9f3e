/*
 * Shows PicTypesBean labels, each with a name and an order number. At most one label is
 * highlighted, and the final row is replaced by an add form with two text fields. setChose marks
 * one bean as selected, and getSelect returns the first selected bean or null. TextWatchers copy
 * text typed into the add form into the adapter's name and number fields, and bindHolder writes
 * those values back, so typed input persists across rebinds and is read through getName and
 * getNumber. Taps send the row position to onChoseListener for label rows and to onAddItemListener
 * for the add button.
 */
package com.galvavan.androidApp.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseRecyclerAdapter;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

public class CustomLabelListAdapter extends BaseRecyclerAdapter<PicTypesBean, CustomLabelListAdapter.ViewHolder> {

    /**
     * Shared by every holder; it is set by the name field's watcher or by setName and stays null
     * until then.
     */
    private String name;
    private String number;

    public CustomLabelListAdapter(Context context, OnAdapterClickListenerImpl clickListener) {
        super(context, clickListener);
    }

    @Override
    protected ViewHolder getHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_custom_label, parent, false);
        return new ViewHolder(inflate);
    }


    /**
     * Does nothing when ToolUtils.isList rejects mList or when position is at or past the end;
     * otherwise only the bean at position ends up selected.
     */
    public void setChose(int position){
        if (!ToolUtils.isList(mList) || position >= mList.size())return;
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelect(i == position);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected bean, or null when none is selected or the list is empty.
     */
    public PicTypesBean getSelect(){
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).isSelect()) {
                return mList.get(i);
            }
        }
        return null;
    }

    @Override
    protected void bindHolder(ViewHolder holder, int position) {
        PicTypesBean serviceListBean = mList.get(position);
        holder.serviceName.setText(serviceListBean.getName());
        // getOrderBy() is converted with String.valueOf so that setText receives text.
        holder.serviceId.setText(String.valueOf(serviceListBean.getOrderBy()));
        if(serviceListBean.isSelect()){
            holder.serviceName.setTextColor(ToolUtils.showColor(context, R.color.read));
            holder.serviceId.setTextColor(ToolUtils.showColor(context, R.color.read));
        }else{
            holder.serviceName.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
            holder.serviceId.setTextColor(ToolUtils.showColor(context, R.color.color_333333));
        }
        // the last row is the "add" entry
        if (position == mList.size() - 1){
            // Rows are recycled, so both visibilities are set in each branch; without this, a
            // holder reused from the last position could keep showing the add form.
            holder.lin_value.setVisibility(View.GONE);
            holder.lin_add.setVisibility(View.VISIBLE);
        }else{
            holder.lin_value.setVisibility(View.VISIBLE);
            holder.lin_add.setVisibility(View.GONE);
        }
        // The fields show the shared name and number; text is only replaced when it differs, so
        // typed input and the cursor survive a rebind.
        if (!TextUtils.equals(holder.ed_serviceId.getText(), number)) {
            holder.ed_serviceId.setText(number);
        }
        if (!TextUtils.equals(holder.ed_serviceName.getText(), name)) {
            holder.ed_serviceName.setText(name);
        }
        // Both listeners are set on every row, but only the visible part can be tapped: the add
        // button on the last row and the label area on the others.
        holder.tv_add.setOnClickListener(v -> {
            iClickListener.onAddItemListener(position);
        });
        holder.lin_value.setOnClickListener(v -> {
            iClickListener.onChoseListener(position);
        });
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * A non-static inner class, so its watchers can write the adapter's name and number and use
     * its context.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout lin_value;
        private final LinearLayout lin_add;
        private final TextView serviceName;
        private final TextView serviceId,tv_add;
        private final EditText ed_serviceName;
        private final EditText ed_serviceId;

        public ViewHolder(View itemView) {
            super(itemView);
            lin_value = itemView.findViewById(R.id.lin_value);
            lin_add = itemView.findViewById(R.id.lin_add);
            serviceName = itemView.findViewById(R.id.serviceName);
            serviceId = itemView.findViewById(R.id.serviceId);
            tv_add = itemView.findViewById(R.id.tv_add);
            ed_serviceName = itemView.findViewById(R.id.ed_serviceName);
            ed_serviceId = itemView.findViewById(R.id.ed_serviceId);
            ed_serviceName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every change updates the shared name, including the setText calls made in
                    // bindHolder.
                    name = s.toString();
                    // limit the label name to 6 characters
                    if(!TextUtils.isEmpty(name)){
                        // A seventh character shows a toast, drops the last character and writes
                        // the text back. For example, typing "abcdefg" leaves "abcdef". That
                        // setText runs this watcher again with six characters, which passes the
                        // check.
                        if(name.length() == 7 ){
                            ToastUtils.showShort(context, "最多可设置6个字符");
                            name = name.substring(0,name.length()-1);
                            ed_serviceName.setText(name);
                            // Puts the cursor back at the end after the text is replaced.
                            ed_serviceName.setSelection(name.length());
                        }
                    }
                }
            });
            ed_serviceId.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The number is stored exactly as typed, with no length or numeric check here.
                    number = s.toString();
                }
            });
        }
    }

}
