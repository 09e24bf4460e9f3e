package com.galvavan.androidApp.uinew.pics.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.SearchShareBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.pop.TripAddressDialog;
import com.galvavan.androidApp.uinew.pics.adapter.PicsShareListAdapter;
import com.galvavan.androidApp.utils.ToolUtils;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的图集: the atlases I created (searchShareList). A tap opens one in PicsShareDetailsActivity;
 * the list reloads on return, since an atlas may be renamed, filled or deleted there. Each row's
 * open flag switches it public or not (updateShareIsOpen), and its place is picked in the area
 * dialog (updateShareLoc); the list reloads after either.
 */
public class PicsShareActivity extends BaseMVPActivity {

    private PicsShareListAdapter adapter;
    private LinearLayout lin_empty;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("我的图集");
        lin_empty = findViewById(R.id.lin_empty);
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PicsShareListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                PicsShareDetailsActivity.startActivity(activity, adapter.getChoseData(position));
            }

            @Override
            public void onChoseListener(int position) {
                NearbyImageBean share = adapter.getChoseData(position);
                Map<String, Object> map = new HashMap<>();
                map.put("id", share.getId());
                map.put("isOpen", share.isOpen == 1 ? 0 : 1);
                showLoading(true);
                mPresenter.updateShareIsOpen(map);
            }

            @Override
            public void onEditItemListener(int position) {
                NearbyImageBean share = adapter.getChoseData(position);
                new TripAddressDialog(activity, new OnSelectListenerImpl<Object>() {
                    @Override
                    public void onChoseData(String level, String name, String id) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", share.getId());
                        map.put("locId", id);
                        showLoading(true);
                        mPresenter.updateShareLoc(map);
                    }
                }).show();
            }
        });
        recycle.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.searchShareList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getData();
    }

    @Override
    public void searchShareList(BaseModel<SearchShareBean> model) {
        showLoading(false);
        List<NearbyImageBean> list = model.getData() == null ? null : model.getData().shareListCrater;
        adapter.setData(list);
        lin_empty.setVisibility(ToolUtils.isList(list) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void updateShareIsOpen(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        getData();
    }

    @Override
    public void updateShareLoc(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        getData();
    }
}
