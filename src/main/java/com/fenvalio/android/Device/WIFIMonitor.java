/*
 * Broadcast receiver that registers itself in its constructor for Wi-Fi state and network state
 * broadcasts and passes each one on to its listeners, at most one per key class. stopMonitor
 * unregisters the receiver and drops all listeners; a second call makes unregisterReceiver throw,
 * because the receiver is no longer registered.
 */
package com.fenvalio.android.Device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;

import java.util.ArrayList;

public class WIFIMonitor extends BroadcastReceiver {

    public interface StateChangedListener {
        /**
         * @param nEvent =0:正在关闭
         *               =1:已经关闭
         *               =2:正在打开
         *               =3:已经打开
         *               =4:未知状态
         */
        boolean onStateChanged(int nEvent);

        /**
         * @param state CONNECTING  正在连接状态
         *              CONNECTED   已连接状态
         *              DISCONNECTED    未连接状态
         *              DISCONNECTING   正在断开状态
         *              SUSPENDED   连接暂时中断状态
         *              UNKNOWN 未知状态
         */
        boolean onConnectChanged(NetworkInfo.State state);
    }

    /**
     * Created on the first add; while null, onReceive returns at once.
     */
    private ArrayList<WIFIListenerStruct> mListenerList = null;
    private Context mContext;

    public WIFIMonitor(Context con) {
        mContext = con;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mContext.registerReceiver(this, intentFilter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == mListenerList)
            return;

        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // The raw WifiManager state is passed on as nEvent, with 0 when the extra is missing;
            // the listeners' boolean results are ignored.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
            for (WIFIListenerStruct listener : mListenerList) {
                listener.mListener.onStateChanged(wifiState);
            }
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            // Broadcasts without a NetworkInfo extra are ignored.
            Parcelable object = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (null != object) {
                NetworkInfo info = (NetworkInfo) object;
                NetworkInfo.State state = info.getState();
                for (WIFIListenerStruct listener : mListenerList) {
                    listener.mListener.onConnectChanged(state);
                }
            }
        }
    }

    /**
     * Keyed by class identity: adding a second listener for the same class replaces the first
     * instead of adding another entry.
     */
    public void addWIFIStateListener(Class<?> cls, StateChangedListener listener) {
        if (null != mListenerList) {
            for (WIFIListenerStruct item : mListenerList) {
                if (item.mClass == cls) {
                    item.mListener = listener;
                    return;
                }
            }
        } else
            mListenerList = new ArrayList<WIFIListenerStruct>();

        WIFIListenerStruct item = new WIFIListenerStruct();
        item.mClass = cls;
        item.mListener = listener;
        mListenerList.add(item);
    }

    public void removeListener(Class<?> cls) {
        if (null == mListenerList)
            return;

        // Stops right after the remove, so the loop never steps past a changed list.
        for (WIFIListenerStruct item : mListenerList) {
            if (item.mClass == cls) {
                mListenerList.remove(item);
                break;
            }
        }
    }

    public void stopMonitor() {
        mContext.unregisterReceiver(this);
        // Listeners added after this create a new list, but the receiver is no longer registered
        // and gets no broadcasts.
        mListenerList = null;
    }

    /**
     * Pairs a key class with its listener so one entry per class can be found and replaced.
     */
    private class WIFIListenerStruct {
        protected Class<?> mClass;
        protected StateChangedListener mListener;
    }
}
