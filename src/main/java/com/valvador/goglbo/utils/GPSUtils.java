/*
 * Process-wide singleton that reports the device location. getLngAndLat picks an enabled provider,
 * delivers its last known fix at once through onLocationResult, and then registers for continuous
 * updates that arrive through OnLocationChange. Updates keep coming until removeListener is
 * called. The result listener is a shared field, so each call replaces the previous caller's
 * listener.
 */
package com.valvador.goglbo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.List;

/**
 * 定位：取 GPS（没有时用网络）最近一次的位置，并监听位置变化。调用前需已获得定位权限
 */
public class GPSUtils {

    private static GPSUtils instance;
    private Context mContext;
    private LocationManager locationManager;
    private OnLocationResultListener mOnLocationListener;

    private GPSUtils(Context context) {
        // Keeps the application context, so the singleton does not hold on to the activity that
        // first created it.
        this.mContext = context.getApplicationContext();
    }

    public static GPSUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GPSUtils(context);
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void getLngAndLat(OnLocationResultListener onLocationResultListener) {
        mOnLocationListener = onLocationResultListener;
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Only enabled providers are listed, and GPS wins over network when both are on.
        List<String> providers = locationManager.getProviders(true);
        String locationProvider;
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            // With neither provider enabled, it returns with no callback at all and registers
            // nothing.
            return;
        }
        // The last known fix can be null, for example when the provider has never had a fix; then
        // the first callback is the first live update.
        Location location = locationManager.getLastKnownLocation(locationProvider);
        if (location != null && mOnLocationListener != null) {
            mOnLocationListener.onLocationResult(location);
        }
        // A minimum time and distance of 0 ask for every update the provider gives. This overload
        // delivers on the calling thread's Looper, so it must be called from a thread that has
        // one, such as the main thread.
        locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
    }

    /**
     * Safe to call before getLngAndLat, since locationManager is still null then. It does not
     * clear the result listener.
     */
    public void removeListener() {
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * A single listener instance is shared by all calls, so removeUpdates in removeListener stops
     * whatever was registered.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            if (mOnLocationListener != null) {
                mOnLocationListener.OnLocationChange(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public interface OnLocationResultListener {
        void onLocationResult(Location location);

        void OnLocationChange(Location location);
    }
}
