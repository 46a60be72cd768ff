/*
 * An abstract activity base that turns device and network signals into subclass hooks. onCreate
 * registers a headset and Bluetooth receiver, a proximity-sensor listener and a network observer,
 * and onDestroy undoes each one. A static count of live instances makes the first instance created
 * register the shared static NetStateReceiver on the application context, and the last instance
 * destroyed unregister it.
 */
package com.fenratia.srpaas.video.ui.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Window;

import com.fenratia.srpaas.base.NetBean;
import com.fenratia.srpaas.base.util.receiver.NetChangeObserver;
import com.fenratia.srpaas.base.util.receiver.NetStateReceiver;

/**
 * The module's activities: they hear the proximity sensor, the headset, the Bluetooth headset
 * and the network through the hooks below. While one lives, network changes also reach the other
 * NetStateReceiver observers (the meeting service); one receiver serves all of them, so each change
 * reaches each observer once, and a screen opened later does not replay the sticky broadcast.
 */
public abstract class BaseActivity extends Activity implements SensorEventListener {

    protected Context mContext;
    private SensorManager sensorManager;
    /**
     * It is static, so every subclass instance shares this one receiver. It is registered on the
     * application context, so it is not tied to whichever activity happened to register it.
     */
    private static final NetStateReceiver netStateReceiver = new NetStateReceiver();
    /**
     * Counts the instances between onCreate and onDestroy and gates the registration of
     * netStateReceiver. Lifecycle callbacks run on the main thread, so the plain increments do not
     * race.
     */
    private static int liveActivities;
    /**
     * Forwards NetStateReceiver notifications to this instance's abstract hooks. There is one
     * observer per instance, added in onCreate and removed in onDestroy.
     */
    private final NetChangeObserver netObserver = new NetChangeObserver() {
        @Override
        public void onNetConnected(NetBean netBean) {
            onNetworkConnected(netBean);
        }

        @Override
        public void onNetDisConnect() {
            onNetworkDisConnected();
        }
    };

    private final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // The headset-plug broadcast reports state 1 when plugged. A missing extra
                // defaults to 0, which is reported as unplugged.
                onHeadsetStatus(intent.getIntExtra("state", 0) == 1);
            } else {
                // The filter holds only the headset and Bluetooth connection actions, so anything
                // else here is a Bluetooth change. A missing state extra counts as disconnected.
                onBluetooth(intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE,
                        BluetoothProfile.STATE_DISCONNECTED), BluetoothAdapter.getDefaultAdapter());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, which is why it comes before
        // super.onCreate and before the subclass's setContentView.
        if (!isSupportActionBar()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        registerReceiver(deviceReceiver, filter);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // A device with no SensorManager or no proximity sensor registers nothing, so
        // onSensorEventChange is never called there.
        Sensor proximity = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximity != null) {
            sensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
        NetStateReceiver.registerObserver(netObserver);
        // Post-increment means only the step from 0 to 1 registers. For example, opening a second
        // screen while the first one lives moves the count to 2 with still one registration.
        if (liveActivities++ == 0) {
            getApplicationContext().registerReceiver(netStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onDestroy() {
        NetStateReceiver.removeRegisterObserver(netObserver);
        // Pre-decrement mirrors onCreate: only the step from 1 to 0 unregisters the shared
        // receiver.
        if (--liveActivities == 0) {
            getApplicationContext().unregisterReceiver(netStateReceiver);
        }
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        unregisterReceiver(deviceReceiver);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading below the sensor's maximum range means near. For example, with a maximum of 5,
        // a reading of 0 gives true and a reading of 5 gives false.
        onSensorEventChange(event.values[0] < event.sensor.getMaximumRange());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** false: the activity shows no title bar. */
    protected abstract boolean isSupportActionBar();

    /** true while something is near the proximity sensor (the phone at the ear). */
    protected abstract void onSensorEventChange(boolean proximity);

    protected abstract void onHeadsetStatus(boolean isHeadsetPlugged);

    protected abstract void onBluetooth(int status, BluetoothAdapter adapter);

    protected abstract void onNetworkConnected(NetBean netBean);

    protected abstract void onNetworkDisConnected();
}
