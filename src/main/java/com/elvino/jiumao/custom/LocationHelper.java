package com.elvino.jiumao.custom;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import util.PermissionRequest;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import config.AppSettings;

/**
 * Wraps an AMap client set for a single high-accuracy fix with address. Results go to the listener
 * passed to the constructor.
 */
public class LocationHelper {

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    private Activity activity;
    /**
     * Set on the first locate() with location enabled, so the permission flow runs at most once
     * per helper. Later calls start the client directly.
     */
    private Boolean permissionRequested = false;


    public LocationHelper(Activity activity, AMapLocationListener locationListener) {
//初始化client
        locationClient = new AMapLocationClient(activity);
//设置定位监听
        locationClient.setLocationListener(locationListener);
// 设置定位参数
        locationOption = new AMapLocationClientOption();
// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
// 设置只定位一次
        locationOption.setOnceLocation(true);
// 设置单次定位取最新结果
        locationOption.setOnceLocationLatest(true);
// 设置返回地址信息
        locationOption.setNeedAddress(true);

// 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);

        this.activity = activity;
    }


    private void checkPermissionAndLocate(Activity activity) {
        // When location is off in AppSettings, nothing starts and the flag stays clear, so no
        // later locate() starts the client either. Below API 23 the permission is already held.
        if (!AppSettings.getInstance().isLocationEnabled()) {
            return;
        }
        permissionRequested = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            locationClient.startLocation();
        } else {

            PermissionRequest request = new PermissionRequest(activity) {
                @Override
                public void permissionFail() {
                    super.permissionFail();
                }

                @Override
                public void permissionSuccess() {
                    Log.d("HLD", "permissionSuccess");
                    // Location starts only after the grant. A denial leaves the client idle.
                    locationClient.startLocation();
                }
            };
            request.request(PermissionRequest.LOCATION);
        }
    }

    public void destroy() {
        locationClient.onDestroy();
    }

    public void locate() {
        if (!permissionRequested) {
            checkPermissionAndLocate(activity);
        } else {
            locationClient.startLocation();
        }
    }

    public void stop() {
        locationClient.stopLocation();
    }
}
