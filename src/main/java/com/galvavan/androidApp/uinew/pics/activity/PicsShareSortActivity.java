package com.galvavan.androidApp.uinew.pics.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.uinew.pics.adapter.PicsSortItemDragCallback;
import com.galvavan.androidApp.uinew.pics.adapter.PicsSortSelectAdapter;
import com.galvavan.androidApp.utils.ContantParmer;

import java.util.List;

/**
 * 图片排序: the atlas's pictures (sharePicLists), reordered by dragging; saving sends the new order
 * (updateSharePic), tells the atlas screen through EventBus 1283 and closes.
 */
public class PicsShareSortActivity extends BaseMVPActivity {

    public static void startActivity(Activity activity, NearbyImageBean bean) {
        activity.startActivity(new Intent(activity, PicsShareSortActivity.class).putExtra(ContantParmer.DATA, bean));
    }

    private NearbyImageBean bean;
    private PicsSortSelectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share_sort;
    }

    @Override
    protected void initView() {
        bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        findTopBar();
        setTopTitle("图片排序");
        setRightTitle("保存");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 5));
        adapter = new PicsSortSelectAdapter(activity, new OnAdapterClickListenerImpl());
        recycle.setAdapter(adapter);
        new ItemTouchHelper(new PicsSortItemDragCallback(adapter)).attachToRecyclerView(recycle);
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.sharePicLists(bean.getId());
    }

    @Override
    public void sharePicLists(BaseModel<List<NearbyImageBean>> model) {
        showLoading(false);
        adapter.setData(model.getData());
    }

    @Override
    protected void clickRight() {
        showLoading(true);
        mPresenter.updateSharePic(bean.getId(), adapter.getPicIds());
    }

    @Override
    public void updateSharePic(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.PICS_SORT_PIC, 0));
            finish();
        }
    }
}
