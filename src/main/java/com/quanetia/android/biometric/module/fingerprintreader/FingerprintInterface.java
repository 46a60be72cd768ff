package com.quanetia.android.biometric.module.fingerprintreader;

import com.quanetia.android.biometric.FingerprintExceptionListener;
import com.quanetia.android.biometric.module.fingerprintreader.exception.FingerprintException;

public interface FingerprintInterface {
	void open(int paramCode) throws FingerprintException;

	void close(int paramCode) throws FingerprintException;

	void startCapture(int paramCode) throws FingerprintException;

	void stopCapture(int paramCode) throws FingerprintException;

	void setFingerprintCaptureListener(int paramCode, FingerprintCaptureListener listener);

	void SetFingerprintExceptionListener(FingerprintExceptionListener listener);

	int getImageWidth();

	int getImageHeight();

	int getLastTempLen();

	String getStrSerialNumber();

	String getFirmwareVersion();

	void destroy();
}
