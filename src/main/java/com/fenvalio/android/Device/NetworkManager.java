/*
 * Static helpers that report whether Wi-Fi or any network is connected, using the context given to
 * setContext; both return false until a context is set.
 */
package com.fenvalio.android.Device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {
    /**
     * Kept in a static field until setContext replaces it.
     */
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context;
    }

    public static boolean isWIFIOpen() {
        if (null == mContext)
            return false;
        ConnectivityManager mCm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = mCm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo == null)
            return false;
        NetworkInfo.State connectState = wifiInfo.getState();
        // True only in the CONNECTED state; a connecting Wi-Fi counts as false.
        return connectState == NetworkInfo.State.CONNECTED;
    }

    public static boolean isNetConnect() {
        if (null == mContext)
            return false;

        // Any exception from the service lookup is read as not connected.
        try {
            ConnectivityManager connectivity = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected())
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        }
    }
}
