/*
 * Shows a three-column grid of the user's pictures, filtered either by a location picked in an
 * address dialog or by a shooting year picked from a bottom sheet, and returns the coordinates of
 * one picked picture to the caller. getList sends page requests to the presenter. getPicInfoList2
 * drops pictures whose latitude or longitude is exactly zero, then fills or extends the adapter.
 * The locId and year fields are the shared filter state: picking one filter clears the other and
 * restarts from page 1. Confirming requests details for the first selected picture, and
 * getPicInfoDetailThree returns its latitude, longitude and altitude before finishing.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.MatchingImageBean;
import com.galvavan.androidApp.bean.PicDetailsBean;
import com.galvavan.androidApp.intef.OnAdapterClickListenerImpl;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.adapter.PicEditSelectsOneAdapter;
import com.galvavan.androidApp.ui.base.BaseListNewActivity;
import com.galvavan.androidApp.ui.image.ShowBIgPicOneActivity;
import com.galvavan.androidApp.ui.pop.TripAddressDialog;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.StatusBarUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PicLocEditSelectActivity extends BaseListNewActivity {

  private TextView tv_are, tv_time;
  private TripAddressDialog areSearchDialog;
  /**
   * Filter values sent with every page request. Both start as null, and each filter pick blanks
   * the other, so at most one is non-empty after any pick.
   */
  private String locId, year;
  private PicEditSelectsOneAdapter adapter;
  /**
   * Year options for the bottom sheet; this stays null until searchYearList has answered.
   */
  private List<CommonType> yearList;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_pic_edit_no;
  }


  @Override
  protected void initView() {
    // Opens with no enter animation; the finish() override below also clears the exit animation,
    // so the screen opens and closes without a transition.
    super.overridePendingTransition(0, 0);
    super.findRefresh();
    tv_are = findViewById(R.id.tv_are);
    tv_time = findViewById(R.id.tv_time);
    findViewById(R.id.ll_are).setOnClickListener(this);
    findViewById(R.id.ll_time).setOnClickListener(this);
    findViewById(R.id.tv_config).setOnClickListener(this);
    findViewById(R.id.iv_back).setOnClickListener(v -> {
      finish();
    });
    // The progress shown here is hidden in getPicInfoList2 once a page answer arrives.
    showLocationProgress(true, "加载中...");
    onrefresh();
    getYear();
  }

  /**
   * Only initView calls this, so the year options are requested once, with locId as it stands at
   * that point.
   */
  private void getYear() {
    mPresenter.searchYearList(locId);
  }

  @Override
  public void searchYearList(BaseModel<List<CommonType>> yearList) {
    // A null payload becomes an empty list, so the placeholder entry can still be inserted.
    this.yearList = yearList.getData() == null ? new ArrayList<>() : yearList.getData();
    CommonType data = new CommonType();
    data.setYear("全部年份");
    // The placeholder goes to index 0 so it heads the sheet. The year handler in onViewClick
    // matches this exact text and clears the year filter instead of sending it.
    this.yearList.add(0, data);
  }

  @Override
  protected void getData() {

  }

  @Override
  protected void getList() {
    // NEW_PAGE and pic_size come from the base list activity. The message shows the page being
    // fetched, for example 2 on the second load.
    showLocationProgress(true, "正读取第 " + NEW_PAGE + " 组…");
    Map<String, Object> params = new HashMap<>();
    params.put("locId", locId);
    params.put("shootingYear", year);
    params.put("page", NEW_PAGE);
    params.put("pageSize", pic_size);
    // The current user id goes with every request alongside the two filters.
    params.put("userId", ContantParmer.getUserId());
    mPresenter.getPicInfoList2(params);
  }


  @Override
  public void getPicInfoList2(BaseModel<List<MatchingImageBean>> model) {
    showLocationProgress(false, "加载中...");
    if (model.isSuccess()) {
      List<MatchingImageBean> newData = new ArrayList<>();
      for (MatchingImageBean bean : model.getData()) {
        // Pictures with a zero latitude or a zero longitude are skipped, so one at latitude 30.5
        // and longitude 0 is dropped too. Filtering happens after paging, so a page can add fewer
        // than pic_size items.
        if (bean.getLatitude() == 0 || bean.getLongitude() == 0) {
          continue;
        }
        newData.add(bean);
      }
      // Page 1 replaces the adapter's contents, so a fresh filter never mixes with older results;
      // later pages are appended.
      if (NEW_PAGE == 1) {
        adapter.setData(newData);
      } else {
        adapter.setMoreData(newData);
      }
      // The empty view follows what the adapter holds after this page is applied.
      setGone(adapter.getItemCount() == 0);
      return;
    }
    // On failure the empty view is shown and the server message is toasted. The adapter keeps
    // whatever it already held.
    setGone(true);
    ToastUtils.showShort(activity, model.getMessage());
  }

  @Override
  protected void onViewClick(View v) {
    super.onViewClick(v);
    switch (v.getId()) {
      case R.id.ll_are:
        // The address dialog is built once and reused, so its listener writes into this activity's
        // fields on every later pick.
        if (areSearchDialog == null) {
          areSearchDialog = new TripAddressDialog(PicLocEditSelectActivity.this.activity, new OnSelectListenerImpl<Object>() {
            @Override
            public void onChoseData(String t1, String are, String t2) {
              // On an area pick, the list restarts at page 1, t2 becomes locId, the area text is
              // shown, and the year filter and its label are cleared before reloading; t1 is
              // unused.
              NEW_PAGE = 1;
              tv_are.setText(are);
              locId = t2;
              tv_time.setText("--");
              year = "";
              getList();
            }
          });
        }
        areSearchDialog.show();
        break;
      case R.id.ll_time:
        PopUtils.newIntence().showBottomDialog(activity, yearList, "拍摄年份", 2, new OnSelectListenerImpl<CommonType>() {
          @Override
          public void onConfig(CommonType data) {
            // On a year pick, the placeholder clears the year and any other entry becomes the year
            // filter. Either way, the location filter is cleared and page 1 is reloaded.
            NEW_PAGE = 1;
            if(data.getYear().equals("全部年份")){
              year ="";
              tv_time.setText("年份...");
            }else{
              year = data.getYear();
              tv_time.setText(data.getYear());
            }

            locId = "";
            tv_are.setText("--");
            getList();
          }
        });
        break;
      case R.id.tv_config:
        // Only the first chosen entry is used; with no selection the tap does nothing.
        List<MatchingImageBean> chose = adapter.getPicIds();
        if (!ToolUtils.isList(chose)) {
          return;
        }
        MatchingImageBean cBean = chose.get(0);
        showLoading(true);
        Map<String, Object> params = new HashMap<>();
        params.put("picId", cBean.getPicId());
        // The answer arrives in getPicInfoDetailThree, which hides the loading shown here.
        mPresenter.getPicInfoDetailThree(params);
        break;
    }
  }


  @Override
  public void getPicInfoDetailThree(BaseModel<PicDetailsBean> bean) {
    showLoading(false);
    // On failure or an empty payload, the user stays on this screen and sees the server message.
    if (!bean.isSuccess() || bean.getData() == null) {
      ToastUtils.showShort(activity, bean.getMessage());
      return;
    }
    PicDetailsBean data = bean.getData();
    // The caller reads the coordinates from the "lat", "lon" and "alt" extras under RESULT_OK.
    setResult(RESULT_OK, new Intent().putExtra("lat", data.getLatitude())
        .putExtra("lon", data.getLongitude()).putExtra("alt", data.getAltitude()));
    finish();
  }

  @Override
  protected RecyclerView.LayoutManager getLayoutManager() {
    return new GridLayoutManager(activity, 3);
  }

  @Override
  protected RecyclerView.Adapter getAdapter() {
    adapter = new PicEditSelectsOneAdapter(activity, new OnAdapterClickListenerImpl() {
      @Override
      public void onItemClickListener(View view, int position) {
        // Tapping an item opens the full picture by its path. Selection is separate:
        // onChoseListener hands the tapped position to the adapter.
        MatchingImageBean data = (MatchingImageBean) adapter.getChoseData(position);
        String dataPicPath = data.getPicPath();
        ShowBIgPicOneActivity.startMyPicActivity(activity, dataPicPath);
      }

      @Override
      public void onChoseListener(int position) {
        adapter.setChose(position);
      }
    });
    return adapter;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A returning result with no data intent closes this screen; one with data reloads from page
    // 1.
    if (data == null) {
      finish();
      return;
    }
    NEW_PAGE = 1;
    getList();
  }

  @Override
  protected void setStatubarColor() {
    StatusBarUtil.setStatusBarColor(this, true, R.color.white10000000);
  }

  @Override
  public void finish() {
    // The exit animation is cleared right after finishing, matching the zero transition in
    // initView.
    super.finish();
    super.overridePendingTransition(0, 0);
  }
}
