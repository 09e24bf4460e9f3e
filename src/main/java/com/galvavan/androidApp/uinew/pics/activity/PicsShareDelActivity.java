package com.galvavan.androidApp.uinew.pics.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.SearchShareBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.uinew.pics.adapter.PicsShareMemberListAdapter;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;


/**
 * 图集成员: the members of a public atlas who added pictures (removePhotographerList, a title row
 * then one row each). Deleting a member takes him and his pictures out of the atlas
 * (deletePhotographerSharePic), reloads the list and tells the atlas screen through EventBus 1284.
 */
public class PicsShareDelActivity extends BaseMVPActivity {

    private String shareId;
    private PicsShareMemberListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pics_share_del;
    }

    @Override
    protected void initView() {
        shareId = getIntent().getStringExtra(ContantParmer.ID);
        findTopBar();
        setTopTitle("图集成员");
        RecyclerView recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new PicsShareMemberListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onDelItemListener(int position) {
                NearbyImageBean member = adapter.getChoseData(position);
                if (TextUtils.isEmpty(member.getId())) {
                    return;
                }
                PopUtils.newIntence().showNormalDialog(activity, false,
                        "确认移除成员“" + member.getName() + "”及其添加的" + member.picCount + "张图片？", new OnSelectListenerImpl() {
                            @Override
                            public void onConfig() {
                                showLoading(true);
                                mPresenter.deletePhotographerSharePic(shareId, member.getId());
                            }
                        });
            }
        });
        recycle.setAdapter(adapter);
    }

    @Override
    protected void getData() {
        showLoading(true);
        mPresenter.removePhotographerList(shareId);
    }

    @Override
    public void removePhotographerList(BaseModel<SearchShareBean> model) {
        showLoading(false);
        if (model.getData() != null) {
            adapter.setData(model.getData().shareListCrater);
        }
    }

    @Override
    public void deletePhotographerSharePic(BaseModel model) {
        showLoading(false);
        ToastUtils.show(model.getMessage());
        if (model.isSuccess()) {
            EventBusUtils.sendEvent(new Event<>(EventCode.PICS_SORT_DEL_MEMBER, 0));
            getData();
        }
    }
}
