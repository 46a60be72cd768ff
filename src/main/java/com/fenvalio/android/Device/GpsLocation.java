/*
 * Tracks the device position from the GPS and network providers, keeps the latest fix in mLocation
 * and passes changes to an OnGpsLocationListener, which is also told when tracking is turned on or
 * off. enableMyLocation registers for updates from both providers and seeds the position from the
 * last known fix, preferring GPS. disableMyLocation unregisters and clears the position to null.
 * Location and status updates are dropped while AndroidJni reports online navigation or GPS follow
 * running.
 */
package com.fenvalio.android.Device;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.fenvalio.maps.AndroidJni;

public class GpsLocation implements LocationListener, GpsStatus.Listener {
    private OnGpsLocationListener mListener = null;
    private LocationManager mManager = null;
    private Location mLocation; //当前位置
    private boolean mEnable  = false;

    /**
     * Adds a callback for when tracking is switched on or off, on top of the normal location
     * callbacks.
     */
    public interface OnGpsLocationListener extends LocationListener {
        void onLocationEnableChange();
    }

    public GpsLocation(Context context, OnGpsLocationListener listener) {
        mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.mListener = listener;
    }

    /**
     * Stores and forwards the location as given; removeGpsListener passes null here, so the
     * listener must accept a null location.
     */
    public void setLocationChange(Location location) {
        this.mLocation = location;
        if (null != mListener)
            mListener.onLocationChanged(location);
    }

    public Location getLocation() {
        return mLocation;
    }

    /**
     * Repeated calls return true at once without registering again or notifying; the result is
     * always true.
     */
    public boolean enableMyLocation() {
        if (mEnable)
            return true;
        mEnable = true;
        addGpsListener();
        if (null != mListener)
            mListener.onLocationEnableChange();
        return true;
    }

    /**
     * Not guarded like enable: each call unregisters, clears the location to null and notifies the
     * listener.
     */
    public void disableMyLocation() {
        mEnable = false;
        removeGpsListener();
        if (null != mListener)
            mListener.onLocationEnableChange();
    }

    public boolean isMyLocationEnable() {
        return mEnable;
    }

    //启动GPS
    private void addGpsListener() {
        // gps
        Location gpsloc = null;
        String provider = LocationManager.GPS_PROVIDER;//定位提供器
        mManager.isProviderEnabled(provider);
        try {//开启定位服务
            // Asks for updates at most every 1000 ms with no minimum distance; an exception here,
            // such as a missing permission, is caught so the network provider is still tried.
            mManager.requestLocationUpdates(provider, 1000, 0f, this);//启动定位
            // The satellite status listener is added only if GPS is switched on at this moment.
            if (isSystemGpsOpen())
                mManager.addGpsStatusListener(this);
            gpsloc = mManager.getLastKnownLocation(provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // network
        Location netloc = null;
        provider = LocationManager.NETWORK_PROVIDER;//定位提供器
        mManager.isProviderEnabled(provider);
        try {//开启定位服务
            mManager.requestLocationUpdates(provider, 1000, 0f, this);//启动定位
            // The network's last fix is read only when GPS had none, so a GPS fix always wins the
            // seed.
            if (null == gpsloc)
                netloc = mManager.getLastKnownLocation(provider);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != gpsloc)
            setLocationChange(gpsloc);
        else if (null != netloc)
            setLocationChange(netloc);
    }

    //停止GPS
    private void removeGpsListener() {
        if (null != mManager) {
            mManager.removeUpdates(this);
            mManager.removeGpsStatusListener(this);
        }
        // Clears the stored position and tells the listener with null.
        setLocationChange(null);
    }


    //检查系统GPS开启状态
    //true:开启
    //false:关闭
    public boolean isSystemGpsOpen() {
        return mManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onGpsStatusChanged(int type) {
        // On each satellite status event, takes the last known GPS fix, or the network fix if
        // none, and sends it through onLocationChanged so the same filters apply.
        if (type == GpsStatus.GPS_EVENT_SATELLITE_STATUS) {
            Location gpsloc = null;
            String provider = LocationManager.GPS_PROVIDER;
            if (mManager.isProviderEnabled(provider))
                gpsloc = mManager.getLastKnownLocation(provider);

            if (null == gpsloc) {
                provider = LocationManager.NETWORK_PROVIDER;
                if (mManager.isProviderEnabled(provider))
                    gpsloc = mManager.getLastKnownLocation(provider);
            }

            if (null != gpsloc)
                onLocationChanged(gpsloc);
        }
    }

    @Override
    public void onLocationChanged(Location l) {
        // While navigation or GPS follow runs, fixes are neither stored nor forwarded.
        if (AndroidJni.NaviOnlineIsRun())
            return;
        if (AndroidJni.GPSFollowIsRun())
            return;
        if (null == l)
            return;
        setLocationChange(l);
    }

    @Override
    public void onProviderDisabled(String provider) {
        if (null != mListener)
            mListener.onProviderDisabled(provider);
    }

    @Override
    public void onProviderEnabled(String provider) {
        if (mEnable && provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
            enableMyLocation();
        } else if (mEnable && provider.equalsIgnoreCase(LocationManager.NETWORK_PROVIDER)) {
            enableMyLocation();
        }

        if (null != mListener)
            mListener.onProviderEnabled(provider);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        if (AndroidJni.NaviOnlineIsRun())
            return;
        if (AndroidJni.GPSFollowIsRun())
            return;
        // Forwarded only when neither navigation nor GPS follow is running.
        if (null != mListener)
            mListener.onStatusChanged(provider, status, extras);
    }

}
