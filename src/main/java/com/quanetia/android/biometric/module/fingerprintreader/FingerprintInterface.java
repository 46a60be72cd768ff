/*
 * Declares the contract for a fingerprint reader whose devices are chosen by an integer index:
 * opening and closing, starting and stopping capture, a capture listener per index, one exception
 * listener for all, image and template sizes, serial number, firmware version and teardown.
 */
package com.quanetia.android.biometric.module.fingerprintreader;

import com.quanetia.android.biometric.FingerprintExceptionListener;
import com.quanetia.android.biometric.module.fingerprintreader.exception.FingerprintException;

public interface FingerprintInterface {
	void open(int index) throws FingerprintException;

	void close(int index) throws FingerprintException;

	void startCapture(int index) throws FingerprintException;

	void stopCapture(int index) throws FingerprintException;

	void setFingerprintCaptureListener(int index, FingerprintCaptureListener listener);

	void SetFingerprintExceptionListener(FingerprintExceptionListener listener);

	int getImageWidth();

	int getImageHeight();

	int getLastTempLen();

	String getStrSerialNumber();

	String getFirmwareVersion();

	void destroy();
}
