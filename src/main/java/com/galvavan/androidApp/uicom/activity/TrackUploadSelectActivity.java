/*
 * Lists the user's uploaded tracks in a paged list that can be searched, and sends the rows the
 * user picks back through an EventBus event with code 1796. The text in ed_search goes with every
 * list request. The search button, the Enter key and the clear icon each reset PAGE to 0 before
 * reloading. Tapping a row marks it chosen in the adapter. A long press asks the presenter for
 * that track's details, which getTraceDetailApp turns into LatLng points for mapDialog.
 */
package com.galvavan.androidApp.uicom.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.model.LatLng;
import com.hjq.toast.ToastUtils;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.BasePageModel;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.bean.TrackingDetailsNewBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.activity.LookMapDialog;
import com.galvavan.androidApp.ui.adapter.MyLineSelectAdapter;
import com.galvavan.androidApp.ui.base.BaseListActivity;
import com.galvavan.androidApp.utils.EditUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class TrackUploadSelectActivity extends BaseListActivity {

    private EditText ed_search;
    private MyLineSelectAdapter tripServiceTrackingAdapter;
    /**
     * Value of the "select" extra, default 1; getAdapter hands it to the adapter through
     * setSelect.
     */
    private int select;
    /**
     * Value of the "page" extra, default 0; only 1 and 2 make the confirm button do anything.
     */
    private int page;
    private LookMapDialog mapDialog;

    /**
     * Callers pass page and select here; initView reads them back from the same extra keys.
     */
    public static void startActivity(Activity activity, int page, int select) {
        activity.startActivity(new Intent(activity, TrackUploadSelectActivity.class).putExtra("select", select)
                .putExtra("page", page));
    }


    @Override
    protected void initView() {
        select = getIntent().getIntExtra("select", 1);
        page = getIntent().getIntExtra("page", 0);
        findTopBar();
        setTopTitle("从上传轨迹中挑选");
        findRefresh();
        mapDialog = new LookMapDialog(activity);
        findViewById(R.id.tv_finish).setOnClickListener(v -> {
            finish();
        });

        ((TextView)findViewById(R.id.tv_config)).setOnClickListener(v -> {
            // This local list shadows the select field; a list that is empty or absent stops here
            // with a toast and sends no event.
            List select = tripServiceTrackingAdapter.getSelect();
            if (!ToolUtils.isList(select)) {
                ToastUtils.show("请挑选一条轨迹");
                return;
            }
            String sele = "确认将该条轨迹的省/地市添加至打点足迹？";
            // With page 1 the event is sent only after the two-button dialog is confirmed. With
            // page 2 it is sent at once. With any other value the screen stays open and nothing is
            // sent.
            if (page == 1) {
                PopUtils.newIntence().showMsgBtnTwoDialogs(activity, sele,
                        "放弃返回", "确认添加",  new OnSelectListenerImpl() {
                    @Override
                    public void onConfig() {
                        //添加轨迹
                        EventBusUtils.sendEvent(new Event(1796, select));
                        TrackUploadSelectActivity.this.finish();
                    }
                });
            } else if (page == 2) {
                EventBusUtils.sendEvent(new Event(1796, select));
                finish();
            }

        });

        ed_search = findViewById(R.id.ed_search);
        ImageView iv_close = findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search,iv_close);
        iv_close.setOnClickListener(v -> {
            ed_search.setText("");
            // Reset to page 0 so the reload after clearing the text starts from the first page.
            PAGE = 0;
            getList();
        });
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_DOWN makes one Enter press reload once rather than twice.
            // Returning false leaves the key to the EditText's normal handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                PAGE = 0;
                getList();
            }
            return false;
        });

        findViewById(R.id.tv_search).setOnClickListener(v -> {
            PAGE = 0;
            getList();
        });
    }


    @Override
    protected void getData() {
        getList();
    }

    @Override
    protected void getList() {
        showLoading(true);
        // Sends PAGE, the literal 4 and the current search text; the reply arrives in
        // getPhotographerTraceNews.
        mPresenter.getPhotographerTraceNews(PAGE, 4, ed_search.getText().toString());
    }

    @Override
    public void getPhotographerTraceNews(BaseModel<BasePageModel<NearbyImageBean>> model) {
        // The loader is hidden first, then the base class renders the page from model.
        showLoading(false);
        showListData(model);
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        showLoading(false);
        // On a failed reply only the loader is hidden.
        if (model.isSuccess()) {
            List<TrackBean> traceList = model.getData().getTraceList();
            List<LatLng> collect = new ArrayList<>();
            for (int i = 0; i < traceList.size(); i++) {
                TrackBean trackBean = traceList.get(i);
                // Each point's latitude and longitude pass through ToolUtils.encrypt before
                // becoming a LatLng, in the list's original order.
                double b =  ToolUtils.encrypt(trackBean.getLatitude());
                double m =  ToolUtils.encrypt(trackBean.getLongitude());
                collect.add(new LatLng(b, m));
            }
            // A track with no points leaves the map dialog closed.
            if (!ToolUtils.isList(collect)) return;
            mapDialog.show();
            mapDialog.setListData(collect);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        tripServiceTrackingAdapter = new MyLineSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View v, int position) {
                // A tap only updates the adapter's choice; the confirm button reads it later
                // through getSelect.
                tripServiceTrackingAdapter.setChose(position);
            }

            @Override
            public void onItemLongClickListener(View v, int position) {
                // a long press previews the track on the map (getTraceDetailApp opens mapDialog)
                showLoading(true);
                mPresenter.getTraceDetailApp(tripServiceTrackingAdapter.getChoseData(position).getTraceId(), true);
            }
        });
        // Applied once when the adapter is built, so changing the select field afterwards does not
        // reach it.
        tripServiceTrackingAdapter.setSelect(select);
        return tripServiceTrackingAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_my_slect_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        // Only a RESULT_OK with request code 1003 and non-null data closes this screen, passing
        // RESULT_OK and an empty Intent back to this screen's own caller.
        if (resultCode == RESULT_OK && requestCode == 1003) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
