package com.quanetia.android.biometric.core.device.serialport;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * An opened serial port as the sensor library sees it: its two streams.
 */
public class ZKSerialHOSTAPIService {
	private InputStream inputStream;
	private OutputStream outputStream;

	public void setStream(InputStream inputStream, OutputStream outputStream) {
		this.inputStream = inputStream;
		this.outputStream = outputStream;
	}
}
