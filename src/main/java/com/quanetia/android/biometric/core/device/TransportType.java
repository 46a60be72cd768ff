/*
 * Which transport BiometricDevice builds; anything but SERIALPORT gets USB.
 */
package com.quanetia.android.biometric.core.device;

public enum TransportType {
	USB,
	SERIALPORT
}
