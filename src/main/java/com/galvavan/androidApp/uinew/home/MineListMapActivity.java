/*
 * Shows one picture group of a user on a map, either a single sub-group chosen by its position in
 * the group's sumList or, when that position is -1, a footprint view filtered by year. The intent
 * carries the group bean and the position, while the user id and the lookPage flag come from
 * MineListActivity's static fields. Loading waits for the asynchronous map: getData does nothing
 * while aMap is null, and the map callback starts the first load. In sub-group mode getList turns
 * the group type into one query filter. In footprint mode the shooting dates are fetched first,
 * and only then the per-year footprint. Event-bus events switch the map type or reload.
 */
package com.galvavan.androidApp.uinew.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.IDBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.intef.OnTravelListenerImpl;
import com.galvavan.androidApp.ui.activity.NearbyShootActivity;
import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareDetailsActivity;
import com.galvavan.androidApp.utils.ActivityControl;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GlideUtils;
import com.galvavan.androidApp.utils.NetworkUtils;
import com.galvavan.androidApp.utils.PopCommUtils;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class MineListMapActivity extends BaseMVPActivity {

    private MineMapView view;
    private HuaweiMap aMap;
    private MapControl mapControl;
    private TextView tv_name;
    private LinearLayout lin_tab_one;
    private LinearLayout lin_create;
    private List<NearbyImageBean> sumList;
    private NearbyImageBean topBean;
    private String[] typeList;
    private String code;
    private int topSubPos;
    private TextView tv_show_pics_info;
    private String picTitle;
    private boolean first = true;

    /**
     * pos is the sub-group index into bean.sumList, or -1 for the footprint view.
     */
    public static void startActivity(Context context, NearbyImageBean bean, int pos) {
        context.startActivity(new Intent(context, MineListMapActivity.class)
                .putExtra(ContantParmer.DATA, bean).putExtra(ContantParmer.POS, pos));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_list_map;
    }

    @Override
    protected void getData() {
        // Before the map callback runs, aMap is null and the request is skipped; the callback
        // itself calls getDataMine once the map is ready.
        if (aMap != null) getDataMine();
    }

    @Override
    protected void initView() {
        findTopBar();
        if (MineListActivity.lookPage) {
            setTopTitle("关注者图片");
        } else {
            setTopTitle("我的图片");
        }
        this.findViewById(R.id.tv_finish).setOnClickListener(view -> ActivityControl.popAllActivityOne());
        // The avatar and name come from Attention2Activity's static fields and are visible only on
        // the follower view.
        findViewById(R.id.lin_user).setVisibility(MineListActivity.lookPage ? View.VISIBLE : View.GONE);
        ImageView iv_photo = findViewById(R.id.iv_photo);
        TextView tv_user_name = findViewById(R.id.tv_user_name);
        GlideUtils.loadImageCircle(activity, "http://cdn.photo-host.example/imageUploadPath3" + com.galvavan.androidApp.uinew.home.Attention2Activity.userIcon, iv_photo);
        tv_user_name.setText(com.galvavan.androidApp.uinew.home.Attention2Activity.userName);

        // Defaults to 0 when no position extra is present.
        topSubPos = getIntent().getIntExtra(ContantParmer.POS, 0);
        topBean = (NearbyImageBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        tv_name = findViewById(R.id.tv_name);
        lin_tab_one = findViewById(R.id.lin_tab_one);
        lin_create = findViewById(R.id.lin_create);
        tv_show_pics_info = findViewById(R.id.tv_show_pics_info);
        sumList = topBean.sumList;

        // Runs before the map is ready, so the title and code are set for the first query; with -1
        // it hides the tabs instead.
        setBaseData(topSubPos);
        // onConfig reloads through getData; searchType remembers the title for addShare and
        // requests a new share from it.
        view = new MineMapView(activity, inflate, topSubPos, new OnTravelListenerImpl<Object>() {
            @Override
            public void onConfig() {
                getData();
            }

            @Override
            public void searchType(String title) {
                picTitle = title;
                showLoading(true);
                mPresenter.addShare(title, 105);
            }
        });

        mMapView = findViewById(R.id.map);
        Bundle mapViewBundle = null;
        // Restores saved map state when the activity is recreated.
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        //显示地图，并设置地图生命周期
        mMapView.onCreate(mapViewBundle);
        //获取地图
        mMapView.getMapAsync(map -> {
            aMap = map;
            mapControl = new MapControl(activity);
            mapControl.moveChina(aMap);
            mapControl.setMapStyle(aMap);
            aMap.setMaxZoomPreference(17f);
            view.setHuaWeiMap(aMap);
            // The popup is built once, on the first tap, from typeList, which getDataMine has
            // filled by then in sub-group mode; choosing an entry switches code and title, and
            // then reloads.
            tv_name.setOnClickListener(view1 -> {
                if (namePop == null)
                    namePop = new XPopup.Builder(activity)
                            .maxHeight(1200)
                            .hasShadowBg(false)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .atView(tv_name)
                            .popupPosition(PopupPosition.Bottom)
                            .asAttachList(typeList, null, (position1, text) -> {
                                setBaseData(position1);
                                getData();
                            }, 0, R.layout.item_xpop);
                namePop.show();
            });
            tv_show_pics_info.setOnClickListener(view2 -> PopCommUtils.showIntroduceShowDialog(activity,
                    TextUtils.isEmpty(introduce) ? "图集暂无介绍…" : introduce));
            view.setScrollLayout(false);
            // Footprint mode needs the list of shooting dates before any footprint query can run.
            if (topSubPos == -1) {
                mPresenter.picInfoLocDate(MineListActivity.userId);
            }
            // The click is consumed in every case. A type-1 marker opens the picture viewer at the
            // index of the matching picId in the current map list, or at 0 if none matches; a
            // type-2 marker opens the shooting-location page with createPic set.
            aMap.setOnMarkerClickListener(marker -> {
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    PopUtils.newIntence().showNormalDialog(activity, true, "无手机信号或Wifi\n当前功能不可用。", new OnSelectListenerImpl());
                    return true;
                }
                NearbyImageBean imageBean = (NearbyImageBean) marker.getTag();
                if (imageBean.getType() == 1) {
                    int pos = 0;
                    for (int i = 0; i < view.getPicList().size(); i++) {
                        NearbyImageBean bean = view.getPicList().get(i);
                        if (imageBean.getPicId().equals(bean.getPicId())) {
                            pos = i;
                            break;
                        }
                    }
                    HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(view.getPicList()), pos);
                } else if (imageBean.getType() == 2) {
                    NearbyImageBean bean = new NearbyImageBean();
                    bean.setName(imageBean.getName());
                    bean.setId(imageBean.getId());
                    bean.setPhotographerId(MineListActivity.userId);
                    activity.startActivity(new Intent(activity, NearbyShootActivity.class).putExtra(ContantParmer.DATA, bean).putExtra("createPic", true));
                }
                return true;
            });
            getDataMine();
        });
    }

    private AttachPopupView namePop;

    /**
     * Only reads sumList for a non-negative index; with -1 nothing is read and code is left
     * unchanged.
     */
    private void setBaseData(int subPos) {
        if (subPos == -1) {
            lin_create.setVisibility(View.GONE);
            lin_tab_one.setVisibility(View.GONE);
        } else {
            NearbyImageBean imageBean = sumList.get(subPos);
            tv_name.setText(imageBean.getName());
            code = imageBean.code;
        }
    }

    /**
     * Stays false until picInfoLocDate has run, so footprint requests made earlier are skipped.
     */
    private boolean loadPSd;

    /**
     * Footprint mode queries by the view's selected year, adding isOpen when viewing another user.
     * Sub-group mode rebuilds the popup labels as name plus count, so a group named Spring with 12
     * pictures reads Spring【12】, and then loads the list.
     */
    private void getDataMine() {
        if (topSubPos == -1) {
            if (loadPSd) {
                view.clear();
                showLoading(true);
                Map<String, Object> map = new HashMap<>();
                map.put("photographerId", MineListActivity.userId);
                map.put("date", view.getYear());
                if (MineListActivity.lookPage) {
                    map.put("isOpen", 1);
                }
                mPresenter.getPicLocListFootprint(map);
            }
        } else {
            List<NearbyImageBean> beanList = topBean.sumList;
            typeList = new String[beanList.size()];
            for (int i = 0; i < beanList.size(); i++) {
                NearbyImageBean imageBean = beanList.get(i);
                typeList[i] = imageBean.getName() + "【" + imageBean.picCount + "】";
            }
            getList();
        }
    }

    /**
     * Clears markers and maps the group type to a single filter keyed by code. Types 1, 2 and 5
     * filter by location id; type 1 also searches the province outline by the current title. Type
     * 7 keeps only the first comma-separated label, so a,b becomes a. Types 8 and 9 ask for
     * pictures without location or date. Type 10 loads a share and its description and shows the
     * info button; the other types add the user id.
     */
    private void getList() {
        view.clear();
        showLoading(true);
        Log.e("type", topBean.getType() + "");
        Map<String, Object> map = new HashMap<>();
        if (topBean.getType() == 1) {//省市区
            view.searchProvinces(aMap, tv_name.getText().toString());
        }
        if (topBean.getType() == 1 || topBean.getType() == 2 || topBean.getType() == 5) {
            map.put("locId", code);
        }
        if (topBean.getType() == 3) {
            map.put("shootingYear", code);
        }
        if (topBean.getType() == 4) {
            map.put("altitudeType", code);
        }
        if (topBean.getType() == 6) {
            map.put("picTypeId", code);
        }
        if (topBean.getType() == 7) {
            map.put("picLabel", ToolUtils.getString(code).split(",")[0]);
        }
        if (topBean.getType() == 8) {
            map.put("noLoc", 1);
        }
        if (topBean.getType() == 9) {
            map.put("noShootingDate", 1);
        }
        if (topBean.getType() == 10) {// 分享
            mPresenter.sharePicLists(code);
            mPresenter.getShare(code);
            tv_show_pics_info.setVisibility(View.VISIBLE);
        } else {
            if (MineListActivity.lookPage) {
                map.put("isOpen", 1);
            }
            map.put("userId", MineListActivity.userId);
            view.setShareId(topBean.getType(), code);
            mPresenter.getPicInfoList(map, true);
        }
    }

    private String introduce;

    @Override
    public void getShare(BaseModel<NearbyImageBean> baseModel) {
        super.getShare(baseModel);
        // Keeps the share description for the info dialog, which shows placeholder text when it is
        // empty.
        introduce = baseModel.getData().introduce;
    }

    @Override
    public void getPicInfoList(BaseModel<List<NearbyImageBean>> baseModel) {
        List<NearbyImageBean> list = baseModel.getData();
        // Shared and filtered lists are both drawn by showPicMap with the group type.
        view.showPicMap(list, topBean.getType());
        showLoading(false);
    }

    @Override
    public void sharePicLists(BaseModel<List<NearbyImageBean>> baseModel) {
        List<NearbyImageBean> list = baseModel.getData();
        view.showPicMap(list, topBean.getType());
        showLoading(false);
    }

    @Override
    public void picInfoLocDate(BaseModel<List<NearbyImageBean>> baseModel) {
        // Stores the available dates, then allows footprint loading and starts it through getData.
        List<NearbyImageBean> list = baseModel.getData();
        view.setFootprintCardDate(list);
        loadPSd = true;
        getData();
    }

    /**
     * On the first reply, an empty result for the current year switches the view to all years and
     * queries again; first is cleared only once a reply gets past that check. Each picture is then
     * stamped with the viewed user's id before drawing.
     */
    @Override
    public void getPicLocListFootprint(BaseModel<List<NearbyImageBean>> baseModel) {
        showLoading(false);
        if (first && view.getYear().equals(TimeUtil.getCurrentYear() + "") && !ToolUtils.isList(baseModel.getData())) {
            view.setAllYears();
            getData();
            return;
        }
        first = false;
        List<NearbyImageBean> list = baseModel.getData();
        for (NearbyImageBean imageBean : list) {
            imageBean.setPhotographerId(MineListActivity.userId);
        }
        view.showShooting(list);
    }

    /**
     * 生成分享
     */
    @Override
    public void addShare(BaseModel<IDBean> baseModel) {
        // On success the share details screen opens with the remembered title, the new id and the
        // pictures on the map.
        showLoading(false);
        if (baseModel.isSuccess()) {
            NearbyImageBean bean = new NearbyImageBean();
            bean.shareMsg = picTitle;
            bean.setId(String.valueOf(baseModel.getData().getId()));
            PicsShareDetailsActivity.startActivity(activity, bean, view.getPicList());
        }
    }

    /**
     * MAP_TYPE passes the event's integer to the map control; HOME_PIC_CHILD reloads the current
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> event) {
        int code = event.getCode();
        if (code == EventCode.MAP_TYPE) {
            mapControl.setSelectMapType(event.getData());
        }
        if (code == EventCode.HOME_PIC_CHILD) {
            getData();
        }
    }
}
