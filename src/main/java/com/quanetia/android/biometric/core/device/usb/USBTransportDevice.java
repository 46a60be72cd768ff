/*
 * Implements TransportDevice over Android USB host. open finds or takes a UsbDevice, checks
 * permission, opens a connection, claims interface 0 and wraps its bulk endpoints in a
 * ZKUSBHOSTAPIService for the sensor library. control, read and write then need that connection
 * and throw until it exists; they ignore their index argument. close and destroy undo open, so
 * getConnectionService returns null again.
 */
package com.quanetia.android.biometric.core.device.usb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.quanetia.android.biometric.core.device.TransportDevice;
import com.quanetia.android.biometric.core.device.TransportType;
import com.quanetia.android.biometric.core.exception.BiometricTransportException;
import com.quanetia.android.biometric.core.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * USB transport: finds the device by "param.key.vid"/"param.key.pid" (the index picks among
 * several), opens it through UsbManager and claims its first interface.
 */
public class USBTransportDevice extends TransportDevice {
	private UsbDevice usbDevice = null;
	private UsbDeviceConnection connection = null;
	private UsbInterface usbInterface = null;
	private ZKUSBHOSTAPIService hostService = null;

	public USBTransportDevice(Context context) {
		super(context);
	}

	private UsbManager usbManager() {
		return (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}

	private int param(String key) {
		Object value = parameters.get(key);
		// A missing or non-Integer value reads as 0, so unset ids match only devices reporting
		// vendor or product 0.
		return value instanceof Integer ? (Integer) value : 0;
	}

	@Override
	public int init() {
		return 0;
	}

	@Override
	public void open(Object object) throws BiometricTransportException {
		if (!(object instanceof UsbDevice)) {
			throw new BiometricTransportException("Not a USB device", -10001, -1);
		}
		openDevice((UsbDevice) object);
	}

	@Override
	public void open(int index) throws BiometricTransportException {
		List<UsbDevice> found = new ArrayList<UsbDevice>();
		// Matches keep the order the manager's device map yields them, and index picks among them:
		// two matching sensors give indexes 0 and 1.
		for (UsbDevice device : usbManager().getDeviceList().values()) {
			if (device.getVendorId() == param("param.key.vid") && device.getProductId() == param("param.key.pid")) {
				found.add(device);
			}
		}
		// A negative index, or one past the matches (including when none match), throws -10002.
		if (index < 0 || index >= found.size()) {
			throw new BiometricTransportException("USB device not found", -10002, -2);
		}
		openDevice(found.get(index));
	}

	private void openDevice(UsbDevice device) throws BiometricTransportException {
		UsbManager manager = usbManager();
		// Without permission this throws -10003 and no field changes.
		if (!manager.hasPermission(device)) {
			throw new BiometricTransportException("No permission for USB device", -10003, -3);
		}
		UsbDeviceConnection conn = manager.openDevice(device);
		if (conn == null) {
			throw new BiometricTransportException("Open USB device failed", -10004, -4);
		}
		UsbEndpoint in = null;
		UsbEndpoint out = null;
		usbInterface = device.getInterfaceCount() > 0 ? device.getInterface(0) : null;
		if (usbInterface != null) {
			// force=true has Android detach a kernel driver bound to the interface before claiming
			// it.
			conn.claimInterface(usbInterface, true);
			for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
				UsbEndpoint ep = usbInterface.getEndpoint(i);
				// Only bulk endpoints count; if several share a direction, the last one wins here.
				if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
					continue;
				}
				if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
					in = ep;
				} else {
					out = ep;
				}
			}
		}
		// Fields are set only after the connection has opened, so a failed open keeps any earlier
		// state.
		usbDevice = device;
		connection = conn;
		hostService = new ZKUSBHOSTAPIService(device, conn, in, out);
		LogHelper.d("USB device " + device.getDeviceName() + " opened");
	}

	@Override
	public void control(int index, byte[] buffer, int length, int timeout) throws BiometricTransportException {
		checkOpened();
		// Sends vendor request 0 with value and index 0; the method's index argument is not sent.
		if (connection.controlTransfer(UsbConstants.USB_TYPE_VENDOR, 0, 0, 0, buffer, length, timeout) < 0) {
			throw new BiometricTransportException("USB control transfer failed", -10006, -6);
		}
	}

	@Override
	public int read(int index, byte[] buffer, int length, int timeout) throws BiometricTransportException {
		checkOpened();
		// The bulkTransfer count is returned as is, so a negative value means failure rather than
		// an exception.
		return connection.bulkTransfer(endpoint(UsbConstants.USB_DIR_IN), buffer, length, timeout);
	}

	@Override
	public void write(int index, byte[] buffer, int length, int timeout) throws BiometricTransportException {
		checkOpened();
		if (connection.bulkTransfer(endpoint(UsbConstants.USB_DIR_OUT), buffer, length, timeout) < 0) {
			throw new BiometricTransportException("USB write failed", -10007, -7);
		}
	}

	/**
	 * Looks up the first bulk endpoint of the direction on each call and throws -10008 when there
	 * is none.
	 */
	private UsbEndpoint endpoint(int direction) throws BiometricTransportException {
		if (usbInterface != null) {
			for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
				if (usbInterface.getEndpoint(i).getDirection() == direction
						&& usbInterface.getEndpoint(i).getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
					return usbInterface.getEndpoint(i);
				}
			}
		}
		throw new BiometricTransportException("USB endpoint missing", -10008, -8);
	}

	private void checkOpened() throws BiometricTransportException {
		if (connection == null) {
			throw new BiometricTransportException("USB device not opened", -10005, -5);
		}
	}

	@Override
	public void close(int index) {
		if (connection != null) {
			if (usbInterface != null) {
				// The interface is released before the connection closes; a second close only
				// clears the fields again.
				connection.releaseInterface(usbInterface);
			}
			connection.close();
		}
		connection = null;
		usbInterface = null;
		hostService = null;
	}

	@Override
	public void free(int index) {
		// Afterwards getSerialNumber returns an empty string.
		usbDevice = null;
	}

	@Override
	public void destroy() {
		close(0);
		free(0);
	}

	@Override
	public void reset2(int index) {
	}

	@Override
	public TransportType getType() {
		return TransportType.USB;
	}

	@Override
	public Object getConnectionService() {
		return hostService;
	}

	@Override
	public void setCtlRetryFlag(boolean bFlag) {
	}

	@Override
	public String getSerialNumber(int index) {
		String serial = usbDevice == null ? null : usbDevice.getSerialNumber();
		// A device with no readable serial also gives an empty string, never null.
		return serial == null ? "" : serial;
	}
}
