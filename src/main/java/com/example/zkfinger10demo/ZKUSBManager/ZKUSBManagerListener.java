/*
 * Callbacks through which a USB manager reports permission results and device attach or detach.
 */
package com.example.zkfinger10demo.ZKUSBManager;

import android.hardware.usb.UsbDevice;

public interface ZKUSBManagerListener {
	void onCheckPermission(int result);
	void onUSBArrived(UsbDevice device);
	void onUSBRemoved(UsbDevice device);
}
