/*
 * Wraps one TransportDevice chosen from a TransportType and copies the caller's parameters into it
 * at construction.
 */
package com.quanetia.android.biometric.core.device;

import android.content.Context;

import com.quanetia.android.biometric.core.device.hhserialport.HHSerialPortTransportDevice;
import com.quanetia.android.biometric.core.device.usb.USBTransportDevice;

import java.util.Map;

/**
 * A device reached over one transport, chosen by type and given the caller's parameters.
 */
public class BiometricDevice {
	protected Object deviceLock = new Object();
	protected TransportDevice transportDevice = null;

	public BiometricDevice() {
	}

	public BiometricDevice(Context context, TransportType transportType, Map<String, Object> param) {
		// Only SERIALPORT picks the serial transport; USB and null both get USB.
		if (transportType == TransportType.SERIALPORT) {
			transportDevice = new HHSerialPortTransportDevice(context);
		} else {
			transportDevice = new USBTransportDevice(context);
		}
		if (param != null) {
			// putAll copies the entries, so later changes to the caller's map are not seen.
			transportDevice.parameters.putAll(param);
		}
	}
}
