/*
 * Shows public works on a Huawei map and reloads them whenever the filter view reports a change.
 * GoodWorkView2 holds the state: oneTab for what is shown; tab for the area, distance or day
 * filter; locId, photographerId and the cached lists. refreshData turns that state into presenter
 * requests, and the answers come back through the overridden callbacks, which draw on the view.
 * Pictures are fetched page by page, each answer asking for the next until a short page arrives.
 * Albums draw their pictures and then their track. Camera and gallery picks go to the picture
 * editors and, on return, to the picture dialogs.
 */
package com.galvavan.androidApp.uinew.home;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.SupportMapFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.HometownBean;
import com.galvavan.androidApp.bean.IDBean;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.PhotographerCardBean;
import com.galvavan.androidApp.bean.TrackingDetailsNewBean;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.intef.OnTravelListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.activity.HomePictureActivity;
import com.galvavan.androidApp.ui.activity.HomePictureMoreActivity;
import com.galvavan.androidApp.ui.activity.MineActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.image.HomeBigPicIdActivity;
import com.galvavan.androidApp.ui.image.PicDialogActivity;
import com.galvavan.androidApp.ui.image.PicDialogMoreActivity;
import com.galvavan.androidApp.ui.map.AliMapLocation;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.ui.pop.four.RegionBean;
import com.galvavan.androidApp.uinew.pics.activity.PicsShareDetailsActivity;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.GpsUtil;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.TimeUtil;
import com.galvavan.androidApp.utils.ToastUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优美作品: the public works on a map. GoodWorkView2 holds the filter state; onConfig reloads the
 * pictures, albums or scenic places it asks for.
 */
public class GoodWork2Activity extends BaseMVPActivity {

    /**
     * Built in initView before the map, which it receives in mapReady.
     */
    private GoodWorkView2 view;
    private MapControl mapControl;
    /**
     * Null until mapReady runs.
     */
    private HuaweiMap aMap;
    /** Album shown on the map, whose track is drawn once its pictures are in. */
    private NearbyImageBean atlas;
    /** Scenic place whose pictures are loaded ("" while loading the area's pictures). */
    private String shootLocId = "";
    /**
     * Kept from the last searchType call so the addShare answer can label the share.
     */
    private String picTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_good_work2;
    }

    @Override
    protected void initView() {
        findViewById(R.id.topBack).setOnClickListener(this);
        findViewById(R.id.lin_user).setOnClickListener(this);

        // All filter changes arrive through this listener.
        view = new GoodWorkView2(activity, inflate, new OnTravelListenerImpl<Object>() {
            @Override
            public void onConfig() {
                refreshData();
            }

            @Override
            public void onIndex(int index) {
                // Indexes 1, 2 and 9 start the camera, the gallery and the invitation request; any
                // other index does nothing.
                if (index == 1) {
                    openCamera();
                } else if (index == 2) {
                    openImage();
                } else if (index == 9) {
                    applySpecialInvitation();
                }
            }

            @Override
            public void onStrList(List<String> strList) {
                // The label ids of the pictures shown, resolved to names for the label chooser.
                if (ToolUtils.isList(strList)) {
                    // The ids are joined by commas, so ["3","8"] becomes "3,8".
                    mPresenter.picLabelListByLabelId(TextUtils.join(",", strList));
                } else {
                    // With no labels, an empty list goes straight to the view without a request.
                    view.picLabelListByLabelId(new ArrayList<>());
                }
            }

            @Override
            public void setId(String photographerId) {
                // Album tab: the photographer chosen narrows the album list.
                mPresenter.atlasList(photographerId, areaId());
            }

            @Override
            public void shootingPattern(NearbyImageBean bean) {
                loadAtlas(bean);
            }

            @Override
            public void onTimeSelect(String id) {
                loadShooting(id);
            }

            @Override
            public void searchType(String title) {
                picTitle = title;
                // The loading shown here is hidden by the addShare answer.
                showLoading(true);
                mPresenter.addShare(title, 105);
            }
        });
        view.setScrollLayout(false);
        // No area chosen yet: the air tab reads locId before any hometown answer (none without a fix).
        view.locId = "";
        initMap();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.topBack:
                finish();
                break;
            case R.id.lin_user:
                MineActivity.starActivity(activity);
                break;
        }
    }

    @Override
    protected void getData() {
    }

    private void initMap() {
        mapControl = new MapControl(activity);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // A fragment already in the manager is reused; only a missing one is created and added.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(R.id.map, mapFragment).commit();
        }
        // mapReady runs once the map is ready.
        mapFragment.getMapAsync(this::mapReady);
    }

    private void mapReady(HuaweiMap map) {
        aMap = map;
        mapControl.moveChina(aMap);
        mapControl.setMapStyle(aMap);
        aMap.setMaxZoomPreference(19);
        view.setMap(aMap);
        // Every marker click is consumed by returning true.
        aMap.setOnMarkerClickListener(marker -> {
            NearbyImageBean bean = (NearbyImageBean) marker.getTag();
            if (bean == null) {
                return true;
            }
            // Type 2 tags a scenic place: its pictures are loaded. Type 1 is a picture pin.
            if (bean.getType() == 2) {
                loadShooting(bean.getId());
                return true;
            }
            // Opens the big picture viewer at the pin's picture; a pin not found in the list opens
            // at index 0.
            List<NearbyImageBean> list = view.getPicList();
            int index = 0;
            for (int i = 0; i < list.size(); i++) {
                if (ToolUtils.getString(bean.getPicId()).equals(list.get(i).getPicId())) {
                    index = i;
                    break;
                }
            }
            HomeBigPicIdActivity.startMyPicActivity(activity, HomeBigPicIdActivity.toList(list), index);
            return true;
        });
        // The home region fills the area tab's "my city / my province"; the screen opens on "new".
        if (!TextUtils.isEmpty(ContantParmer.getSessionId())) {
            // Only a session holder asks for the hometown; myHometown or showErro then opens the
            // first tab.
            mPresenter.myHometown(AliMapLocation.getLongitude(), AliMapLocation.getLatitude());
        } else {
            // Without a session, the first tab opens at once.
            view.selectIndex(0);
        }
    }

    /** The area the album and scenic lists are narrowed to: the chosen region in the area tab only. */
    private String areaId() {
        return view.tab == 0 ? ToolUtils.getString(view.locId) : "";
    }

    /** Puts the tab's place filter (area, distance around the fix, or day range) into the request. */
    private void putPlace(Map<String, Object> map) {
        // Tab 0 filters by area, tab 1 by distance around the current location, and any other tab
        // by day; with no day chosen, no place filter is added.
        if (view.tab == 0) {
            map.put("locId", ToolUtils.getString(view.locId));
        } else if (view.tab == 1) {
            map.put("distance", view.distance);
            map.put("latitude", AliMapLocation.getLatitude());
            map.put("longitude", AliMapLocation.getLongitude());
        } else if (view.getNewDay() != null) {
            map.put("day", view.getNewDay().getId());
        }
    }

    private void refreshData() {
        // Clears the map, the paging, the scenic place and the album, so nothing from the last
        // query is drawn or requested again.
        view.initMapBuilder();
        NEW_PAGE = 1;
        shootLocId = "";
        atlas = null;
        // oneTab 8 is the album mode. The photographer list and the area's albums are fetched
        // together, and the album answer opens the first album.
        if (view.oneTab == 8) {
            showLoading(true);
            Map<String, Object> map = new HashMap<>();
            map.put("locId", areaId());
            mPresenter.signPhotographerList(map);
            mPresenter.atlasList("", areaId());
            return;
        }
        // oneTab 9 lists the scenic places under the place filter; a place's pictures are then
        // loaded through loadShooting.
        if (view.oneTab == 9) {
            showLoading(true);
            Map<String, Object> map = new HashMap<>();
            putPlace(map);
            mPresenter.nearPicLoc(map);
            return;
        }
        // The view keeps the unfiltered lists, so switching back to "all" needs no request.
        List<NearbyImageBean> cache = view.oneTab == 0 ? view.all_1 : view.all_2;
        // The cache is used only with no photographer filter. For example, oneTab 0 with all_1
        // filled redraws it and draws the provinces without a request.
        if (TextUtils.isEmpty(view.photographerId) && ToolUtils.isList(cache)) {
            view.showPic(new ArrayList<>(cache), true);
            view.loadPicDone(true);
            view.drawProvinces();
            return;
        }
        getListPic();
    }

    private void getListPic() {
        Map<String, Object> map = new HashMap<>();
        // A scenic place id replaces every other filter.
        if (!TextUtils.isEmpty(shootLocId)) {
            map.put("shootLocId", shootLocId);
        } else {
            putPlace(map);
            // 0: the signed photographers' pictures; 1: every public picture.
            map.put("type", view.oneTab);
            if (!TextUtils.isEmpty(view.photographerId)) {
                map.put("photographerId", view.photographerId);
            }
        }
        map.put("page", NEW_PAGE);
        map.put("pageSize", pic_size);
        // The progress text names the page being read.
        showLocationProgress(true, "正读取第 " + NEW_PAGE + " 组…");
        mPresenter.nearPicNavigation(map);
    }

    /** The pictures taken at one scenic place, drawn over the places. */
    private void loadShooting(String id) {
        // An empty id leaves the current query untouched.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        // getListPic asks for this place only, until refreshData clears shootLocId.
        shootLocId = id;
        NEW_PAGE = 1;
        getListPic();
    }

    private void loadAtlas(NearbyImageBean bean) {
        atlas = bean;
        // The map is cleared before the album's pictures arrive.
        view.initMapBuilder();
        showLoading(true);
        mPresenter.sharePicLists(bean.getId());
    }

    @Override
    public void nearPicNavigation(BaseModel<List<NearbyImageBean>> data) {
        // A null data list counts as empty.
        List<NearbyImageBean> list = data.getData() == null ? new ArrayList<>() : data.getData();
        // A failed page stops the paging with a toast; pages already drawn stay.
        if (!data.isSuccess()) {
            showLoading(false);
            ToastUtils.showShort(activity, data.getMessage());
            return;
        }
        // A full page means more may follow: with pic_size 100, a page of 100 requests the next
        // page and a page of 40 ends the paging.
        boolean more = list.size() == pic_size;
        // Album and scenic modes skip empty pages, while the picture tabs pass every page with
        // true.
        if (view.oneTab == 8 || view.oneTab == 9) {
            // Album and scenic pictures are drawn and framed as they come.
            if (ToolUtils.isList(list)) {
                view.showPic(list, false);
            }
        } else {
            view.showPic(list, true);
        }
        // Each answer requests the next page, so pages are fetched one at a time and in order.
        if (more) {
            NEW_PAGE++;
            getListPic();
            return;
        }
        showLoading(false);
        // Album and scenic modes end with a toast if nothing was drawn. The picture tabs finish
        // the map with loadPicDone and the province drawing only after the last page.
        if (view.oneTab == 8 || view.oneTab == 9) {
            if (!ToolUtils.isList(view.getPicList())) {
                ToastUtils.showToast("对应检索，尚无图片…");
            }
            return;
        }
        view.loadPicDone(true);
        view.drawProvinces();
    }

    @Override
    public void nearPicLoc(BaseModel<List<NearbyImageBean>> data) {
        showLoading(false);
        // Null data shows as no places.
        view.showShooting(data.getData() == null ? new ArrayList<>() : data.getData());
    }

    @Override
    public void signPhotographerList(BaseModel<List<RegionBean>> data) {
        view.setPhotographerList(data.getData() == null ? new ArrayList<>() : data.getData());
    }

    @Override
    public void atlasList(BaseModel<List<NearbyImageBean>> data) {
        // The loading is hidden here and shown again by loadAtlas for the first album.
        showLoading(false);
        List<NearbyImageBean> list = data.getData() == null ? new ArrayList<>() : data.getData();
        view.setAtlasList(list);
        view.initMapBuilder();
        // The first album is shown until another is chosen.
        if (ToolUtils.isList(list)) {
            loadAtlas(list.get(0));
        } else {
            ToastUtils.showToast("对应检索，尚无图片集…");
        }
    }

    @Override
    public void sharePicLists(BaseModel<List<NearbyImageBean>> data) {
        showLoading(false);
        // An empty album draws nothing but still asks for its track.
        if (ToolUtils.isList(data.getData())) {
            view.showPic(data.getData(), false);
        }
        // The track is requested only after the pictures are drawn, and only for an album with a
        // trace id.
        if (atlas != null && !TextUtils.isEmpty(atlas.getTraceId())) {
            mPresenter.getTraceDetailAppNoPsw(atlas.getTraceId());
        }
    }

    @Override
    public void getTraceDetailApp(BaseModel<TrackingDetailsNewBean> data) {
        // The answer is dropped if refreshData cleared the album in the meantime or the track has
        // no points.
        if (atlas == null || data.getData() == null || !ToolUtils.isList(data.getData().getTraceList())) {
            return;
        }
        view.setTrack(data.getData(), atlas.traceStartTime, atlas.traceStopTime);
    }

    @Override
    public void picLabelListByLabelId(BaseModel<List<RegionBean>> data) {
        view.picLabelListByLabelId(data.getData() == null ? new ArrayList<>() : data.getData());
    }

    @Override
    public void myHometown(BaseModel<HometownBean> data) {
        HometownBean bean = data.getData();
        // A failed answer, or a hometown without a city id, leaves the area names hidden; either
        // way the first tab opens.
        if (data.isSuccess() && bean != null && !TextUtils.isEmpty(bean.cityId)) {
            // The area stays unchosen until the user picks it.
            view.locId = "";
            // locId is "" both before and after setMineLoc, whatever setMineLoc does with it.
            view.setMineLoc(bean, true);
            view.locId = "";
            findViewById(R.id.tv_mine_loc_name).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_mine_loc_name_p).setVisibility(View.VISIBLE);
        }
        view.selectIndex(0);
    }

    @Override
    public void showErro(String url, String message) {
        super.showErro(url, message);
        // Only a failed hometown request still opens the first tab; other errors are left to the
        // base class.
        if ("myHometown/myHometown".equals(url)) {
            view.selectIndex(0);
        }
    }

    /** Applies to become a special-invited photographer with the count of one's public pictures. */
    private void applySpecialInvitation() {
        if (!limit()) {
            return;
        }
        // Confirming starts a chain: the user's photographer card first, then the application with
        // its public picture count. The loading stays up until the chain ends or a step fails.
        PopUtils.newIntence().showNormalDialog(activity, false, "申请成为特邀达人？\n公开展示的图片将出现在“全部达人”中。", new OnSelectListenerImpl() {
            @Override
            public void onConfig() {
                showLoading(true);
                mPresenter.getPhotographerCard(0, ContantParmer.getUserId());
            }
        });
    }

    @Override
    public void getPhotographerCard(BaseModel<PhotographerCardBean> data) {
        if (!data.isSuccess() || data.getData() == null) {
            showLoading(false);
            ToastUtils.showShort(activity, data.getMessage());
            return;
        }
        // The loading shown at confirm is hidden by the addApplySpecialInvitation answer.
        mPresenter.addApplySpecialInvitation(data.getData().getOpenPicCount());
    }

    @Override
    public void addApplySpecialInvitation(BaseModel data) {
        showLoading(false);
        if (data.isSuccess()) {
            PopUtils.newIntence().showNormalDialog(activity, true, "申请已提交，您已成为特邀达人。", null);
            view.clear12ALl();
            refreshData();
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    public void addShare(BaseModel<IDBean> data) {
        showLoading(false);
        if (data.isSuccess()) {
            NearbyImageBean bean = new NearbyImageBean();
            bean.shareMsg = picTitle;
            // The share id from the answer and the saved picTitle identify the share, and the
            // pictures on the map go with it.
            bean.setId(String.valueOf(data.getData().getId()));
            PicsShareDetailsActivity.startActivity(activity, bean, view.getPicList());
        } else {
            ToastUtils.showShort(activity, data.getMessage());
        }
    }

    @Override
    protected void loadPics(LocalMedia localMedia) {
        // A camera photo is placed where the device is now.
        localMedia.setType(1);
        localMedia.setLat(AliMapLocation.getLatitude());
        localMedia.setLon(AliMapLocation.getLongitude());
        localMedia.setCreateTime(TimeUtil.stampToDate(System.currentTimeMillis()));
        localMedia.setOpen(true);
        startActivityForResult(new Intent(activity, HomePictureActivity.class)
                .putExtra(ContantParmer.DATA, (Serializable) localMedia)
                .putExtra(ContantParmer.TYPE, 0), 1);
    }

    @Override
    protected void loadPicList(ArrayList<LocalMedia> selectList) {
        // Gallery pictures carry their own place and time; the works here are public.
        for (LocalMedia localMedia : selectList) {
            // Place, altitude and time are read from the picture by GpsUtil.
            LocalMedia picInfo = GpsUtil.getPicInfo(activity, localMedia);
            localMedia.setLat(picInfo.getLat());
            localMedia.setLon(picInfo.getLon());
            localMedia.setAltitude(picInfo.getAltitude());
            localMedia.setCreateTime(picInfo.getCreateTime());
            localMedia.setOpen(true);
        }
        // One picture goes to the single editor with request 1, several go to the multi editor
        // with request 2.
        if (selectList.size() == 1) {
            startActivityForResult(new Intent(activity, HomePictureActivity.class)
                    .putExtra(ContantParmer.DATA, (Serializable) selectList.get(0))
                    .putExtra(ContantParmer.TYPE, 0), 1);
        } else {
            startActivityForResult(new Intent(activity, HomePictureMoreActivity.class)
                    .putExtra(ContantParmer.TYPE, 0)
                    .putExtra(ContantParmer.DATA, (Serializable) new ArrayList<>(selectList)), 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (data == null || resultCode != RESULT_OK) return;
        if (requestCode == 1) {
            // After GlobalValue.imageRefresh1, the returned picture opens in PicDialogActivity;
            // request 2 does the same with the returned list and PicDialogMoreActivity.
            new Handler().postDelayed(() -> {
                LocalMedia localMedia = (LocalMedia) data.getSerializableExtra(ContantParmer.DATA);
                if (localMedia != null) {
                    PicDialogActivity.startMyPicActivity(activity, PicDialogActivity.toList3(localMedia), 0);
                }
            }, GlobalValue.imageRefresh1);
        }
        if (requestCode == 2) {
            new Handler().postDelayed(() -> {
                List<LocalMedia> result = (List<LocalMedia>) data.getSerializableExtra(ContantParmer.DATA);
                if (ToolUtils.isList(result)) {
                    PicDialogMoreActivity.startMyPicActivity(activity, PicDialogMoreActivity.toList3(result));
                }
            }, GlobalValue.imageRefresh2);
        }
    }
}
