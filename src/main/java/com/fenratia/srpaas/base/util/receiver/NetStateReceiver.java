/*
 * Turns connectivity broadcasts into calls on the registered NetChangeObserver objects, reporting
 * either the active network's type or a lost connection. The observer list and the last connected
 * state are static, so every receiver instance shares them. isNetworkAvailable returns the value
 * left by the latest broadcast, which is true before any broadcast arrives.
 */
package com.fenratia.srpaas.base.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenratia.srpaas.base.NetBean;

import java.util.ArrayList;
import java.util.List;

/** Connectivity broadcasts, handed on to the registered observers. */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new ArrayList<>();
    private static boolean isNetAvailable = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        isNetAvailable = info != null && info.isConnected();
        List<NetChangeObserver> list;
        synchronized (observers) {
            // Observers are copied under the lock and called outside it, so an observer can
            // register or remove itself during a callback without disturbing the loop.
            list = new ArrayList<>(observers);
        }
        for (NetChangeObserver observer : list) {
            if (isNetAvailable) {
                int type = info.getType();
                // Wi-Fi maps to 1, mobile to 2 and any other connected type, such as Ethernet, to
                // 3. NetBean also receives the raw ConnectivityManager type.
                int netType = type == ConnectivityManager.TYPE_WIFI ? 1 : type == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
                observer.onNetConnected(new NetBean(netType, type));
            } else {
                observer.onNetDisConnect();
            }
        }
    }

    public static boolean isNetworkAvailable() {
        return isNetAvailable;
    }

    public static void registerObserver(NetChangeObserver observer) {
        synchronized (observers) {
            // Null and duplicate observers, compared with equals, are ignored, so registering
            // twice still gives one callback per broadcast.
            if (observer != null && !observers.contains(observer)) observers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }
}
