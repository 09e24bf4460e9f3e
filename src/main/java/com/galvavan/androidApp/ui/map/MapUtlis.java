/*
 * Static helpers for the map screens: a label for a location-source code, six-decimal coordinate
 * rounding, a map-type dialog that saves the choice and broadcasts it as EventCode.MAP_TYPE, a
 * check that no location-using service flag is set, and zoom and marker helpers for a Huawei map.
 * The two static strings carry state between locationType calls, so an unknown code repeats the
 * last source label.
 */
package com.galvavan.androidApp.ui.map;

import android.app.Activity;

import com.huawei.hms.maps.CameraUpdateFactory;
import com.huawei.hms.maps.HuaweiMap;
import com.huawei.hms.maps.model.BitmapDescriptorFactory;
import com.huawei.hms.maps.model.LatLng;
import com.huawei.hms.maps.model.MarkerOptions;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.event.Event;
import com.galvavan.androidApp.event.EventCode;
import com.galvavan.androidApp.event.EventBusUtils;
import com.galvavan.androidApp.intef.OnSelectListenerImpl;
import com.galvavan.androidApp.utils.ContantParmer;
import com.galvavan.androidApp.utils.PopUtils;
import com.galvavan.androidApp.utils.StorageUtil;
import com.galvavan.androidApp.utils.ToolUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MapUtlis {
    /**
     * Last source label, written only by codes 1, 5 and 6; an unknown code returns it, or its
     * initial value if none of those has come yet.
     */
    private static String location = "";
    private static String locationType = "";

    /**
     * @param type 识别精度
     */
    public static String locationType(int type) {
        // Codes 5 and 6 give the same label. Code 0 sets its own fixed text but leaves location
        // alone, so the sequence 1, 0, 3 returns GPS again on the third call.
        switch (type) {
            case 1:
                locationType = "GPS";
                location = "GPS";
                break;
            case 5:
                locationType = "4G/GPS";
                location = "4G/GPS";
                break;
            case 6://网络
                locationType = "4G/GPS";
                location = "4G/GPS";
                break;
            case 0:
                locationType = "\u5931\u8d25";
                break;
            default:
                locationType = location;
                break;
        }
        return locationType;
    }


    /**
     * 经纬度 高精度
     */
    public static double getLocation(double latLongValue) {
        // Rounds to six decimals through text, so 116.4123456 formats as 116.412346 and parses
        // back. Locale.US forces a dot separator that parseDouble can read on devices whose locale
        // uses a comma.
        DecimalFormat decimalFormat = new DecimalFormat("#.000000", new DecimalFormatSymbols(Locale.US));
        return Double.parseDouble(decimalFormat.format(latLongValue));//format 返回的是字符串
    }

    public static void getSelectMap(final Activity activity) {
        getSelectMap(activity, null);
    }

    public static void getSelectMap(final Activity activity, final MapControl mapControl) {
        PopUtils.newIntence().showMapStateDialog(activity, ToolUtils.getMapList(activity),
                new OnSelectListenerImpl<CommonType>() {
                    @Override
                    public void onIndex(int position) {
                        // Positions 1 and 2 broadcast types 0 and 3, which setSelectMapType
                        // handles as the Chinese and English label choices, without saving a
                        // setting; other positions send nothing.
                        String cdKey = ToolUtils.getString(StorageUtil.getSetting(activity, "map"), "0");
                        if (position == 1) {
                            EventBusUtils.sendEvent(new Event<>(EventCode.MAP_TYPE, 0));
                        } else if (position == 2) {
                            EventBusUtils.sendEvent(new Event<>(EventCode.MAP_TYPE, 3));
                        }
                    }

                    @Override
                    public void onConfig(CommonType data) {
                        String cdKey = ToolUtils.getString(StorageUtil.getSetting(activity, "map"), "0");
                        // Picking the entry that is already saved does nothing, and the saved
                        // value defaults to 0 when nothing is stored.
                        if (data.getId().equals(cdKey)) {
                            return;
                        }

                        // Each listed id becomes the same number, while id 3 or any unlisted id
                        // broadcasts 0 but is still saved as given.
                        int type = 0;
                        switch (data.getId()) {
                            case "0":
                                type = 0;
                                break;
                            case "1":
                                type = 1;
                                break;
                            case "2":
                                type = 2;
                                break;
                            case "4":
                                type = 4;
                                break;
                            case "5":
                                type = 5;
                                break;
                            case "6":
                                type = 6;
                                break;
                        }
                        StorageUtil.saveSetting(activity, "map", data.getId());
                        EventBusUtils.sendEvent(new Event<>(EventCode.MAP_TYPE, type));
                    }
                });
    }

    /**
     * 判断是否是关闭定位
     */
    public static boolean isCloseLocation() {
        // Location may be closed only when none of the track, group, home and trip service flags
        // is set.
        if (ContantParmer.isTrackService || ContantParmer.isGroupService
                || ContantParmer.isHomeService ||
                ContantParmer.isTripService) {
            return false;
        }
        return true;
    }

    public static void nearbyMap(HuaweiMap hMap, int selIndex) {
        // Each of the four selection values 15, 50, 100 and 300 gets a fixed zoom, lower for
        // larger values (50 gives 10); any other value leaves the camera unchanged.
        if (selIndex == 15) {
            hMap.moveCamera(CameraUpdateFactory.zoomTo(12));
        } else if (selIndex == 50) {
            hMap.moveCamera(CameraUpdateFactory.zoomTo(10));
        } else if (selIndex == 100) {
            hMap.moveCamera(CameraUpdateFactory.zoomTo(8.5f));
        } else if (selIndex == 300) {
            hMap.moveCamera(CameraUpdateFactory.zoomTo(7.2f));
        }
    }

    /**
     * 绘制当前位置
     */
    public static void drawCurrentLocation(HuaweiMap hMap, LatLng location) {
        // Adds a new marker on each call, centred on the point by the 0.5 anchor; this method
        // removes no earlier marker.
        MarkerOptions marker = new MarkerOptions();
        marker.anchor(0.5f, 0.5f);
        marker.position(location);
        marker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.datouzhen));
        hMap.addMarker(marker);
    }

    /**
     * 获取GPS 信号的状态
     */
    public static String getGPSStatus(int test) {
        // Returns a fixed text for 1, 0 and -1, and the empty string for any other value.
        String text = "";
        switch (test) {
            case 1:
                text = "\u5f53\u524dGPS\u4fe1\u53f7\u5f3a";
                break;
            case 0:
                text = "\u5f53\u524dGPS\u4fe1\u53f7\u5f31";
                break;
            case -1:
                text = "\u5f53\u524dGPS\u7ecf\u5ea6\u672a\u77e5";
                break;
        }

        return text;
    }
}
