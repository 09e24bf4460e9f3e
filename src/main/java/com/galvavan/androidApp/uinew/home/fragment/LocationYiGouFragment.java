/*
 * Lists the pictures the signed-in user has collected on the server, paged and sorted, with
 * actions to open, uncollect or enlarge each one. initData builds the page request from NEW_PAGE,
 * pic_size and orderBy and hands it to mPresenter. The answer arrives in collectPicList and is
 * passed to showDataList. Sort taps, a LOGIN broadcast and a successful uncollect all reset
 * NEW_PAGE to 1 before reloading, so the list restarts from the first page. Row taps pass the
 * selection to ShowCollectDetailsActivity through the GlobalValue singleton.
 */
package com.galvavan.androidApp.uinew.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.http.HttpUtil;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.activity.ShowCollectDetailsActivity;
import com.galvavan.androidApp.ui.adapter.NavigationAdapter;
import com.galvavan.androidApp.ui.base.BaseListNewFragment;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationYiGouFragment extends BaseListNewFragment {
    private NavigationAdapter adapter;
    /**
     * Sort code sent unchanged to the server: the name header alternates between 3 and 4 and the
     * time header between 2 and 1; it starts at 2.
     */
    private int orderBy = 2;
    private TextView tv_track_name, tv_track_time;

    public static LocationYiGouFragment newInstance(Bundle args) {
        LocationYiGouFragment fragment = new LocationYiGouFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yi_gou_location;
    }

    @Override
    public void initViews() {
        findRefresh();
        onrefresh();
        tv_track_name = findView(R.id.tv_track_name);
        tv_track_time = findView(R.id.tv_track_time);
        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Nothing is requested unless isLogin() is true; the LOGIN broadcast handler requests
        // again once login succeeds.
        if (!isLogin()) return;
        // The progress text includes the page number being fetched, for example page 1 on the
        // first load.
        showLocationProgress(true, "正读取第 " + NEW_PAGE + " 组…");
        Map<String, Object> map = new HashMap<>();
        map.put("page", NEW_PAGE);
        map.put("pageSize", pic_size);
        map.put("orderBy", orderBy);
        // The response is delivered asynchronously to collectPicList below.
        mPresenter.collectPicList(map);
    }

    @Override
    protected void getList() {
        initData();
    }

    @Override
    public void collectPicList(BaseModel<List<NearbyImageBean>> data) {
        // Hides the progress shown in initData before the base class renders the page.
        showLocationProgress(false, "");
        showDataList(data);
    }

    @Override
    public void updateMyOrderInfo(BaseModel baseData) {

    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new NavigationAdapter(activity, listener);
        return adapter;
    }

    @Override
    protected void registerMyReceiver(String[] filters) {
        // The filters passed in are ignored, so only the LOGIN action is registered.
        super.registerMyReceiver(new String[]{"LOGIN"});
    }

    @Override
    public void onReceiverData(Intent intent) {
        super.onReceiverData(intent);
        // On a LOGIN action, paging restarts at 1 and the first page is requested again.
        if (intent != null && ToolUtils.getString(intent.getAction()).equals("LOGIN")) {
            //处理登陆成功reload数据…
            NEW_PAGE = 1;
            initData();
        }
    }

    private final OnAdapterClickListenerImpl listener = new OnAdapterClickListenerImpl() {
        @Override
        public void onChoseListener(int pos) {
            NearbyImageBean choseData = adapter.getChoseData(pos);
            // A latitude of exactly 0 is treated as missing position data: a toast is shown and
            // nothing else happens.
            if (choseData.getLatitude() == 0) {
                ToastUtils.showToast("该图片未提供机位位置信息，无法导航…");
                return;
            }
            //加载数据
            GlobalValue.getInstance().picId = choseData.getPicId();
            // The display name is the user name, followed by a middle dot and the picture name
            // when that is non-empty; for example user A with picture B gives A·B, and with no
            // picture name just A.
            String userName = choseData.getUserName();
            if (!TextUtils.isEmpty(choseData.getName())) userName = userName + "·" + choseData.getName();
            GlobalValue.getInstance().name = userName;
            GlobalValue.getInstance().picPath = choseData.getPicPath();
            // localDate false together with saveNearbyImageBean marks this as a server item, where
            // the local list sets saveLocationBean and true.
            GlobalValue.getInstance().localDate = false;
            GlobalValue.getInstance().saveNearbyImageBean = choseData;
            startActivity(new Intent(activity, ShowCollectDetailsActivity.class));
        }

        @Override
        public void onDelItemListener(int pos) {
            PopUtils.newIntence().showNormalDialog(activity, false, "取消收藏机位信息？", new OnSelectListenerImpl() {
                @Override
                public void onConfig() {
                    showLocationProgress(true, "处理中...");
                    NearbyImageBean locationBean = adapter.getChoseData(pos);
                    Map<String, Object> map = new HashMap<>();
                    map.put("picId", locationBean.getPicId());
                    // Uncollect request carrying the session id and the row's picId; the list
                    // reloads only after the server answers.
                    HttpUtil.getIntence().create().addThemePicThree(ContantParmer.getSessionId(), map).enqueue(new Callback<BaseModel>() {
                        @Override
                        public void onResponse(Call<BaseModel> call, Response<BaseModel> response) {
                            showLoading(false);
                            // A null body ends silently; otherwise the server message is toasted
                            // whether or not it reports success, and success reloads from page 1.
                            if (response.body() == null) return;
                            if (response.body().isSuccess()) {
                                NEW_PAGE = 1;
                                initData();
                            }
                            ToastUtils.showShort(activity, response.body().getMessage());
                        }

                        @Override
                        public void onFailure(Call<BaseModel> call, Throwable t) {
                            // A network failure only hides the loading state; the row stays and no
                            // message is shown.
                            showLoading(false);
                        }
                    });
                }
            });
        }

        @Override
        public void onEditItemListener(int position) {
            NearbyImageBean locationBean = adapter.getChoseData(position);
            // Opens the large-image viewer at index 0 on a list built by toList2 from this row's
            // picId and picPath.
            HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList2(locationBean.getPicId(), locationBean.getPicPath()), 0);
        }
    };


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_track_name:
                // Name header: from 3 it flips to 4, and from any other value it starts at 3.
                if (orderBy == 3)
                    orderBy = 4;
                else
                    orderBy = 3;
                //按名称升序降序
                selectView(tv_track_name);
                break;
            case R.id.tv_track_time:
                // Time header: from 2 it flips to 1, and from any other value it returns to 2, the
                // initial order.
                if (orderBy == 2)
                    orderBy = 1;
                else
                    orderBy = 2;
                //按时间升序降序
                selectView(tv_track_time);
                break;
        }
    }

    private void selectView(TextView view) {
        int unselect = ToolUtils.showColor(activity, R.color.color666666);
        int select = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor(view == tv_track_name ? select : unselect);
        tv_track_time.setTextColor(view == tv_track_time ? select : unselect);
        tv_track_name.getPaint().setFakeBoldText(view == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(view == tv_track_time);
        // Paging restarts at 1 so the new order is fetched from the first page rather than from
        // the current one.
        NEW_PAGE = 1;
        getList();
    }

}
