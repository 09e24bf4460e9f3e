/*
 * Lets the user pick tracks from a paged, searchable list and hands the chosen ones back to the
 * caller. The enter key, the search button and the clear icon each reset PAGE to 0 and call
 * getList, which sends the search text to the presenter. Results return through
 * getPhotographerTraceNews into the base class's showListData. Tapping a row marks it in the
 * adapter through setChose, and a long press fetches that track's points and draws them in
 * LookMapDialog. The confirm button returns the adapter's selection as a Serializable extra under
 * ContantParmer.DATA.
 */
package com.galvavan.androidApp.ui.activity;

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
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.adapter.MyLineSelectAdapter;
import com.galvavan.androidApp.ui.base.BaseListActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.EditUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyLineSelectActivity extends BaseListActivity {
    private EditText ed_search;
    private MyLineSelectAdapter tripServiceTrackingAdapter;
    private LookMapDialog mapDialog;

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("挑选轨迹");
        findRefresh();
        mapDialog = new LookMapDialog(activity);
        findViewById(R.id.tv_finish).setOnClickListener(v -> finish());
        TextView tv_config = findViewById(R.id.tv_config);
        tv_config.setOnClickListener(v -> {
            // Confirming with nothing selected only shows a toast. Otherwise the list is cast to
            // Serializable for the intent, which throws ClassCastException if the adapter's list
            // type is not serializable.
            List<NearbyImageBean> select = tripServiceTrackingAdapter.getSelect();
            if (!ToolUtils.isList(select)) {
                ToastUtils.show("请挑选至少一条轨迹");
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra(ContantParmer.DATA, (Serializable) select));
            finish();
        });
        ed_search = findViewById(R.id.ed_search);
        ImageView imageView = findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, imageView);
        imageView.setOnClickListener(v -> {
            ed_search.setText("");
            // Clearing the text also resets to page 0 and reloads, so the unfiltered list replaces
            // the filtered one.
            PAGE = 0;
            getList();
        });
        ed_search.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down ENTER event searches, so one press does not trigger two requests.
            // Returning false lets the EditText still handle the key itself.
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
        // This loading indicator is turned off by showLoading(false) in getPhotographerTraceNews.
        // The current search text is read on every page request.
        showLoading(true);
        mPresenter.getPhotographerTraceNews(PAGE, 0, ed_search.getText().toString());
    }

    @Override
    public void getPhotographerTraceNews(BaseModel<BasePageModel<NearbyImageBean>> model) {
        showLoading(false);
        showListData(model);
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> model) {
        showLoading(false);
        if (model.isSuccess()) {
            TrackingDetailsNewBean data = model.getData();
            // Both coordinates of every track point pass through ToolUtils.encrypt before the
            // LatLng is built. The dialog opens only when latList passes ToolUtils.isList.
            List<TrackBean> trackingList = data.getTraceList();
            List<LatLng> latList = new ArrayList<>();
            for (int i = 0; i < trackingList.size(); i++) {
                TrackBean trackBean = trackingList.get(i);
                latList.add(new LatLng(ToolUtils.encrypt(trackBean.getLatitude()), ToolUtils.encrypt(trackBean.getLongitude())));
            }
            if (!ToolUtils.isList(latList)) {
                return;
            }
            mapDialog.show();
            mapDialog.setListData(latList);
        }
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field because row clicks, long presses and the confirm button
        // all read from it.
        tripServiceTrackingAdapter = new MyLineSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                tripServiceTrackingAdapter.setChose(position);
            }

            @Override
            public void onItemLongClickListener(View view, int position) {
                // a long press previews the track on the map (getTraceDetailApp opens mapDialog)
                showLoading(true);
                // The detail reply is handled in getTraceDetailApp, which turns off this loading
                // state.
                mPresenter.getTraceDetailApp(tripServiceTrackingAdapter.getChoseData(position).getTraceId(), true);
            }
        });
        return tripServiceTrackingAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_line_my_slect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent returns early even for request 1003. Only RESULT_OK on request 1003
        // closes this screen, passing RESULT_OK up with an empty intent.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK && requestCode == 1003) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

}
