/*
 * Wraps the Huawei fused location client in a lazily created singleton that asks for high-accuracy
 * updates and republishes each fix. A location callback converts the coordinates, stores them in
 * static fields and a shared MapLocationBean, and sends the bean in a "map_location" broadcast.
 * Start methods register that callback. stopLocation either removes it or, depending on MapUtlis
 * state and on whether a longitude has been recorded, keeps locating. Because the bean, the
 * callback and the coordinates are static, every instance and every caller sees the same last fix.
 */
package com.galvavan.androidApp.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.location.FusedLocationProviderClient;
import com.huawei.hms.location.HWLocation;
import com.huawei.hms.location.LocationCallback;
import com.huawei.hms.location.LocationRequest;
import com.huawei.hms.location.LocationResult;
import com.huawei.hms.location.LocationServices;
import com.huawei.hms.maps.common.util.CoordinateConverter;
import com.huawei.hms.maps.model.LatLng;
import com.galvavan.androidApp.App;
import com.galvavan.androidApp.bean.MapLocationBean;
import com.galvavan.androidApp.receiver.MyBroadcastReceiver;
import com.galvavan.androidApp.utils.ContantParmer;

public class AliMapLocation {
	private static final String TAG = "MapLocation";
	/**
	 * The update interval in milliseconds, read once by the constructor, e.g. 2000 asks for a fix
	 * every 2 seconds.
	 */
	public int time = 2000;

	/**
	 * Static, so building another instance replaces the bean that getMapLocationBean hands out.
	 */
	public static MapLocationBean mapLocationBean;
	private static CoordinateConverter coordinateConverter;
	public static AliMapLocation aliMapLocation;
	public static double latitude;
	public static double longitude;
	private static com.huawei.hms.location.LocationRequest  defaultOptionHw;
	private Context context;

	private static LocationCallback mLocationCallback;
	private FusedLocationProviderClient fusedLocationProviderClient;

	/**
	 * The instance is created on the first call, using the application context.
	 */
	public static AliMapLocation getSingleton(){
		if (aliMapLocation==null){
			aliMapLocation=new AliMapLocation(App.mContext);
		}
		return aliMapLocation;
	}

	/**
	 * Every step is inside one try, so a failure partway leaves the later fields, such as the
	 * callback or the request, unset.
	 */
	public AliMapLocation(Context context) {
		try {
			this.context = context;
			mapLocationBean = new MapLocationBean();
			coordinateConverter = new CoordinateConverter();
			fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
			//定位请求回调接口
			mLocationCallback = new LocationCallback() {
				//定位结果回调信息
				@Override
				public void onLocationResult(LocationResult locationResult) {
					// Null results are dropped, so only real fixes reach the shared state.
					if (locationResult != null) {
						onLocationResultMine(locationResult);
					}
				}
			};
			defaultOptionHw = getDefaultOptionHw(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static MapLocationBean getMapLocationBean() {
		return mapLocationBean;
	}
	//启动定位，time 秒后停止
	public void startLocationTime(int time) {
		// isHarmonyOSa returns true, so this path registers updates through setLocationType.
		if (isHarmonyOSa()) {
			setLocationType(false);
		} else {
			start();
		}
		// new Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
		// The delay is in seconds, e.g. time 10 stops after 10000 ms.
		new Handler().postDelayed(() -> {
			stopLocation();
		}, time * 1000L);

	}
	//启动定位
	public void startLocation() {
		// isHarmonyOSa returns true, so continuous updates are registered through setLocationType
		// with no timed stop.
		if (isHarmonyOSa()) {
			setLocationType(true);
		} else {
			start();
		}
	}

	private void start() {
		Task<Void> voidTask = fusedLocationProviderClient.requestLocationUpdates(defaultOptionHw, mLocationCallback, Looper.getMainLooper());
		// 定位请求结果监听
		voidTask.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
			}
		});
	}

	//停止定位
	public void stopLocation() {
		// When MapUtlis says locating should close, updates are removed only if a fix has been
		// recorded. Otherwise updates are requested again.
		if (MapUtlis.isCloseLocation()) {
			// longitude keeps its default 0 until the first fix arrives, so no fix means another
			// 10-second window, which ends by calling this method again.
			if (longitude == 0) {
				startLocationTime(10);
			} else {
				Task<Void> voidTask = fusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
				// 移除定位结果监听
				voidTask.addOnSuccessListener(new OnSuccessListener<Void>() {
					@Override
					public void onSuccess(Void aVoid) {
					}
				}).addOnFailureListener(new OnFailureListener() {
					@Override
					public void onFailure(Exception e) {
					}
				});
			}
		} else {
			if (isHarmonyOSa()) {
				setLocationType(true);
			}

		}
	}


	public void setLocationType(boolean isGetLastLocation) {
		// Registers the shared callback with defaultOptionHw and delivers results on the main
		// thread.
		Task<Void> voidTask = fusedLocationProviderClient.requestLocationUpdates(defaultOptionHw, mLocationCallback, Looper.getMainLooper());
		// 定位请求结果监听
		voidTask.addOnSuccessListener(new OnSuccessListener<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
			}
		}).addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(Exception e) {
			}
		});
	}

	/**
	 * Builds a high-accuracy request that also asks for address fields such as city, with the
	 * given interval in milliseconds.
	 */
	public static LocationRequest getDefaultOptionHw(int time) {
		LocationRequest mLocationOption = new LocationRequest();
		//设置定位时间间隔，单位：毫秒
		mLocationOption.setInterval(time);
		//设置定位高精度
		mLocationOption.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		//设置是否需要返回地址信息
		mLocationOption.setNeedAddress(true);
		return mLocationOption;
	}

	public static double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		// latitude is static, so this changes the value every caller of getLatitude sees.
		this.latitude = latitude;
	}

	public static double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	private void onLocationResultMine(LocationResult locationResult) {
		// Only the most recent fix in the batch is used.
		HWLocation location = locationResult.getLastHWLocation();
		if (location != null) {
			// The casts truncate, e.g. 12.7 becomes 12.
			mapLocationBean.setAltitude((int) location.getAltitude());//海拔高度
			mapLocationBean.setSpeed((int) location.getSpeed());//速度
			mapLocationBean.setAccuracy((int) location.getAccuracy());//精度

			LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
			// The raw fix is converted by CoordinateConverter, then each coordinate is passed
			// through MapUtlis.getLocation and written back into the location before anything is
			// stored.
			LatLng convert = coordinateConverter.convert(latLng);//对目标坐标点经纬度进行转换
			location.setLatitude(MapUtlis.getLocation(convert.latitude));
			location.setLongitude(MapUtlis.getLocation(convert.longitude));
			// These static values are the ones stopLocation checks to decide whether a fix exists.
			longitude = location.getLongitude();
			latitude = location.getLatitude();
			//回传地图定位对象
			mapLocationBean.setLon(location.getLongitude());
			mapLocationBean.setLat(location.getLatitude());
			mapLocationBean.setTime(location.getTime());
			mapLocationBean.setTimes(System.currentTimeMillis());
			mapLocationBean.setCity(location.getCity());
			// The bean is sent under ContantParmer.DATA with the "map_location" action, so
			// receivers get the same shared object's current values.
			Bundle bundle = new Bundle();
			bundle.putSerializable(ContantParmer.DATA, mapLocationBean);
			MyBroadcastReceiver.sendActionUpData(context, "map_location", bundle);
			Log.i(TAG, "城区信息--------------" + location.getCity());//城市
			Log.i(TAG, "城区信息--------------" + location.getStreet());//街区
			Log.i(TAG, "城区信息--------------" + location.getCountryCode());//代码
			Log.i(TAG, "城区信息--------------" + location.getCounty());//城县
			Log.i(TAG, "城区信息--------------" + location.getPhone());//电话
			Log.i(TAG, "城区信息--------------" + location.getCountryName());//国家
			Log.i(TAG, "城区信息--------------" + location.getFeatureName());//特征
			Log.i(TAG, "城区信息--------------" + location.getUrl());//URL
			Log.i(TAG, "城区信息--------------" + location.getState());//省/州
			Log.i(TAG, "城区信息--------------" + location.getBearing());//方向
			Log.i(TAG, "城区信息--------------" + location.getProvider());//提供者
			Log.i(TAG, "城区信息--------------" + location.getSpeed());//速度
		}
	}



	public static boolean isHarmonyOSa() {
		return true;
	}
}
