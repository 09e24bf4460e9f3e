/*
 * Shows the locally stored saved-location records as a list, reading them from the greenDAO
 * database and letting the user re-sort, open or delete them. Each reload path funnels into
 * initData through getList: pull-to-refresh, the ORDER_SAVED event, a result from the sync screen,
 * a sort-header tap and a confirmed delete. initData queries with the current orderBy and hands
 * the rows to the adapter. The orderBy field is the state shared between the sort headers and
 * getData. Tapping a row copies the record into the GlobalValue singleton and then opens
 * ShowCollectDetailsActivity.
 */
package com.galvavan.androidApp.uinew.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.App;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.gen.DaoUtlis;
import com.galvavan.androidApp.gen.SaveLocationBeanDao;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.activity.ShowCollectDetailsActivity;
import com.galvavan.androidApp.ui.adapter.NavigationLocalAdapter;
import com.galvavan.androidApp.ui.base.BaseFragment;
import com.galvavan.androidApp.ui.base.BaseListFragment;
import com.galvavan.androidApp.uinew.MeCollectZbActivity;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;
import com.galvavan.androidApp.view.MessFloatActionButton;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseFragment.BindEventBus
public class LocalLocationFragment extends BaseListFragment {
    /**
     * Created in getAdapter; initData does nothing until it exists.
     */
    private NavigationLocalAdapter adapter;
    /**
     * Sort mode read by getData: 1 is name ascending, 2 name descending, 3 creation time
     * ascending, and any other value creation time descending; it starts at 4, newest first.
     */
    private int orderBy = 4;
    private TextView tv_track_name, tv_track_time;
    /**
     * Rows from the last query, replaced on each initData.
     */
    private List<SaveLocationBean> list;

    public static LocalLocationFragment newInstance(Bundle args) {
        LocalLocationFragment fragment = new LocalLocationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_local_location;
    }

    @Override
    public void initViews() {
        findRefresh();
        onrefresh();
        MessFloatActionButton mb_mess = (MessFloatActionButton) findView(R.id.mb_mess);
        mb_mess.setMessage("同步收藏图片");
        // The sync screen opens only when limit() returns true, and it is started for a result so
        // that onActivityResult can reload the list afterwards.
        mb_mess.setOnClickListener(v -> {
            if (limit())
                startActivityForResult(new Intent(activity, MeCollectZbActivity.class), 1);
        });
        tv_track_name = findView(R.id.tv_track_name);
        tv_track_time = findView(R.id.tv_track_time);
        tv_track_name.setOnClickListener(this);
        tv_track_time.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any non-null result reloads the list, whatever the request or result code; a result
        // without a data intent leaves the list as it is.
        if (data == null) return;
        getList();
    }

    @Override
    protected void getList() {
        initData();
    }

    /**
     * 监听数据变化刷新…
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        // Only this code triggers a reload. Any other code is ignored.
        if (event.getCode() == EventCode.ORDER_SAVED) {
            getList();
        }
    }

    @Override
    public void initData() {
        if (adapter == null) return;
        list = getData();
        // setGone receives the negation of ToolUtils.isList(list), so its flag follows whether the
        // query returned rows.
        setGone(!ToolUtils.isList(list));
        // The query result is also passed to ToolUtils.myNameSort with the current orderBy before
        // it reaches the adapter.
        ToolUtils.myNameSort(list, orderBy);
        if (adapter != null)
            adapter.setData(list);
        // Ends the refresh state once the adapter holds the new rows.
        closeRefresh();
    }


    /**
     * 获取收藏记录…
     */
    private List<SaveLocationBean> getData() {
        SaveLocationBeanDao bean = App.getDaoSession().getSaveLocationBeanDao();
        // Every branch applies the same filter, Type in (1) and UploadStatus in (6); only the
        // ORDER BY column and direction change with orderBy, so for example orderBy 3 sorts by
        // CreateTime ascending.
        if (orderBy == 1) {
            //按照图片名称升序
            return bean.queryBuilder().where(SaveLocationBeanDao.Properties.Type.in(1), SaveLocationBeanDao.Properties.UploadStatus.in(6)).orderAsc(SaveLocationBeanDao.Properties.LocationName).list();
        } else if (orderBy == 2) {
            //按照图片名称降序
            return bean.queryBuilder().where(SaveLocationBeanDao.Properties.Type.in(1), SaveLocationBeanDao.Properties.UploadStatus.in(6)).orderDesc(SaveLocationBeanDao.Properties.LocationName).list();
        } else if (orderBy == 3) {
            //按照采集升序
            return bean.queryBuilder().where(SaveLocationBeanDao.Properties.Type.in(1), SaveLocationBeanDao.Properties.UploadStatus.in(6)).orderAsc(SaveLocationBeanDao.Properties.CreateTime).list();
        } else {
            //按照采集降序
            return bean.queryBuilder().where(SaveLocationBeanDao.Properties.Type.in(1), SaveLocationBeanDao.Properties.UploadStatus.in(6)).orderDesc(SaveLocationBeanDao.Properties.CreateTime).list();
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        adapter = new NavigationLocalAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onChoseListener(int pos) {
                SaveLocationBean choseData = adapter.getChoseData(pos);
                // A latitude of exactly 0 is treated as missing position data: a toast is shown
                // and nothing else happens.
                if (choseData.getLat() == 0) {
                    ToastUtils.showToast("该图片未提供机位位置信息，无法导航…");
                    return;
                }
                //加载数据
                GlobalValue.getInstance().picId = choseData.getPicId();
                // Along with picId, the chosen record's name, path and whole bean go into the
                // GlobalValue singleton before the details screen starts; localDate true marks the
                // selection as a local database record.
                GlobalValue.getInstance().name = choseData.getLocationName();
                GlobalValue.getInstance().picPath = choseData.getPicPath();
                GlobalValue.getInstance().saveLocationBean = choseData;
                GlobalValue.getInstance().localDate = true;
                startActivity(new Intent(activity, ShowCollectDetailsActivity.class));
            }

            @Override
            public void onDelItemListener(int pos) {
                PopUtils.newIntence().showNormalDialog(activity, false, "取消收藏机位信息？", new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        // The record is removed through DaoUtlis before getList requeries, so the
                        // list reflects the deletion; cancelling the dialog changes nothing.
                        DaoUtlis.deleteFile(adapter.getChoseData(pos));
                        getList();
                    }
                });
            }
        });
        return adapter;
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible sets the base class's isFiastLoad flag to true; becoming hidden leaves
        // it unchanged.
        if (isVisibleToUser)
            isFiastLoad = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Name header: from 1 it flips to 2, and from any other mode, including a time sort,
            // it starts at 1, ascending.
            case R.id.tv_track_name:
                //按名称升序降序
                if (orderBy == 1)
                    orderBy = 2;
                else
                    orderBy = 1;
                selectView(tv_track_name);
                break;
            // Time header: from 4 it flips to 3, and from any other mode it starts at 4, so
            // switching over from a name sort shows newest first.
            case R.id.tv_track_time:
                //按时间升序降序
                if (orderBy == 4)
                    orderBy = 3;
                else
                    orderBy = 4;
                selectView(tv_track_time);
                break;
        }
    }

    private void selectView(TextView view) {
        // Highlights the tapped header in the darker color with fake bold and dims the other, then
        // reloads using the orderBy that onClick has already updated.
        int unselect = ToolUtils.showColor(activity, R.color.color666666);
        int select = ToolUtils.showColor(activity, R.color.color_333333);
        tv_track_name.setTextColor(view == tv_track_name ? select : unselect);
        tv_track_time.setTextColor(view == tv_track_time ? select : unselect);
        tv_track_name.getPaint().setFakeBoldText(view == tv_track_name);
        tv_track_time.getPaint().setFakeBoldText(view == tv_track_time);
        getList();
    }
}
