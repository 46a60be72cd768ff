/*
 * Translates phone-state broadcasts into TelephonyManager CALL_STATE_* codes and hands them to the
 * registered PhoneChangeObserver objects. A single receiver is registered at run time by
 * registerPhoneSetReceiver and removed by unRegisterPhoneSetReceiver. The observer list is static
 * and separate from that registration, so observers can be added before or after it.
 */
package com.fenratia.srpaas.base.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/** Phone-state broadcasts, handed on to the registered observers as CALL_STATE_* values. */
public class PhoneStateReceiver extends BroadcastReceiver {

    private static final List<PhoneChangeObserver> observers = new ArrayList<>();
    private static PhoneStateReceiver receiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // Only the ringing and off-hook extras are matched. The idle extra, a missing extra or any
        // other value all become CALL_STATE_IDLE.
        int status = TelephonyManager.EXTRA_STATE_RINGING.equals(state) ? TelephonyManager.CALL_STATE_RINGING
                : TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state) ? TelephonyManager.CALL_STATE_OFFHOOK
                : TelephonyManager.CALL_STATE_IDLE;
        List<PhoneChangeObserver> list;
        synchronized (observers) {
            // Copying under the lock lets observers register or remove themselves from inside
            // onPhoneChangeStatus without disturbing the loop.
            list = new ArrayList<>(observers);
        }
        for (PhoneChangeObserver observer : list) {
            observer.onPhoneChangeStatus(status);
        }
    }

    public static void registerPhoneSetReceiver(Context context) {
        // The static field allows one registration at a time, and a second call is ignored until
        // unRegisterPhoneSetReceiver clears it.
        if (receiver == null) {
            receiver = new PhoneStateReceiver();
            context.registerReceiver(receiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
    }

    public static void unRegisterPhoneSetReceiver(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field lets a later registerPhoneSetReceiver register a new receiver.
            receiver = null;
        }
    }

    public static void registerObserver(PhoneChangeObserver observer) {
        synchronized (observers) {
            if (observer != null && !observers.contains(observer)) observers.add(observer);
        }
    }

    public static void removeRegisterObserver(PhoneChangeObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }
}
