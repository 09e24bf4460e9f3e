/*
 * Shows the user's pictures in a grid backed by two adapters that swap on the same RecyclerView:
 * picEditSelectAdapter for browsing and selectAdapter for batch ticking. The page is requested
 * through getList with the chosen year, and the year choices load separately through
 * myselfPicSearch. setBatch is the single switch between modes, changing the title, the bottom
 * bar, the column count and the adapter; leaving batch mode clears every tick. A batch location
 * comes back from one of two picker screens in onActivityResult and is sent for all ticked
 * pictures in one updatePicLocNew call.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.BasePageModel;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.FootprintYearBean;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.adapter.PicEditSelectAdapter;
import com.galvavan.androidApp.ui.adapter.PicEditSelectsOneAdapter;
import com.galvavan.androidApp.ui.base.BaseListNewActivity;
import com.galvavan.androidApp.ui.image.ShowBIgPicOneActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片编辑设置 (my pictures): the grid of my pictures, filtered by shooting year. Browsing (a grid
 * of 3, 5 or 7 columns) a tap opens PicEditActivity for that picture; in batch mode pictures are
 * ticked and all get one location, taken from another of my photos or an uploaded footprint.
 */
public class MinePicEditSelectActivity extends BaseListNewActivity {

    /**
     * Request codes told apart in onActivityResult: one for the editor's return and two for the
     * location pickers, which share the same handling.
     */
    private static final int REQUEST_EDIT = 1001;
    private static final int REQUEST_LOC_PIC = 98;
    private static final int REQUEST_LOC_FOOTPRINT = 99;

    /** Batch mode's grid with ticks; the list base class fills it. */
    private PicEditSelectsOneAdapter selectAdapter;
    /** Browsing grid. */
    private PicEditSelectAdapter picEditSelectAdapter;
    private GridLayoutManager layoutManager;
    private TextView tv_year, tv_number;
    private View lin_batch;
    private boolean batch;
    /**
     * Browsing column count, cycling through 3, 5 and 7; batch mode always uses 3 and keeps this
     * value for when browsing returns.
     */
    private int number = 3;
    /**
     * Empty means all years; otherwise it holds the year text as chosen.
     */
    private String year = "";
    /**
     * Null until myselfPicSearch succeeds, and the year button does nothing until then; its first
     * entry stands for all years.
     */
    private List<CommonType> yearList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_pic_edit_select;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("图片编辑设置");
        setRightTitle("批量设置机位");
        picEditSelectAdapter = new PicEditSelectAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                // A tap while browsing opens the editor for that picture's id with page "pic"; its
                // return under REQUEST_EDIT reloads the grid.
                MatchingImageBean bean = picEditSelectAdapter.getChoseData(position);
                startActivityForResult(new Intent(activity, PicEditActivity.class)
                        .putExtra(ContantParmer.ID, bean.getPicId())
                        .putExtra(ContantParmer.PAGE, "pic"), REQUEST_EDIT);
            }
        });
        findRefresh();
        recycle.setAdapter(picEditSelectAdapter);
        tv_year = findViewById(R.id.tv_year);
        tv_number = findViewById(R.id.tv_number);
        lin_batch = findViewById(R.id.lin_batch);
        findViewById(R.id.ll_year).setOnClickListener(this);
        tv_number.setOnClickListener(this);
        findViewById(R.id.tv_from_pic).setOnClickListener(this);
        findViewById(R.id.tv_from_footprint).setOnClickListener(this);
    }

    @Override
    protected void getData() {
        showLoading(true);
        // onrefresh comes from the list base class; myselfPicSearch is sent alongside it with an
        // empty map.
        onrefresh();
        mPresenter.myselfPicSearch(new HashMap<>());
    }

    @Override
    protected void getList() {
        // Only the year narrows the request, and an empty year is sent when all years are chosen.
        mPresenter.myPicAllPic("", year, 0, NEW_PAGE);
    }

    @Override
    public void footprintAllPic(BaseModel<BasePageModel<MatchingImageBean>> model) {
        // footprintAllPic hides the loading indicator and passes the page to the browsing adapter
        // through showMinePicDataList.
        showLoading(false);
        showMinePicDataList(model, picEditSelectAdapter);
    }

    /** The shooting years of my pictures, for the year filter. */
    @Override
    public void myselfPicSearch(BaseModel<List<FootprintYearBean>> model) {
        if (!model.isSuccess() || model.getData() == null) {
            return;
        }
        yearList = new ArrayList<>();
        CommonType all = new CommonType();
        all.setYear("全部年份");
        yearList.add(all);
        for (FootprintYearBean bean : model.getData()) {
            CommonType type = new CommonType();
            type.setYear(bean.getName());
            yearList.add(type);
        }
    }

    @Override
    protected void clickRight() {
        setBatch(!batch);
    }

    private void setBatch(boolean batch) {
        this.batch = batch;
        setRightTitle(batch ? "取消" : "批量设置机位");
        lin_batch.setVisibility(batch ? View.VISIBLE : View.GONE);
        tv_number.setVisibility(batch ? View.GONE : View.VISIBLE);
        if (!batch) {
            // Ticks live on the beans themselves, so they are reset here when batch mode ends;
            // otherwise they would show again the next time batch mode opens.
            for (MatchingImageBean bean : selectAdapter.getData()) {
                bean.setSelect(false);
            }
        }
        // The batch grid is fixed at 3 columns; browsing goes back to the last cycled count.
        layoutManager.setSpanCount(batch ? 3 : number);
        recycle.setAdapter(batch ? selectAdapter : picEditSelectAdapter);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.ll_year:
                if (yearList == null) {
                    return;
                }
                PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onConfig(CommonType data) {
                        // The all-years entry maps back to an empty year, the label then shows its
                        // hint, and the list reloads.
                        year = "全部年份".equals(data.getYear()) ? "" : data.getYear();
                        tv_year.setText(year.isEmpty() ? "年份…" : year);
                        showLoading(true);
                        onrefresh();
                    }
                });
                break;
            case R.id.tv_number:
                // 3, 5 and 7 columns in turn; a new adapter binding gives the cells their new height
                number = number == 3 ? 5 : number == 5 ? 7 : 3;
                tv_number.setText(number + "列");
                // The adapter learns the count before the layout manager's span changes, so the
                // cells are sized for the new count when they are bound again.
                picEditSelectAdapter.setNumber(number);
                layoutManager.setSpanCount(number);
                recycle.setAdapter(picEditSelectAdapter);
                break;
            case R.id.tv_from_pic:
            case R.id.tv_from_footprint:
                // Both pickers need at least one ticked picture; the ids are read again when the
                // picker returns.
                if (selectAdapter.getPicIds().isEmpty()) {
                    ToastUtils.showShort(activity, "请先选择图片");
                    return;
                }
                if (v.getId() == R.id.tv_from_pic) {
                    startActivityForResult(new Intent(activity, PicLocEditSelectActivity.class), REQUEST_LOC_PIC);
                } else {
                    startActivityForResult(new Intent(activity, AddFootprintUploadActivity.class), REQUEST_LOC_FOOTPRINT);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that are RESULT_OK and carry an intent are handled, and this applies to the
        // editor's return as well.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_EDIT) {
            // edited or deleted: the grid reloads
            onrefresh();
        } else if (requestCode == REQUEST_LOC_PIC || requestCode == REQUEST_LOC_FOOTPRINT) {
            // Ids are joined with a comma after each one, so pictures 12 and 15 give "12,15,".
            StringBuilder ids = new StringBuilder();
            for (MatchingImageBean bean : selectAdapter.getPicIds()) {
                ids.append(bean.getPicId()).append(",");
            }
            Map<String, Object> map = new HashMap<>();
            map.put("picIds", ids.toString());
            // Both pickers answer in the same extras: lat and lon as doubles and alt as an int,
            // each 0 when absent.
            map.put("latitude", data.getDoubleExtra("lat", 0));
            map.put("longitude", data.getDoubleExtra("lon", 0));
            map.put("altitude", data.getIntExtra("alt", 0));
            showLoading(true);
            mPresenter.updatePicLocNew(map);
        }
    }

    @Override
    public void updatePicLocNew(BaseModel<List<NearbyImageBean>> model) {
        showLoading(false);
        if (!model.isSuccess()) {
            ToastUtils.showShort(activity, model.getMessage());
            return;
        }
        // The toast counts the pictures in the answer's list, with null counting as zero; it does
        // not count the ids that were sent.
        int count = model.getData() == null ? 0 : model.getData().size();
        ToastUtils.showShort(activity, "已将" + count + "张图片设为同一机位");
        // Success leaves batch mode, which clears the ticks, and then reloads the grid.
        setBatch(false);
        onrefresh();
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // The manager is kept so that setBatch and the column button can change its span later; it
        // starts at the browsing count of 3.
        layoutManager = new GridLayoutManager(activity, number);
        return layoutManager;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // In batch mode a tap on a picture opens it full size by its path; the tick control
        // instead flips the bean's own select flag and redraws only that cell.
        selectAdapter = new PicEditSelectsOneAdapter(activity, new OnAdapterClickListenerImpl() {
            @Override
            public void onItemClickListener(View view, int position) {
                ShowBIgPicOneActivity.startMyPicActivity(activity, selectAdapter.getChoseData(position).getPicPath());
            }

            @Override
            public void onChoseListener(int idx) {
                // batch mode ticks any number of pictures
                MatchingImageBean bean = selectAdapter.getChoseData(idx);
                bean.setSelect(!bean.isSelect());
                selectAdapter.notifyItemChanged(idx);
            }
        });
        return selectAdapter;
    }
}
