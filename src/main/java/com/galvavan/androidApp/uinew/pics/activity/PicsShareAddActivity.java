package com.galvavan.androidApp.uinew.pics.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.uinew.pics.adapter.PicsShowListAdapter;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 从已上传图片添加: my uploaded pictures not yet in the atlas (selectSharePicList). Taps pick
 * pictures; confirming adds them (addSharePic, the server keeps the 108 limit), tells the atlas
 * screen through EventBus 1281 and closes.
 */
public class PicsShareAddActivity extends BaseMVPActivity {

    public static void startActivity(Activity activity, NearbyImageBean bean) {
        activity.startActivity(new Intent(activity, PicsShareAddActivity.class).putExtra(ContantParmer.DATA, bean));
    }

    private NearbyImageBean bean;
    private PicsShowListAdapter adapter;
    private LinearLayout lin_empty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share_add;
    }

    @Override
    protected void initView() {
        bean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        findTopBar();
        setTopTitle("从已上传图片添加");
        setRightTitle("添加(0)");
        lin_empty = findViewById(R.id.lin_empty);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new GridLayoutManager(activity, 5));
        adapter = new PicsShowListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                MatchingImageBean pic = adapter.getChoseData(position);
                pic.setSelect(!pic.isSelect());
                adapter.notifyItemChanged(position);
                setRightTitle("添加(" + getPicIds().size() + ")");
            }
        });
        recycle.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        showLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("shareId", bean.getId());
        mPresenter.selectSharePicList(params);
    }

    @Override
    public void selectSharePicList(BaseModel<List<MatchingImageBean>> model) {
        showLoading(false);
        adapter.setData(model.getData());
        lin_empty.setVisibility(ToolUtils.isList(model.getData()) ? View.GONE : View.VISIBLE);
    }

    private List<String> getPicIds() {
        List<String> ids = new ArrayList<>();
        for (MatchingImageBean pic : adapter.getData()) {
            if (pic.isSelect()) {
                ids.add(pic.getPicId());
            }
        }
        return ids;
    }

    @Override
    protected void clickRight() {
        List<String> ids = getPicIds();
        if (ids.isEmpty()) {
            ToastUtils.show("请挑选要添加的图片");
            return;
        }
        showLoading(true);
        mPresenter.addSharePic(bean.getId(), bean.getType(), String.join(",", ids));
    }

    @Override
    public void addSharePic(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.PICS_ADD_PIC, 0));
            finish();
        }
    }
}
