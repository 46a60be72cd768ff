/*
 * Connects Android's USB permission and hot-plug broadcasts to a listener for one chosen device.
 * The caller registers the receiver, then calls initUSBPermission with a vendor and product id.
 * The result reaches the listener either at once, when permission is already held or no device
 * matches, or later through the broadcast once the user answers the system dialog. The registered
 * flag turns repeated register or unregister calls into no-ops.
 */
package com.example.zkfinger10demo.ZKUSBManager;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Asks for the permission of a USB device (vid/pid) and reports the answer, and tells of
 * devices plugged in or out (only the asked-for one once initUSBPermission has run).
 */
public class ZKUSBManager {
    /**
     * The PendingIntent and the filter use the same action string, so the user's answer comes back
     * to usbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.example.zkfinger10demo.USB_PERMISSION";
    /** onCheckPermission results. */
    public static final int PERMISSION_GRANTED = 0;
    public static final int PERMISSION_DENIED = -1;
    public static final int DEVICE_NOT_FOUND = -2;

    private final Context context;
    private final ZKUSBManagerListener listener;
    /**
     * Zero until initUSBPermission runs; while vid is 0, every attached or detached device is
     * reported.
     */
    private int vid = 0;
    private int pid = 0;
    private boolean registered = false;

    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Permission replies are reported by result only; the device extra is used only for
            // attach and detach.
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                boolean granted = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                listener.onCheckPermission(granted ? PERMISSION_GRANTED : PERMISSION_DENIED);
            } else if (device != null && isWatched(device)) {
                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                    listener.onUSBArrived(device);
                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                    listener.onUSBRemoved(device);
                }
            }
        }
    };

    public ZKUSBManager(Context context, ZKUSBManagerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * For example, after initUSBPermission(10, 20), a device with ids 10/20 passes and one with
     * 10/21 does not.
     */
    private boolean isWatched(UsbDevice device) {
        return vid == 0 || (device.getVendorId() == vid && device.getProductId() == pid);
    }

    /**
     * Registration must come before initUSBPermission when permission is not yet held; otherwise
     * the user's answer never reaches the listener.
     */
    public void registerUSBPermissionReceiver() {
        if (registered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        context.registerReceiver(usbReceiver, filter);
        registered = true;
    }

    public void unRegisterUSBPermissionReceiver() {
        if (registered) {
            context.unregisterReceiver(usbReceiver);
            registered = false;
        }
    }

    /**
     * Stores the ids for isWatched and checks only the first matching device. If permission is
     * held, it reports PERMISSION_GRANTED at once. Otherwise it opens the system dialog, and
     * usbReceiver delivers the answer. If no device matches, it reports DEVICE_NOT_FOUND.
     */
    public void initUSBPermission(int vid, int pid) {
        this.vid = vid;
        this.pid = pid;
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            if (device.getVendorId() == vid && device.getProductId() == pid) {
                if (usbManager.hasPermission(device)) {
                    listener.onCheckPermission(PERMISSION_GRANTED);
                } else {
                    // setPackage makes the broadcast explicit to this app. FLAG_MUTABLE lets the
                    // system add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the intent.
                    Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
                    usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE));
                }
                return;
            }
        }
        listener.onCheckPermission(DEVICE_NOT_FOUND);
    }
}
