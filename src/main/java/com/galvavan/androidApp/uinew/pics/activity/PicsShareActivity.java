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
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.uinew.pics.adapter.PicsShareListAdapter;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

/**
 * 我的图集: the atlases I created (searchShareList). A tap opens one in PicsShareDetailsActivity;
 * the list reloads on return, since an atlas may be renamed, filled or deleted there.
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
}
