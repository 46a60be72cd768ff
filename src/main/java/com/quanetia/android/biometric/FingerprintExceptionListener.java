package com.quanetia.android.biometric;

/**
 * Told by the capture thread when the sensor stops answering (for example when it is unplugged).
 */
public interface FingerprintExceptionListener {
	void onDeviceException();
}
