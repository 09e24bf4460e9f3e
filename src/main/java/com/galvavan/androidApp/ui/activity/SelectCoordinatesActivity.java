/*
 * Shows a map centred on a passed coordinate, lets the user pan it, and saves the camera's current
 * centre as a picture's shooting location. The map is created asynchronously, and initMap sets up
 * the MapControl, an optional marker and a listener that keeps the latest camera target in two
 * fields. Saving copies those fields into the shared GlobalValue saveMap and sends it through the
 * presenter. A successful reply ends the activity with RESULT_OK. A navigation button hands the
 * passed coordinate to an external map app picked from a dialog.
 */
package com.galvavan.androidApp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hjq.toast.ToastUtils;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.MapView;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.BaseModel;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.LatLngBean;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.ui.GlobalValue;
import com.galvavan.androidApp.ui.base.BaseActivity;
import com.galvavan.androidApp.ui.base.BaseMVPActivity;
import com.galvavan.androidApp.ui.map.MapControl;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.ToolUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BaseActivity.BindEventBus
public class SelectCoordinatesActivity extends BaseMVPActivity {

    private HuaweiMap aMap;
    /**
     * The camera target's position, refreshed on every camera change; both fields stay 0.0 until
     * the listener fires for the first time.
     */
    private double moveLongitude;
    private double moveLatitude;
    private MapControl mapControl;
    /**
     * Launch mode read from the intent; only mode 1 carries a LatLngBean, so any other mode has no
     * coordinate to show or navigate to.
     */
    private int type;
    private LatLngBean latLngBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_coordinates;
    }

    @Override
    protected void initView() {
        findTopBar();
        setTopTitle("坐标地图查看");
        type = getIntent().getIntExtra(ContantParmer.TYPE, 1);
        if (type == 1) {
            latLngBean = (LatLngBean) getIntent().getSerializableExtra(ContantParmer.DATA);
        }
        findViewById(R.id.tv_navigation).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        mMapView = findViewById(R.id.map);
        Bundle mapViewBundle = null;
        // Restores the map view's own state on recreation; on a first launch a null bundle is
        // passed.
        if (null != savedInstanceState) {
            mapViewBundle = savedInstanceState.getBundle("MapViewBundleKey");
        }
        mMapView.onCreate(mapViewBundle);
        // aMap and mapControl stay null until this callback runs, so any code that uses them
        // depends on the map having loaded.
        mMapView.getMapAsync(this::initMap);

    }

    private void initMap(HuaweiMap huaweiMap) {
        aMap = huaweiMap;
        mapControl = new MapControl(activity);
        mapControl.moveChina(aMap);
        mapControl.setMapStyle(aMap);
        if (latLngBean != null) {
            // Zooms to level 10 on the passed point and drops a marker there, so the user can see
            // the stored position before panning away from it.
            mapControl.setLocation(aMap, latLngBean.getLat(), latLngBean.getLon(), 10);
            MarkerOptions options = new MarkerOptions();
            options.position(new LatLng(latLngBean.getLat(), latLngBean.getLon()));
            options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.jiweidaohang));
            aMap.addMarker(options);
        }
        // Only the centre of the camera is recorded, so whatever the user has moved to the middle
        // of the screen is the point that gets saved.
        aMap.setOnCameraChangeListener(cameraPosition -> {
            moveLatitude = cameraPosition.target.latitude;
            moveLongitude = cameraPosition.target.longitude;
        });
    }

    private void clickRights() {
        PopUtils.newIntence().showSetDialog(activity, ToolUtils.getPaiList(), new OnSelectListenerImpl<CommonType>() {
            @Override
            public void onConfig(CommonType data) {
                String pos = ToolUtils.getString(data.getId());
                // Without a LatLngBean (type other than 1), both targets remain 0 and are passed
                // on as they are.
                double toLatitude = 0, toLongitude = 0;
                if (type == 1) {
                    toLatitude = latLngBean.getLat();
                    toLongitude = latLngBean.getLon();
                }
                // The selected item's id chooses the navigation app: "1" Baidu, "2" Gaode, "4"
                // Tencent. Any other id falls through and nothing is opened.
                switch (pos) {
                    case "1": {
                        ToolUtils.goToBaiDuMap(activity, "", toLatitude, toLongitude);
                        break;
                    }
                    case "2": {
                        ToolUtils.openGaoDeNavi(activity, toLatitude, toLongitude, "");
                        break;
                    }
                    case "4": {
                        ToolUtils.goToTencentMap(activity, toLatitude, toLongitude);
                        break;
                    }
                }

            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_navigation) {
            clickRights();
        } else if (id == R.id.tv_save) {
            showLoading(true);
            // Writes into the shared GlobalValue map in place, so the two location keys stay in
            // that map after this screen closes.
            Map<String, Object> map = GlobalValue.getInstance().saveMap;
            map.put("shootingLocLongitude", moveLongitude);
            map.put("shootingLocLatitude", moveLatitude);
            mPresenter.updatePicInfoThree(map);
        }
    }

    @Override
    public void updatePicInfoThree(BaseModel model) {
        // On failure the screen stays open and shows the server's message, so the user can retry
        // the save.
        if (model.isSuccess()) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            ToastUtils.show(model.getMessage());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(Event<Integer> integerEvent) {
        // Only MAP_TYPE events are handled; their integer payload is handed to MapControl to
        // switch the map type.
        if (integerEvent.getCode() == EventCode.MAP_TYPE) {
            mapControl.setSelectMapType(integerEvent.getData());
        }
    }

    @Override
    protected void getData() {

    }
}
