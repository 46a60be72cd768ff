/*
 * Factory methods for serial-port transport failures, each fixing a message and a negative SDK
 * code that is also used as the internal code.
 */
package com.quanetia.android.biometric.core.device.serialport.exception;

import com.quanetia.android.biometric.core.exception.BiometricTransportException;

/**
 * Serial port transport errors, each with its own SDK code in the -300xx range.
 */
public class SerialPortTransportException extends BiometricTransportException {
	/**
	 * Package-private, so code outside this package goes through the factories.
	 */
	SerialPortTransportException(String msg, int sdkErrorCode) {
		// getErrorCode and getInternalErrorCode both return sdkErrorCode.
		super(msg, sdkErrorCode, sdkErrorCode);
	}

	public static SerialPortTransportException openSerialDeviceFailed() {
		return new SerialPortTransportException("Open serial device failed", -30001);
	}

	/**
	 * Shares -30001 with the plain form; only the message adds the reason, as in "Open serial
	 * device failed: busy".
	 */
	public static SerialPortTransportException openSerialDeviceFailed(String reason) {
		return new SerialPortTransportException("Open serial device failed: " + reason, -30001);
	}

	public static SerialPortTransportException invalidSerialDeviceParams() {
		return new SerialPortTransportException("Invalid serial device parameters", -30002);
	}

	public static SerialPortTransportException methodNotSupport() {
		return new SerialPortTransportException("Method not supported", -30003);
	}

	public static SerialPortTransportException deviceNotOpened() {
		return new SerialPortTransportException("Serial device not opened", -30004);
	}

	public static SerialPortTransportException writeFailed(String reason) {
		return new SerialPortTransportException("Write failed: " + reason, -30005);
	}
}
