/*
 * Static helpers that create a FingerprintSensor from a context, a transport type and a parameter
 * map, and destroy one.
 */
package com.quanetia.android.biometric.module.fingerprintreader;

import android.content.Context;

import com.quanetia.android.biometric.core.device.TransportType;

import java.util.Map;

public class FingprintFactory {
	public static FingerprintSensor createFingerprintSensor(Context context, TransportType transportType, Map<String, Object> param) {
		return new FingerprintSensor(context, transportType, param);
	}

	public static void destroy(FingerprintSensor sensor) {
		// A null sensor is skipped rather than dereferenced, so destroying a sensor that was never
		// created does nothing.
		if (sensor != null) {
			sensor.destroy();
		}
	}
}
