/*
 * Shows the user's collected pictures from the server, marks those already stored locally, and
 * syncs the ones the user selects into the local database. Each load first reads every local
 * record through DaoUtlis.queryGouUploadAll, so isSelect can flag pictures whose picId matches
 * before the adapter shows them. Syncing sends one getNearPicNewThree request per selected picture
 * at once. index, list_num and fail_num count the replies, and each successful reply becomes a
 * SaveLocationBean that is inserted locally. The final reply shows a result toast, sets RESULT_OK
 * and closes the screen.
 */
package com.galvavan.androidApp.uinew;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.adapter.BuyZBAdapter;
import com.galvavan.androidApp.ui.base.BaseListNewActivity;
import com.galvavan.androidApp.utils.Constant;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.List;

public class MeCollectZbActivity extends BaseListNewActivity {
    private BuyZBAdapter adapter;
    private List<SaveLocationBean> locationBeans;
    private List<NearbyImageBean> list;

    @Override
    protected void initView() {
        findTopBar();
        findRefresh();
        setTopTitle("收藏同步");
        onrefresh();
        findViewById(R.id.tv_tb).setOnClickListener(v -> upload());
    }

    @Override
    protected void getList() {
        super.getList();
        // The local records are read before the request, so isSelect in collectPicList can compare
        // against them.
        locationBeans = DaoUtlis.queryGouUploadAll();
        showLocationProgress(true, "加载中...");
        mPresenter.collectPicList(NEW_PAGE);
    }

    @Override
    public void collectPicList(BaseModel<List<NearbyImageBean>> model) {
        showLocationProgress(false, "加载中...");
        if (model.isSuccess()) {
            list = model.getData();
            isSelect(list);
            // Page 1 replaces the adapter's data; any later page is appended to it.
            if (NEW_PAGE == 1) {
                adapter.setData(list);
            } else {
                adapter.setMoreData(list);
            }
            // A full page (at least SIZE items) sets new_pages to 1000, and a short or empty page
            // sets it to 1. For example, with SIZE 10, 10 items give 1000 and 7 items give 1.
            if (ToolUtils.isList(list) && list.size() >= SIZE) {
                new_pages = 1000;
            } else {
                new_pages = 1;
            }
            setGone(!ToolUtils.isList(list));
        } else {
            setGone(true);
            ToastUtils.showShort(activity, model.getMessage());
        }
    }

    /**
     * Compares every picture with every local record, so the cost is pictures times records. The
     * method only ever sets locality to true and never clears it. With no local records it returns
     * at once.
     */
    private void isSelect(List<NearbyImageBean> list) {
        if (!ToolUtils.isList(locationBeans)) return;
        for (int i = 0; i < list.size(); i++) {
            String picId = list.get(i).getPicId();
            for (int j = 0; j < locationBeans.size(); j++) {
                if (picId.equals(locationBeans.get(j).getPicId())) {
                    list.get(i).setLocality(true);
                }
            }
        }
    }

    /**
     * Searches only the list from the latest reply, because collectPicList replaces that field on
     * every load. Returns an empty string when the picId is not there.
     */
    private String getCollectTime(String picId) {
        String time = "";
        if (!ToolUtils.isList(list)) return time;
        for (int i = 0; i < list.size(); i++) {
            if (picId.equals(list.get(i).getPicId())) {
                return list.get(i).thumbsUpTime;
            }
        }
        return time;
    }

    private int index; //第几张
    private int list_num; //照片数量
    private int fail_num; //失败数量

    private void upload() {
        List<NearbyImageBean> select = adapter.getSelect();
        if (!ToolUtils.isList(select)) {
            ToastUtils.showLong(activity, "请选择要同步的数据");
            return;
        }
        // index starts at 1 and goes up once per reply. With 3 selected pictures, the replies move
        // it to 2, 3 and 4, and 4 > 3 marks the last one.
        index = 1;
        fail_num = 0;
        list_num = select.size();
        showLocationProgress(true, "上传中（" + index + "/" + list_num + "）...");
        // All requests go out without waiting, so replies can arrive in any order; only the count
        // matters.
        for (int i = 0; i < select.size(); i++) {
            NearbyImageBean nearbyImageBean = select.get(i);
            mPresenter.getNearPicNewThree(nearbyImageBean.getPicId());
        }
    }

    @Override
    public void getNearPicNewThree(BaseModel<NearbyImageBean> model) {
        // The progress label shows the number of the next picture expected, and it is hidden once
        // every reply has arrived.
        index ++;
        if (index <= list_num) {
            showLocationProgress(true, "同步中（" + index + "/" + list_num + "）...");
        } else {
            showLocationProgress(false, "");
        }
        if (model.isSuccess()) {
            NearbyImageBean data = model.getData();
            SaveLocationBean latLonBean = new SaveLocationBean();
            latLonBean.setType(1);
            latLonBean.setUploadStatus(6);
            latLonBean.setPicId(data.getPicId());
            // The location name is userName alone when shootLocName is empty, and otherwise
            // userName·shootLocName.
            latLonBean.setLocationName(
                    TextUtils.isEmpty(data.getShootLocName()) ? data.getUserName() : data.getUserName() +
                            "·" + data.getShootLocName()
            );
            // The create time is the picture's thumbsUpTime from the loaded list, or an empty
            // string if the picture is not in that list.
            latLonBean.setCreateTime(getCollectTime(data.getPicId()));
            latLonBean.setPicPath(data.getPicPath());
            latLonBean.setLon(data.getLongitude());
            latLonBean.setLat(data.getLatitude());
            latLonBean.setLocationExplain(data.getPicStory());
            latLonBean.setTraceId(data.getTraceId());
            // Each saved record takes its userId from the current user in Constant.
            latLonBean.setUserId(Constant.getmUserBean().getUserId());
            DaoUtlis.insertFile(latLonBean);
        } else {
            fail_num++;
        }
        // Failed responses still count toward the total. The last response returns RESULT_OK, so
        // the caller shows what was saved; the success toast only when every request succeeded.
        if (index > list_num) {
            ToastUtils.showLong(activity, fail_num == 0 ? "同步成功" : "同步失败（" + fail_num + "/" + list_num + "）");
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new BuyZBAdapter(activity, new OnAdapterClickListenerImpl() {
        });
        return adapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mebuyzb;
    }
}
