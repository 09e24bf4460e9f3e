package com.galvavan.androidApp.uinew.pics.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.uinew.pics.adapter.PicsSortSelectAdapter;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;

import java.util.List;

/**
 * 移除图片: the atlas's pictures (sharePicLists); taps pick the ones to take out, confirming
 * removes them (deleteSharePic), tells the atlas screen through EventBus 1282 and closes.
 */
public class PicsShareRemoveActivity extends BaseMVPActivity {

    public static void startActivity(Activity activity, NearbyImageBean bean) {
        activity.startActivity(new Intent(activity, PicsShareRemoveActivity.class).putExtra(ContantParmer.DATA, bean));
    }

    private NearbyImageBean bean;
    private PicsSortSelectAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share_remove;
    }

    @Override
    protected void initView() {
        bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        findTopBar();
        setTopTitle("移除图片");
        setRightTitle("移除(0)");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 5));
        adapter = new PicsSortSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // removing never meets the 108 limit, so the running total passed is 0
                adapter.setChose(position, 0);
                setRightTitle("移除(" + adapter.getSelectNumber() + ")");
            }
        });
        adapter.setEdit(false);
        recycle.setAdapter(adapter);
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
        StringBuilder ids = new StringBuilder();
        for (NearbyImageBean pic : adapter.getData()) {
            if (pic.isSelect()) {
                ids.append(pic.getPicId()).append(",");
            }
        }
        if (ids.length() == 0) {
            ToastUtils.show("请挑选要移除的图片");
            return;
        }
        PopUtils.newIntence().showNormalDialog(activity, false, "确认从图集移除所选的" + adapter.getSelectNumber() + "张图片？",
                new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        showLoading(true);
                        mPresenter.deleteSharePic(bean.getId(), ids.toString());
                    }
                });
    }

    @Override
    public void deleteSharePic(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.PICS_REMOVE_PIC, 0));
            finish();
        }
    }
}
