/*
 * Wraps one Android sensor type and passes its events to a listener only while enabled and only
 * when the whole-degree part of the bearing changes. The bearing is the event's first value plus
 * the display rotation in degrees, and it is kept for getValue(). The context must be an Activity,
 * because onSensorChanged casts it to read the display rotation.
 */
package com.fenvalio.android.Device;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Surface;

public class DeviceSensor implements SensorEventListener {
    private Context mContext; //上下文对象
    /**
     * Android Sensor type constant, used for the lookup and to filter events.
     */
    private int     mSensorType = 0;
    private Sensor  mSensor     = null;
    private boolean mEnable     = false;
    /**
     * Last accepted bearing including the rotation offset; it is not wrapped, so 300 at
     * ROTATION_90 is stored as 390.
     */
    private float   mValue      = 0.f;

    private SensorEventListener mListener = null;

    public DeviceSensor(Context context, int sensorType, SensorEventListener listener) {
        mContext = context;
        mSensorType = sensorType;
        mListener = listener;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (mEnable && null != mListener)
            mListener.onAccuracyChanged(sensor, accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from other sensor types are dropped before any state changes.
        if (event.sensor.getType() != mSensorType)
            return;

        float fBearing = event.values[0];

        Activity act = (Activity) mContext;
        // Returns a Surface.ROTATION_* constant, mapped below to 0, 90, 180 or 270 degrees.
        int orientation = act.getWindowManager().getDefaultDisplay().getOrientation();
        int angle = 0;
        if (orientation == Surface.ROTATION_90)
            angle = 90;
        else if (orientation == Surface.ROTATION_180)
            angle = 180;
        else if (orientation == Surface.ROTATION_270)
            angle = 270;
        // Example: a reading of 30.7 with ROTATION_90 gives 120.7.
        fBearing += angle;

        // Only the truncated parts are compared: 120.7 against a stored 120.2 gives 120 == 120, so
        // the event is dropped and mValue stays 120.2.
        int nBearing1 = (int) fBearing;
        int nBearing2 = (int) mValue;
        if (nBearing1 == nBearing2)
            return;
        mValue = fBearing;

        if (mEnable && null != mListener)
            mListener.onSensorChanged(event);
    }

    /**
     * Registers with SensorManager when not registered yet. Later calls just set mEnable. Returns
     * false if the device has no sensor of this type.
     */
    public boolean enableSensor() {
        if (null == mSensor) {
            SensorManager sm = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            mSensor = sm.getDefaultSensor(mSensorType);
            if (null != mSensor) {
                sm.registerListener(this, mSensor,
                        android.hardware.SensorManager.SENSOR_DELAY_NORMAL);
                mEnable = true;
                return true;
            } else {
                return false;
            }
        }
        mEnable = true;
        return true;
    }

    /**
     * Unregisters, so the context is no longer held; getValue keeps the last value.
     */
    public void disableSensor() {
        mEnable = false;
        if (null != mSensor) {
            ((SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE)).unregisterListener(this);
            mSensor = null;
        }
    }

    public boolean isEnabled() {
        // True only after a successful enableSensor() and before disableSensor().
        return mEnable && null != mSensor;
    }

    public float getValue() {
        return mValue;
    }

}
