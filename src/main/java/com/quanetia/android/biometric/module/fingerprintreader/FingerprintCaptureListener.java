package com.quanetia.android.biometric.module.fingerprintreader;

import com.quanetia.android.biometric.module.fingerprintreader.exception.FingerprintException;

/**
 * Results of the capture thread: each image, then its template or the extract error code.
 */
public interface FingerprintCaptureListener {
	void captureOK(byte[] fpImage);

	void captureError(FingerprintException e);

	void extractOK(byte[] fpTemplate);

	void extractError(int errorCode);
}
