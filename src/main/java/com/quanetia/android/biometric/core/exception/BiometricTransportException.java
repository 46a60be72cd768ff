package com.quanetia.android.biometric.core.exception;

/**
 * Errors of a transport (USB, serial port) that carries a biometric device.
 */
public class BiometricTransportException extends BiometricHandleException {
	public BiometricTransportException(String msg, int sdkErrorCode) {
		super(msg, sdkErrorCode);
	}

	public BiometricTransportException(String msg, int sdkErrorCode, int internalErrorCode) {
		super(msg, sdkErrorCode, internalErrorCode);
	}
}
