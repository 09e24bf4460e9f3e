/*
 * Lists the team albums the user has joined and opens one when tapped. initView sets the title and
 * binds a RecyclerView with the adapter. getData asks the presenter for the list, and
 * listTeamInfoActiveApp receives the result and hands it to the adapter.
 */
package com.galvavan.androidApp.uinew.home;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.gen.bean.GroupListBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.uinew.home.adapter.MineJoinGroupListAdapter;

import java.util.List;

public class MineJoinGroupListActivity extends BaseMVPActivity {

    private MineJoinGroupListAdapter adapter;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MineJoinGroupListActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_join_group_list;
    }

    @Override
    protected void initView() {
        setUserInfo("团队相册");
        RecyclerView recycler = findViewById(R.id.recycle);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // The click callback reads adapter, which is assigned in this same expression before any
        // click can occur.
        recycler.setAdapter(adapter = new MineJoinGroupListAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                // getChoseData returns an untyped item that is cast to GroupListBean; its numeric
                // id is passed on as a String.
                GroupListBean choseData = (GroupListBean) adapter.getChoseData(pos);
                GroupShoot1Activity.startActivity(activity, String.valueOf(choseData.getId()));
            }
        }));
    }

    @Override
    protected void getData() {
        mPresenter.listTeamInfoActiveApp();
    }

    @Override
    public void listTeamInfoActiveApp(BaseModel<List<GroupListBean>> baseModel) {
        // The response's data is passed to the adapter as received, without checking success.
        List<GroupListBean> data = baseModel.getData();
        adapter.setData(data);
    }
}
