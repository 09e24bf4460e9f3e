/*
 * Shows a paged, searchable, sortable list of the user's uploaded footprints and lets the user
 * pick one to preview or hand back to the caller. getList sends the current PAGE, orderBy and
 * search text through the presenter's photographerNavigation request, and the matching callback
 * hides the loading state and passes the page to showListData from the base list class. Tapping a
 * row stores its bean in choseBean through the adapter. Both the preview button and the confirm
 * button need that selection. Every action that changes the query resets PAGE to 0 before calling
 * getList, so results restart from the first page.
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

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.BasePageModel;
import com.galvavan.androidApp.bean.LatLngBean;
import com.galvavan.androidApp.bean.MyUplaodNavigationBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.ui.adapter.YJAddFootprintAdapter;
import com.galvavan.androidApp.ui.base.BaseListActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.EditUtils;
import com.galvavan.androidApp.utils.ToastUtils;

public class AddFootprintUploadActivity extends BaseListActivity {
    private EditText ed_search;
    private YJAddFootprintAdapter tripServiceTrackingAdapter;
    /**
     * The row last tapped. It is null until the first tap, and both buttons only show a toast and
     * return while it is null.
     */
    private MyUplaodNavigationBean choseBean;
    private TextView tv_sort ;
    /**
     * Sort code sent with every list request. It starts at 0, and the sort button switches it
     * between 0 and 1.
     */
    private int orderBy;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_yj_add_footprint_upload;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("从上传足迹同步");
        findRefresh();

         findViewById(R.id.tv_look).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (choseBean == null){
                     ToastUtils.showShort(activity,"请选择足迹");
                     return;
                 }
                 // Passes type 7 and the chosen latitude and longitude, wrapped in a LatLngBean,
                 // to the preview screen.
                 activity.startActivity(new Intent(activity, DaDianLookActivity.class)
                         .putExtra(ContantParmer.TYPE, 7)
                         .putExtra(ContantParmer.DATA,new LatLngBean(choseBean.getLatitude(),choseBean.getLongitude())));
             }
         });

        ((TextView)findViewById(R.id.tv_config)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choseBean == null){
                    ToastUtils.showShort(activity,"请选择足迹");
                    return;
                }
                // The caller receives the chosen coordinates and altitude under the exact keys
                // "lat", "lon" and "alt".
                setResult(RESULT_OK,new Intent()
                .putExtra("lat",choseBean.getLatitude())
                .putExtra("lon",choseBean.getLongitude())
                .putExtra("alt",choseBean.getAltitude()));
                finish();
            }
        });

       tv_sort = findViewById(R.id.tv_sort);
        tv_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts at the first page so that re-sorted results are not mixed with pages
                // loaded under the old order.
                PAGE = 0;
                // The current sort mode is read back from the button's own label, so the label
                // holds the state. It must match this literal exactly, including the text the
                // layout starts with. Otherwise the first tap takes the else branch.
                if (tv_sort.getText().toString().equals("按名称排序")){
                    orderBy = 1;
                    tv_sort.setText("按时间排序");
                }else {
                    orderBy = 0;
                    tv_sort.setText("按名称排序");
                }
                getList();
            }
        });


        ed_search = findViewById(R.id.ed_search);
        ImageView iv_close = findViewById(R.id.iv_close);
        EditUtils.showEditNoEmoji(ed_search, iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the box and reloading from page 0 brings back the unfiltered list.
                ed_search.setText("");
                PAGE = 0;
                getList();
            }
        });
        ed_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN keeps a single Enter press from querying twice,
                // once on down and once on up. Returning false still lets the EditText handle the
                // key itself.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //修改回车键功能
                    PAGE = 0;

                    getList();
                }
                return false;
            }
        });

        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PAGE = 0;
                getList();
            }
        });
    }


    @Override
    protected void getData() {
        getList();
    }


    @Override
    protected void getList() {
        showLoading(true);
        // The search text is read at call time, so later pages keep the current filter. ed_search
        // is assigned in initView, so this must not run before initView.
        mPresenter.photographerNavigation(PAGE, orderBy, ed_search.getText().toString());
    }

    @Override
    public void photographerNavigation(BaseModel<BasePageModel<MyUplaodNavigationBean>> model) {
        showLoading(false);
        showListData(model);
    }

    @Override
    public void addNavigationBookLineTrace(BaseModel baseModel) {
        showLoading(false);
        ToastUtils.showShort(activity, baseModel.getMessage());
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // The adapter is kept in a field so the click callback can mark the tapped row and read
        // back its item. The cast assumes every item is a MyUplaodNavigationBean.
        tripServiceTrackingAdapter = new YJAddFootprintAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                tripServiceTrackingAdapter.setChose(position);
                choseBean = (MyUplaodNavigationBean) tripServiceTrackingAdapter.getChoseData(position);
            }

        });

        return tripServiceTrackingAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(activity);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored even when it is RESULT_OK, so this screen stays open.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // For request code 1003 with an OK result, an empty OK result is passed up and
                // this screen closes. That result carries no lat, lon or alt extras.
                case 1003:
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
            }
        }

    }


}
