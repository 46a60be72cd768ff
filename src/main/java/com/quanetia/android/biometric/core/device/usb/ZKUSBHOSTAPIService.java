/*
 * Exposes an opened USB device as the numbers the sensor library uses: vendor and product ids, bus
 * and address parsed from the device name, the connection's file descriptor and the bulk endpoint
 * addresses.
 */
package com.quanetia.android.biometric.core.device.usb;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

/**
 * An opened USB device as the sensor library sees it: ids, bus address, file descriptor and
 * bulk endpoints.
 */
public class ZKUSBHOSTAPIService {
	private final UsbDevice device;
	private final UsbDeviceConnection connection;
	private final UsbEndpoint inEndpoint;
	private final UsbEndpoint outEndpoint;

	public ZKUSBHOSTAPIService(UsbDevice device, UsbDeviceConnection connection, UsbEndpoint in, UsbEndpoint out) {
		this.device = device;
		this.connection = connection;
		this.inEndpoint = in;
		this.outEndpoint = out;
	}

	public int getVendorID() {
		return device.getVendorId();
	}

	public int getProductID() {
		return device.getProductId();
	}

	// Device names read "/dev/bus/usb/<bus>/<address>".
	private int namePart(int fromEnd) {
		String[] parts = device.getDeviceName().split("/");
		try {
			// For "/dev/bus/usb/001/005", fromEnd 2 gives bus 1 and fromEnd 1 gives address 5; a
			// short or non-numeric name gives 0.
			return Integer.parseInt(parts[parts.length - fromEnd]);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public int getBusNum() {
		return namePart(2);
	}

	public int getDevAddr() {
		return namePart(1);
	}

	public int getFD() {
		// Valid only while the connection stays open.
		return connection.getFileDescriptor();
	}

	public int getInEndPointAddr() {
		// A missing endpoint reports address 0.
		return inEndpoint == null ? 0 : inEndpoint.getAddress();
	}

	public int getOutEndPointAddr() {
		return outEndpoint == null ? 0 : outEndpoint.getAddress();
	}
}
