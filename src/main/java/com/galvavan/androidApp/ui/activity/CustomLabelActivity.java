/*
 * Lists the user's picture labels, lets them add one from the list's last row, and lets them
 * rename or delete the row chosen in the adapter. Every presenter call shows the loading
 * indicator, and its answer hides it. Add, rename and delete answers all go through changed, which
 * on success broadcasts the change, empties the add row's name and number, and reloads through
 * listPicLabel. Delete takes two round trips: picLabelCount first, then a confirm dialog, then
 * deletePicLabel for the label that is still selected.
 */
package com.galvavan.androidApp.ui.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PicTypesBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.adapter.CustomLabelListAdapter;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义图片标签: the user's own labels with their numbers (order). The list's last row adds a
 * label; a chosen row can be renamed or deleted (the delete prompt tells how many pictures carry
 * it). Every change tells the label users through EventBus 2048.
 */
public class CustomLabelActivity extends BaseMVPActivity {

    /**
     * Holds the labels plus the trailing add row, the text typed into that row and the current
     * choice; add and rename both read from it.
     */
    private CustomLabelListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_label;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("自定义图片标签");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        // Tapping the add row runs addLabel; choosing a row only marks it in the adapter, and the
        // rename and delete buttons then act on that mark.
        adapter = new CustomLabelListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onAddItemListener(int position) {
                addLabel();
            }

            @Override
            public void onChoseListener(int idx) {
                adapter.setChose(idx);
            }
        });
        recycle.setAdapter(adapter);
        findViewById(R.id.tv_rename).setOnClickListener(this);
        findViewById(R.id.tv_del).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.listPicLabel();
    }

    @Override
    public void listPicLabel(BaseModel<List<PicTypesBean>> model) {
        showLoading(false);
        List<PicTypesBean> list = new ArrayList<>();
        // A failed answer toasts its message and leaves only the add row, so a label can still be
        // added; a successful answer with null data does the same without a toast.
        if (model.isSuccess() && model.getData() != null) {
            list.addAll(model.getData());
        } else if (!model.isSuccess()) {
            ToastUtils.showShort(activity, model.getMessage());
        }
        // the adapter shows its last row as the add entry
        list.add(new PicTypesBean());
        adapter.setData(list);
    }

    /** Adds the name typed in the add row; its number (order) defaults to the end of the list. */
    private void addLabel() {
        String name = adapter.getName() == null ? "" : adapter.getName().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(activity, "请输入标签名称");
            return;
        }
        String number = adapter.getNumber() == null ? "" : adapter.getNumber().trim();
        if (TextUtils.isEmpty(number)) {
            // With no number typed, the default is the adapter's row count, which includes the add
            // row: with 3 labels shown plus the add row, the new label gets number 4.
            number = String.valueOf(adapter.getItemCount());
        }
        showLoading(true);
        mPresenter.addPicLabel(name, number);
    }

    @Override
    protected void onViewClick(View view) {
        // Both buttons need a chosen row; without one nothing is sent.
        PicTypesBean select = adapter.getSelect();
        if (select == null) {
            ToastUtils.showShort(activity, "请先选择标签");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_rename:
                PopUtils.newIntence().showEditDialog(activity, new OnSelectListenerImpl<String>() {
                    @Override
                    public void onConfig(String name) {
                        if (TextUtils.isEmpty(name.trim())) {
                            ToastUtils.showShort(activity, "请输入标签名称");
                            return;
                        }
                        // the number typed in the add row's 编号, as the add takes it; else the label keeps its own
                        String number = adapter.getNumber() == null ? "" : adapter.getNumber().trim();
                        showLoading(true);
                        // The label is captured in select when the button is tapped, so the update
                        // goes to that label even if the choice changes while the dialog is open.
                        mPresenter.updatePicLabel(select.getId(), name.trim(), TextUtils.isEmpty(number) ? String.valueOf(select.getOrderBy()) : number);
                    }
                });
                break;
            case R.id.tv_del:
                // the count of pictures carrying the label comes first, for the prompt
                showLoading(true);
                mPresenter.picLabelCount(select.getId());
                break;
        }
    }

    @Override
    public void picLabelCount(BaseModel<NearbyImageBean> model) {
        showLoading(false);
        // The selection is read again here rather than kept from the click; if it has been cleared
        // meanwhile, the call stops with the answer's message.
        PicTypesBean select = adapter.getSelect();
        if (!model.isSuccess() || select == null) {
            ToastUtils.showShort(activity, model.getMessage());
            return;
        }
        // Null data counts as zero pictures and gives the short prompt; a count of 5, for example,
        // puts "5张图片" into the longer prompt.
        int count = model.getData() == null ? 0 : model.getData().picCount;
        String msg = count == 0 ? "确定删除标签“" + select.getName() + "”？"
                : "标签“" + select.getName() + "”下有" + count + "张图片，删除后这些图片将不再带有该标签，确定删除？";
        PopUtils.newIntence().showNormalDialog(activity, false, msg, new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                // The delete goes to the label that was read when the count arrived.
                mPresenter.deletePicLabel(select.getId());
            }
        });
    }

    @Override
    public void addPicLabel(BaseModel model) {
        changed(model);
    }

    @Override
    public void updatePicLabel(BaseModel model) {
        changed(model);
    }

    @Override
    public void deletePicLabel(BaseModel model) {
        changed(model);
    }

    /** After a change: reload the list here and in every screen that shows the labels. */
    private void changed(BaseModel model) {
        showLoading(false);
        if (!model.isSuccess()) {
            ToastUtils.showShort(activity, model.getMessage());
            return;
        }
        EventBusUtils.sendEvent(new Event<>(EventCode.CUSTOMIZATION_LABELS, 0));
        // the add row's fields show these, so they start empty again
        adapter.setName("");
        adapter.setNumber("");
        // The reload goes through listPicLabel, which rebuilds the list with a fresh add row at
        // the end.
        mPresenter.listPicLabel();
    }
}
