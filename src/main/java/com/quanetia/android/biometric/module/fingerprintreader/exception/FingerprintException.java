/*
 * Creates the fingerprint reader's failure exceptions through static factories, each pairing a
 * fixed message with a fixed negative SDK code between -20001 and -20015. All but the two
 * capture-thread factories also pass on the device's own internal error code, which goes to the
 * three-argument superclass constructor. The constructors are package-private, so code outside
 * this package gets instances only through the factories, and the SDK code, not the message text,
 * is what tells one failure from another.
 */
package com.quanetia.android.biometric.module.fingerprintreader.exception;

import com.quanetia.android.biometric.core.exception.BiometricHandleException;

public class FingerprintException extends BiometricHandleException {
	private final static String OPEN_FINGERVEIN_SENSOR_FAILED = "Open fingprint sensor failed" ;
	private final static String CLOSE_FINGERVEIN_SENSOR_FAILED = "Close fingprint sensor failed" ;
	private final static String GET_GPIO_FAILED = "Get GPIO failed" ;
	private final static String SET_GPIO_FAILED = "Set GPIO failed" ;
	private final static String READ_EEPROM_FAILED = "Read Eeprom failed" ;
	private final static String GET_IMAGE_FAILED = "Get Image failed" ;
	private final static String DET_IMAGE_FAILED = "Get Image failed" ;
	private final static String SET_CORRECT_PARAMS_FAILED = "Set correct parameter failed" ;
	private final static String CAPTURE_FAILED = "Capture failed" ;
	private final static String DECRYPT_FAILED = "Decrypt failed" ;
	private final static String START_CAPTURE_FV_THREAD_FAILED = "Start fingprint capture thread failed" ;
	private final static String STOP_CAPTURE_FV_THREAD_FAILED = "Stop fingprint capture thread failed" ;
	private final static String INIT_FPSERVICE_FAILED = "Initialize fingprint service failed" ;
	
	
	/**
	 * Used only by the capture-thread start and stop factories, which have no device code to
	 * report.
	 */
	FingerprintException(String msg,int sdkErrorCode) {
		super(msg, sdkErrorCode);
	}

	/**
	 * Takes the SDK code this class assigns plus the internal code the caller got back from the
	 * device layer, and hands both to the superclass unchanged.
	 */
	FingerprintException(String msg,int sdkErrorCode,int internalErrorCode) {
		super(msg, sdkErrorCode,internalErrorCode);
	}

	public static FingerprintException openFingerprintSensorFailed(int internalErrorCode) {
		return new FingerprintException(OPEN_FINGERVEIN_SENSOR_FAILED,-20001,internalErrorCode) ;
	}
	
	public static FingerprintException closeFingerprintSensorFailed(int internalErrorCode) {
		return new FingerprintException(CLOSE_FINGERVEIN_SENSOR_FAILED,-20002,internalErrorCode) ;
	}

	public static FingerprintException GetGPIOFail(int internalErrorCode) {
		return new FingerprintException(GET_GPIO_FAILED,-20003,internalErrorCode);
	}

	public static FingerprintException SetGPIOFail(int internalErrorCode) {
		return new FingerprintException(SET_GPIO_FAILED,-20004,internalErrorCode);
	}

	public static FingerprintException ReadEepromFail(int internalErrorCode) {
		return new FingerprintException(READ_EEPROM_FAILED,-20005,internalErrorCode);
	}

	public static FingerprintException GetIMAGEFail(int internalErrorCode) {
		return new FingerprintException(GET_IMAGE_FAILED,-20006,internalErrorCode);
	}

	public static FingerprintException DetIMAGEFail(int internalErrorCode) {
		return new FingerprintException(DET_IMAGE_FAILED,-20007,internalErrorCode);
	}

	/**
	 * Its code is -20015, out of step with the order the factories are declared in, because each
	 * factory sets its number by hand rather than from its position.
	 */
	public static FingerprintException SetCorrectParamsFail(int internalErrorCode) {
		return new FingerprintException(SET_CORRECT_PARAMS_FAILED,-20015,internalErrorCode);
	}

	public static FingerprintException CaptureFail(int internalErrorCode) {
		return new FingerprintException(CAPTURE_FAILED,-20010,internalErrorCode);
	}

	public static FingerprintException DecryptFail(int internalErrorCode) {
		return new FingerprintException(DECRYPT_FAILED,-20011,internalErrorCode);
	}

	/**
	 * Reports no internal code because it goes through the two-argument constructor; the stop
	 * factory below does the same with -20013.
	 */
	public static FingerprintException startCaptureThreadFailed() {
		return new FingerprintException(START_CAPTURE_FV_THREAD_FAILED,-20012);
	}
	
	public static FingerprintException stopCaptureThreadFailed() {
		return new FingerprintException(STOP_CAPTURE_FV_THREAD_FAILED,-20013);
	}
	
	public static FingerprintException initFpServiceFailed(int internalErrorCode) {
		return new FingerprintException(INIT_FPSERVICE_FAILED,-20014,internalErrorCode);
	}
}
