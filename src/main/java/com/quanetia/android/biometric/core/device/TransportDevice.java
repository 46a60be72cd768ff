/*
 * Abstract link to a biometric device. A subclass opens it by object or by index, moves bytes with
 * control, read and write under a timeout, and tears it down with close, free and destroy. Most
 * operations report failure as BiometricTransportException.
 */
package com.quanetia.android.biometric.core.device;

import android.content.Context;

import com.quanetia.android.biometric.core.exception.BiometricTransportException;

import java.util.HashMap;
import java.util.Map;

/**
 * A link to a device. BiometricDevice picks the subclass by TransportType and hands it the
 * device parameters (keys such as "param.key.vid").
 */
public abstract class TransportDevice {
	protected Context context;
	/**
	 * BiometricDevice fills this before use; the USB subclass reads the integers "param.key.vid"
	 * and "param.key.pid" from it.
	 */
	protected Map<String, Object> parameters = new HashMap<String, Object>();

	public TransportDevice(Context context) {
		this.context = context;
	}

	public abstract int init() throws BiometricTransportException;

	public abstract void open(Object object) throws BiometricTransportException;

	public abstract void open(int index) throws BiometricTransportException;

	public abstract void control(int index, byte[] buffer, int length, int timeout) throws BiometricTransportException;

	/**
	 * Returns the transfer count; the USB subclass passes a negative bulkTransfer result through
	 * instead of throwing.
	 */
	public abstract int read(int index, byte[] buffer, int length, int timeout) throws BiometricTransportException;

	public abstract void write(int index, byte[] buffer, int length, int timeout) throws BiometricTransportException;

	public abstract void close(int index) throws BiometricTransportException;

	public abstract void free(int index) throws BiometricTransportException;

	public abstract void destroy();

	public abstract void reset2(int index) throws BiometricTransportException;

	public abstract TransportType getType();

	public abstract Object getConnectionService();

	public abstract void setCtlRetryFlag(boolean bFlag);

	public abstract String getSerialNumber(int index);
}
