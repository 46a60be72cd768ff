package com.quanetia.android.biometric.core.exception;

/**
 * Base of the SDK's checked errors: a message, the SDK error code and the code of the call that
 * failed underneath (0 when there is none).
 */
public class BiometricHandleException extends Exception {
	private final int errorCode;
	private final int internalErrorCode;

	public BiometricHandleException(String msg, int sdkErrorCode) {
		this(msg, sdkErrorCode, 0);
	}

	public BiometricHandleException(String msg, int sdkErrorCode, int internalErrorCode) {
		super(msg);
		this.errorCode = sdkErrorCode;
		this.internalErrorCode = internalErrorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public int getInternalErrorCode() {
		return internalErrorCode;
	}
}
