/*
 * Static helpers shared by the app's screens: string and number parsing with fallbacks, view and
 * dialog styling, soft-keyboard control, media path rewriting, in-place list sorting, and
 * launching external map apps for navigation. Most methods stand alone; the one piece of mutable
 * shared state is the cached map-style list in mapList. Several methods read the current position
 * from AliMapLocation. The coordinate helpers read a per-user factor from Constant or
 * ContantParmer, so those must be populated before distance sorting, navigation or encrypt give
 * meaningful values. The sort helpers reorder the caller's list rather than returning a copy.
 */
package com.galvavan.androidApp.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.github.promeg.pinyinhelper.Pinyin;
import com.huawei.hms.maps.common.util.DistanceCalculator;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvavan.androidApp.App;
import com.galvavan.androidApp.R;
import com.galvavan.androidApp.bean.AddressByCoordinateBean;
import com.galvavan.androidApp.bean.CommonType;
import com.galvavan.androidApp.bean.NearbyImageBean;
import com.galvavan.androidApp.bean.TrackBean;
import com.galvavan.androidApp.bean.UserInfoBean;
import com.galvavan.androidApp.gen.bean.SaveLocationBean;
import com.galvavan.androidApp.ui.map.AliMapLocation;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {
    /**
     * Cache for getMapList. Once it holds entries it is returned as is, so the stored "map"
     * setting is only read when the list is first built or is empty.
     */
    private static List<CommonType> mapList;

    /**
     * 正则表达式过滤特殊符号
     */
    public static String stringFilter(String str) {
        // The negated character class matches anything that is not an ASCII letter, an ASCII digit
        // or a character in the CJK range, and every match is removed; for example "ab-1 中!"
        // becomes "ab1中".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * True only for a non-null list with at least one element. The other helpers use it as a guard
     * before iterating or sorting, so null and empty lists are treated the same.
     */
    public static <T> boolean isList(List<T> list) {
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns ss when str is null or empty. A blank but non-empty string such as " " is kept as
     * str.
     */
    public static String getString(String str, String ss) {
        String s = "";
        if (!TextUtils.isEmpty(str)) {
            s = str;
        } else {
            s = ss;
        }
        return s;
    }

    /**
     * Turns null into "", so callers can call string methods on the result without a null check.
     */
    public static String getString(String str) {
        return getString(str, "");
    }

    /**
     * 显示颜色
     */
    public static int showColor(Context context, int color) {
        return context.getResources().getColor(color);
    }

    /**
     * 显示背景
     */
    public static Drawable showBackground(Context context, int bg) {
        Drawable drawable = context.getResources().getDrawable(bg);
        return drawable;
    }

    /**
     * 关闭软键盘
     */
    public static void closeSoft(Activity activity) {
        // The decor view's window token lets this hide the keyboard whichever view in the activity
        // currently has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public static void showSoft(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 保留两位小数
     */
    public static String getDouble(double doubles) {
        // "#0.00" always prints exactly two decimals and at least one integer digit, so 3.14159
        // gives "3.14" and 0.5 gives "0.50". DecimalFormat rounds HALF_EVEN and uses the default
        // locale's decimal separator.
        DecimalFormat fnum = new DecimalFormat("#0.00");
        String dd = fnum.format(doubles);
        return dd;
    }

    /**
     * 保留一位小数
     */
    public static String getDoubleOne(double doubles) {
        // Same as getDouble but with one decimal place, so 7 gives "7.0".
        DecimalFormat fnum = new DecimalFormat("#0.0");
        String dd = fnum.format(doubles);
        return dd;
    }

    /**
     * 经度纬度加密
     */
    public static double encrypt(double data) {
        // Splits the decimal text at the point, keeps the integer part and scales only the
        // fraction. For example 120.5 with a factor of 2 gives res 0.5, then 1.0, and the result
        // is 120 + 1.0 = 121.0.
        String[] split = String.valueOf(data).split("\\.");
        double res = Double.parseDouble("0." + split[1]);
        // The factor comes from the logged-in user bean when there is one. Otherwise it comes from
        // ContantParmer, where 0 means no factor is known.
        UserInfoBean userbean = Constant.getmUserBean();
        double decmpt;
        if (userbean != null) {
            decmpt = res * userbean.getCoordinateEncryption();
            return Integer.parseInt(split[0]) + decmpt;
        } else {
            int coordinateEncryption = ContantParmer.getCoordinateEncryption();
            if (coordinateEncryption == 0) {
                ToastUtils.showShort(App.mContext, "用户信息获取失败，请重新登录！");
                // On failure the caller gets 0 instead of the input coordinate, after the re-login
                // toast.
                return 0;
            }
            decmpt = res * coordinateEncryption;
            return Integer.parseInt(split[0]) + decmpt;
        }
    }

    /**
     * Same steps as the double overload, but it splits the caller's own text, so the digits used
     * are exactly the ones given.
     */
    public static double encrypt(String sdata) {
        String[] split = sdata.split("\\.");
        double res = Double.parseDouble("0." + split[1]);
        UserInfoBean userbean = Constant.getmUserBean();
        double decmpt;
        if (userbean != null) {
            decmpt = res * userbean.getCoordinateEncryption();
            return Integer.parseInt(split[0]) + decmpt;
        } else {
            int coordinateEncryption = ContantParmer.getCoordinateEncryption();
            if (coordinateEncryption == 0) {
                ToastUtils.showShort(App.mContext, "用户信息获取失败，请重新登录！");
                return 0;
            }
            decmpt = res * coordinateEncryption;
            return Integer.parseInt(split[0]) + decmpt;
        }
    }

    public static double getDoubleValue(String time) {
        // Null or empty input gives 0. Unparseable text such as "12a" also gives 0 after the stack
        // trace is printed, so a result of 0 cannot be told apart from a real zero.
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        double timess = 0;
        try {
            timess = Double.parseDouble(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return timess;
    }

    /**
     * Same pattern for int. Text with a decimal point such as "3.5" fails Integer.parseInt and
     * gives 0.
     */
    public static int getIntValue(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        int timess = 0;
        try {
            timess = Integer.parseInt(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return timess;
    }

    /**
     * Same pattern for long. Out-of-range or non-numeric text gives 0.
     */
    public static long getLongValue(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        long timess = 0;
        try {
            timess = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return timess;
    }

    /**
     * 打电话
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in. The user still has to press
        // call, and no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    // ps 使用path 图片
    public static List<LocalMedia> getPicData(String img) {
        // Wraps one path in a single-element LocalMedia list, with only the path set.
        List<LocalMedia> listss = new ArrayList<LocalMedia>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.setPath(img);
        listss.add(localMedia);
        return listss;
    }

    public static boolean isVideo(String img) {
        // Null becomes "", so the checks below cannot throw. The suffix tests are case-sensitive:
        // "mp4" and "MOV" match, but "MP4" or "mov" only count when the path contains
        // "uploadVideo".
        img = ToolUtils.getString(img);
        //视频
        if (img.endsWith("mp4")) {
            return true;
        }
        //视频
        if (img.endsWith("MOV")) {
            return true;
        }
        //视频
        if (img.contains("uploadVideo")) {
            return true;
        }

        return false;
    }

    public static String videoPath1(String path) {
        // Both one-argument forms differ only in the fixed base prefix they pass to
        // videoPath(String, String).
        String uploadPath = "http://cdn.media-host.example/imageUploadPath1";
        return videoPath(uploadPath, path);
    }

    public static String videoPath(String path) {
        String uploadPath = "http://cdn.media-host.example/imageUploadPath3";
        return videoPath(uploadPath, path);
    }

    public static String videoPath(String uploadPath, String path) {
        // Joins the base and the path, then swaps a trailing mp4 or MOV for jpg. For example
        // "v/a.mp4" gives base + "v/a.jpg". Other extensions come back unchanged apart from the
        // prefix.
        if (!TextUtils.isEmpty(uploadPath + path)) {
            String res = uploadPath + path;

            //视频
            if (res.endsWith("mp4")) {
                res = res.replace("mp4", "jpg");
            }

            //视频
            if (res.endsWith("MOV")) {
                res = res.replace("MOV", "jpg");
            }


            return res;
        } else {
            return "";
        }
    }

    public static String videoPaths(String path) {
        // Same extension rewrite without a prefix. Null or empty input is returned as it came in.
        if (!TextUtils.isEmpty(path)) {
            String res = path;
            //视频
            if (res.endsWith("mp4")) {
                res = res.replace("mp4", "jpg");
            }

            //视频
            if (res.endsWith("MOV")) {
                res = res.replace("MOV", "jpg");
            }

            return res;
        } else {
            return path;
        }
    }

    /**
     * 地图类型
     */
    public static List<CommonType> getMapList(Activity activity) {
        // The list is rebuilt only while the cache is null or empty, so later changes to the
        // stored setting do not reach an existing list.
        if (!isList(mapList)) {
            // The stored "map" setting holds the id of the chosen style and defaults to "0".
            String map = getString(StorageUtil.getSetting(activity, "map"), "0");
            mapList = new ArrayList<>();
            // The select flags passed to these constructors are overwritten by the loop below.
            mapList.add(new CommonType("高德地图", "0", R.mipmap.map1, true));
            mapList.add(new CommonType("高德夜间地图", "1", R.mipmap.map4, false));
            mapList.add(new CommonType("高德卫星地图", "2", R.mipmap.map3, false));
            mapList.add(new CommonType("涂鸦", "4", R.mipmap.tuya, false));
            mapList.add(new CommonType("草色青", "5", R.mipmap.map_csq, false));
            mapList.add(new CommonType("远山黛", "6", R.mipmap.yuanshandai, false));
            // Selects the entry whose id equals the stored setting and clears all others. A stored
            // id that matches no entry, such as "3", leaves every entry unselected.
            for (int i = 0; i < mapList.size(); i++) {
                if (map.equals(mapList.get(i).getId())) {
                    mapList.get(i).setSelect(true);
                } else {
                    mapList.get(i).setSelect(false);
                }
            }

        }
        return mapList;
    }

    public static List<CommonType> getPaiList() {
        // Builds a fresh list on each call. The ids 1, 2 and 4 are not consecutive, so callers
        // must match on id rather than position.
        List<CommonType> mapList = new ArrayList<>();

        mapList.add(new CommonType("百度地图", "1"));
        mapList.add(new CommonType("高德地图", "2"));
        mapList.add(new CommonType("腾讯地图", "4"));

        return mapList;
    }

    //    15:15 50:50  100:100 300km:300
    public static List<CommonType> getHomeNearbyTypeList() {
        // Fresh list of label and id pairs. Only the last label carries a "km" suffix, while its
        // id is the bare "300".
        List<CommonType> mapList = new ArrayList<>();

        mapList.add(new CommonType("15", "15"));
        mapList.add(new CommonType("50", "50"));
        mapList.add(new CommonType("100", "100"));
        mapList.add(new CommonType("300km", "300"));

        return mapList;
    }

    //  展示多少天的数据
    public static List<CommonType> getDayList() {
        // Fresh list on each call. Ids run 1 to 3 in display order.
        List<CommonType> mapList = new ArrayList<>();

        mapList.add(new CommonType("108张", "1"));
        mapList.add(new CommonType("60天", "2"));
        mapList.add(new CommonType("180天", "3"));


        return mapList;
    }

    public static boolean isInstalled(Context context, String packageName) {
        boolean flag = false;
        //获取PackageManager——得到包管理器
        PackageManager packageManager = context.getPackageManager();
        //通过PackageManager——得到，已经安装了的应用包的信息
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        // On Android 11 and later, this list only holds packages visible to this app; the
        // manifest's <queries> makes the map clients looked for here visible.
        if (installedPackages != null) {
            //遍历，所有，已经安装的应用的包就，判断是否有特定的包的名字。
            for (PackageInfo info : installedPackages) {
                if (info.packageName.equals(packageName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * Used only by the sine and cosine terms in bd_encrypt.
     */
    private static final double pi = 3.1415926535897932384626;

    public static LatLng bd_encrypt(LatLng gcjLng) {
        // Treats longitude as x and latitude as y and converts the point to a radius z and an
        // angle theta. Each is nudged by a small term that depends on the other coordinate, then
        // the point is converted back and fixed offsets are added. The result is the coordinate
        // placed in the baidumap URI.
        double x = gcjLng.longitude, y = gcjLng.latitude;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double gg_lon = z * Math.cos(theta) + 0.0065;
        double gg_lat = z * Math.sin(theta) + 0.006;

        return new LatLng(gg_lat, gg_lon);
    }

    public static void goToBaiDuMap(Activity activity, String name, double Latitude, double longitude) {
        // When the client is missing, the method shows a toast and returns without firing an
        // intent.
        if (!isInstalled(activity, "com.baidu.BaiduMap")) {//检查是否安装百度地图客户端

            ToastUtils.showShort(activity, "请先安装百度地图客户端");

            return;

        }

        //百度地图表示地址
        Intent intent = new Intent();
        LatLng end = new LatLng(Latitude, longitude);
        // The destination is converted by bd_encrypt before the URI is built. The name is appended
        // after "|name:" and the app's own package name is sent as src.
        LatLng bd = bd_encrypt(end);
        intent.setData(Uri
                .parse("baidumap://map/direction?destination=latlng:"
                        + bd.latitude + ","
                        + bd.longitude + "|name:" + name + // 终点
                        "&mode=driving&src=" + SysUtil.getPackageName(activity)));
        activity.startActivity(intent); // 启动调用


    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String dname) {
        // The start point comes from AliMapLocation's static current position. The slat and slon
        // arguments, as named, fill the dlat and dlon destination fields. A missing dname becomes
        // "终点", and dev and t are sent as fixed values.
        String uriString = "amapuri://route/plan?" +
                "&slat=" + AliMapLocation.latitude +
                "&slon=" + AliMapLocation.longitude +
                "&dlat=" + slat +
                "&dlon=" + slon +
                "&dname=" + getString(dname, "终点") +
                "&dev=0" +
                "&t=0";
        AppLog.i("gaode  uriString", uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setPackage limits intent resolution to that one app package.
        intent.setPackage("com.autonavi.minimap");
        intent.setData(Uri.parse(uriString));
        context.startActivity(intent);
    }

    public static void goToTencentMap(Activity activity, double Latitude, double longitude) {
        //判断是否安装腾讯地图客户端
        if (!isInstalled(activity, "com.tencent.map")) {
            ToastUtils.showShort(activity, "请先安装腾讯地图客户端");
            return;
        } else {
            // Builds a drive-type qqmap route URI with the destination as "lat,lon" and an empty
            // destination name.
            LatLng end = new LatLng(Latitude, longitude);
            //组装字符串
            StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive");
            //传入终点
            stringBuffer.append("&tocoord=").append(end.latitude).append(",").append(end.longitude);
            //终点名称留空
            stringBuffer.append("&to=");
            //url为腾讯地址
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuffer.toString()));
            activity.startActivity(intent);

        }
    }

    /**
     * 点击之后，设置按钮颜色
     */
    public static void setNoClickable(boolean isClick, Context context, TextView... views) {
        // Enabled and selected change together, so a selector keyed on either state follows. The
        // text is white when on and grey 666 when off. Null or empty varargs do nothing.
        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {
                views[i].setEnabled(isClick);
                views[i].setSelected(isClick);
                if (isClick == true) {
                    views[i].setTextColor(ToolUtils.showColor(context, R.color.white));
                } else {
                    views[i].setTextColor(ToolUtils.showColor(context, R.color.color_666666));
                }
            }
        }
    }

    public static void setViewClickable(boolean isClick, Context context, TextView... views) {
        // Same pattern as setNoClickable, but with colours 333 when on and 999 when off.
        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {
                views[i].setEnabled(isClick);
                views[i].setSelected(isClick);
                if (isClick == true) {
                    views[i].setTextColor(ToolUtils.showColor(context, R.color.color_333333));
                } else {
                    views[i].setTextColor(ToolUtils.showColor(context, R.color.color999999));
                }
            }
        }
    }

    public static void setNoFocusable(View... views) {
        // Turns off both focus modes and disables each view. setTrueFocusable reverses all three
        // settings.
        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {
                views[i].setFocusable(false);
                views[i].setFocusableInTouchMode(false);
                views[i].setEnabled(false);
            }
        }
    }

    public static void setTrueFocusable(View... views) {
        if (views != null && views.length > 0) {
            for (int i = 0; i < views.length; i++) {
                views[i].setFocusable(true);
                views[i].setFocusableInTouchMode(true);
                views[i].setEnabled(true);
            }
        }
    }

    /**
     * 距离排序
     */
    public static void distanceSort(List<NearbyImageBean> list) {
        // Writes each bean's straight-line distance from AliMapLocation's current position,
        // truncated to int, then sorts nearest first. Both the beans and the list order change in
        // place, and null or empty lists are left alone.
        if (isList(list)) {
            for (NearbyImageBean bean : list) {
                int distance = (int) AMapUtils.calculateLineDistance(new LatLng(AliMapLocation.getLatitude(), AliMapLocation.getLongitude()), new LatLng(bean.getLatitude(), bean.getLongitude()));
                bean.setDistance(distance);
            }
            Collections.sort(list, new Comparator<NearbyImageBean>() {
                @Override
                public int compare(NearbyImageBean t1, NearbyImageBean t2) {
                    return Integer.compare(t1.getDistance(), t2.getDistance());
                }
            });

        }
    }

    public static void timeSortStr(List<String> list, boolean dec) {
        // Sorts in place by each string's integer value, with unparseable entries counting as 0
        // through getIntValue. With dec true smaller values come first; with dec false larger
        // values come first.
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String t1, String t2) {
                if (dec) {
                    if (getIntValue(t1) < getIntValue(t2)) {
                        return -1;
                    } else {
                        return 1;
                    }
                } else {
                    if (getIntValue(t1) < getIntValue(t2)) {
                        return 1;
                    } else {
                        return -1;
                    }
                }

            }
        });
    }

    /**
     * 显示输入法
     */
    public static void showSoftInputFromWindow(Activity aty, EditText et) {
        // The field is made focusable and given focus first, because showSoftInput attaches the
        // keyboard to the view that has focus.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) aty.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et, 0);
    }

    public static void myNameSort(List<SaveLocationBean> nameList, int sortType) {
        if (isList(nameList)) {

            // sortType 1 sorts letters ascending and 2 sorts them descending. Any other value, or
            // a null or empty list, leaves the order unchanged.
            if (sortType == 1 || sortType == 2) {
                for (int i = 0; i < nameList.size(); i++) {
                    SaveLocationBean nameBean = nameList.get(i);
                    if (!TextUtils.isEmpty(nameBean.getLocationName())) {
                        // The letter is the pinyin of the first character of the location name
                        // only. Empty names get "" as their letter.
                        String nameClassify = Pinyin.toPinyin(nameBean.getLocationName().charAt(0));
                        nameBean.setLetter(nameClassify);
                    } else {
                        nameBean.setLetter("");
                    }
                }
                boolean dec = sortType == 1;
                Collections.sort(nameList, (o1, o2) -> {
                    // Entries with the same letter are ordered by full name ascending in both
                    // directions. An entry whose letter is "#" goes after every other letter.
                    if (o1.getLetter().equals(o2.getLetter())) {
                        return o1.getLocationName().compareTo((o2.getLocationName()));
                    } else {
                        if ("#".equals(o1.getLetter())) {
                            return 1;
                        } else if ("#".equals(o2.getLetter())) {
                            return -1;
                        } else {
                            if (dec) {
                                return o1.getLetter().compareTo(o2.getLetter());
                            } else {
                                return o2.getLetter().compareTo(o1.getLetter());
                            }
                        }
                    }
                });
            } else {
                //不排序，走默认
            }
        }
    }

    public static void setDialogBottomSetting(Dialog dialog, View view, int gravity) {
        Window window = dialog.getWindow();
        // Zero decor padding lets the content reach the screen edges. MATCH_PARENT width plus the
        // given gravity, for example Gravity.BOTTOM, turns the dialog into a full-width sheet.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.45f;
        lp.gravity = gravity;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_DIM_BEHIND is what makes the 0.45 dimAmount take effect. Tapping outside the dialog
        // cancels it.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
    }

    public static void setDialogBottomSettingNoHei(Dialog dialog, View view, int gravity) {
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Same setup as setDialogBottomSetting, but with a much lighter 0.1 dim.
        lp.dimAmount = 0.1f;
        lp.gravity = gravity;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
    }

    /**
     * 隐藏mEditText的键盘
     */
    public static void hideKeyboard(MotionEvent event, View mEditText, Activity activity) {
        try {
            // Acts only on an EditText. It reads the field's window position, builds its rectangle
            // and compares the touch coordinates against it. A touch outside the rectangle hides
            // the keyboard using the field's token, and any exception is printed and swallowed.
            if (mEditText instanceof EditText) {
                int[] location = {0, 0};
                mEditText.getLocationInWindow(location);
                int left = location[0], top = location[1], right = left
                        + mEditText.getWidth(), bootom = top + mEditText.getHeight();
                if (event.getRawX() < left || event.getRawX() > right
                        || event.getY() < top || event.getRawY() > bootom) {
                    // 点击的不是mEditText，隐藏键盘
                    IBinder token = mEditText.getWindowToken();
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(token,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AddressByCoordinateBean getUpdatePicLocNew(String picId, String img,
                                                             double longitudeLat, double latitudeLong,
                                                             String countryName,
                                                             String provinceName,
                                                             String cityName,
                                                             String shootingLocName,
                                                             String countryCode,
                                                             String provinceCode,
                                                             String cityCode,
                                                             String shootingLocCode) {

        // Copies the parameters into a new bean. longitudeLat goes to setLat and latitudeLong to
        // setLon exactly as written, and the code parameters go to the matching Id setters.
        AddressByCoordinateBean entriesBean = new AddressByCoordinateBean();
        entriesBean.setPicId(picId);
        entriesBean.setPath(img);
        entriesBean.setLat(longitudeLat);
        entriesBean.setLon(latitudeLong);
        entriesBean.setCountryName(countryName);
        entriesBean.setProvinceName(provinceName);
        entriesBean.setCityName(cityName);
        entriesBean.setShootingName(shootingLocName);
        entriesBean.setCountryId(countryCode);
        entriesBean.setProvinceId(provinceCode);
        entriesBean.setCityId(cityCode);
        entriesBean.setShootingId(shootingLocCode);

        return entriesBean;
    }

    public static String setAltitude(int altitude) {
        // 0 and plus or minus 9999 count as no reading and show "--", matching the sentinels in
        // getAltitudeHigh and getAltitudeLow. Any other value such as 120 gives "120m".
        if (altitude == 0 || altitude == 9999 || altitude == -9999) {
            return "--";
        } else {
            return altitude + "m";
        }
    }

    public static TrackBean getAltitudeHigh(List<TrackBean> trackList) {
        // Starts from an empty TrackBean and a -9999 sentinel and skips zero altitudes. The strict
        // comparison keeps the first of equal highs, so altitudes 0, 50, 80, 80 return the first
        // 80. An empty list or all zeros return the new empty bean.
        TrackBean track = new TrackBean();
        int high = -9999;
        for (int i = 0; i < trackList.size(); i++) {
            if (trackList.get(i).getAltitude() != 0) {
                if (trackList.get(i).getAltitude() > high) {
                    high = trackList.get(i).getAltitude();
                    track = trackList.get(i);
                }
            }
        }
        return track;
    }

    public static TrackBean getAltitudeLow(List<TrackBean> trackList) {
        // Mirror of getAltitudeHigh: a 9999 sentinel with a strict less-than, zeros skipped, and
        // the empty bean returned when nothing qualifies.
        TrackBean track = new TrackBean();
        int low = 9999;
        for (int i = 0; i < trackList.size(); i++) {
            if (trackList.get(i).getAltitude() != 0) {
                if (trackList.get(i).getAltitude() < low) {
                    low = trackList.get(i).getAltitude();
                    track = trackList.get(i);
                }
            }
        }
        return track;
    }

    public static double getMi(List<LatLng> latLngList) {
        // Adds the distance between each consecutive pair of points, so n points give n-1
        // segments. An empty or one-point list gives 0. Each segment is the float from
        // AMapUtils.calculateLineDistance.
        double add = 0;
        for (int i = 0; i < latLngList.size(); i++) {
            LatLng latln = latLngList.get(i);
            if (i < latLngList.size() - 1) {
                float distance = AMapUtils.calculateLineDistance(latLngList.get(i + 1), latln);
                add += distance;
            }
        }
        return add;
    }

    public static double getHuaWeiMi(List<com.huawei.hms.maps.model.LatLng> latLngList) {
        // Same pairwise sum for HMS LatLng points, using
        // DistanceCalculator.computeDistanceBetween.
        double add = 0;
        for (int i = 0; i < latLngList.size(); i++) {
            com.huawei.hms.maps.model.LatLng latln = latLngList.get(i);
            if (i < latLngList.size() - 1) {
                double distance = DistanceCalculator.computeDistanceBetween(latLngList.get(i + 1), latln);
                add += distance;
            }
        }
        return add;
    }

    public static double getHuaWeiMi(com.huawei.hms.maps.model.LatLng latln1, com.huawei.hms.maps.model.LatLng latln2) {
        double distance = 0.0f;
        // Distance between a single pair of HMS points, from the same calculator.
        distance = DistanceCalculator.computeDistanceBetween(latln1, latln2);
        return distance;
    }

    public static void vibration(Activity activity) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // One vibration lasting 100 milliseconds.
        vibrator.vibrate(100);
    }

    public static boolean isNets(Activity activity) {
        // Passes only when NetworkUtils.isNetworkConnected is true. Otherwise it shows a no-signal toast.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            ToastUtils.showShort(activity, "无信号，当前功能不可用!");
            return false;
        }
        return true;
    }

    public static void sortUploadTime(List<NearbyImageBean> data) {
        if (ToolUtils.isList(data)) {
            // Newest upload first: comparing o2 against o1 reverses the order of the parsed
            // millisecond values.
            data.sort((o1, o2) -> {
                return Long.compare(TimeUtil.dateToMillisecond(o2.uploadTime), TimeUtil.dateToMillisecond(o1.uploadTime));
            });
        }
    }

    public static void sortPicTime(List<NearbyImageBean> data) {
        if (ToolUtils.isList(data)) {
            data.sort((o1, o2) -> {
                // Also puts the newest picDate first. Null dates become "" through getString
                // before they are parsed.
                if (TimeUtil.dateToMillisecond(getString(o1.picDate)) < TimeUtil.dateToMillisecond(getString(o2.picDate))) {
                    return 1;
                } else {
                    return -1;
                }
            });
        }
    }

    public static Bitmap viewToBitmap(View view) {
        // A view that has not been laid out has zero size. It is measured with UNSPECIFIED specs
        // so it reports its natural size, then laid out at the origin so getWidth and getHeight
        // return that size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            view.layout(0, 0, width, height);
        }
        // ARGB_8888 keeps transparency. createBitmap throws IllegalArgumentException if the width
        // or height is still zero after measuring.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
