/*
 * Registers with the UsbCameraEvent singleton when built, sending ADD_SURFACE commands to
 * addSurface and all others to removeSurface, both of which are empty; clearData unregisters it.
 * When no USB device is listed, startCapture returns false and calls any listener with (true, 0).
 */
package com.miravel.service;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.Surface;

import com.miravel.event.UsbCameraEvent;
import com.serenegiant.usb.widget.CameraViewInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Stand-in for the UVC (USB) camera service (a device library, not available here): it lists the
 * USB devices attached, takes the preview surfaces UsbCameraEvent hands it, and captures only
 * when a device is attached (no frames are produced).
 */
public class UsbVideoServiceImpl implements IUsbVideoServeice, Observer {

    private final Context context;
    private UsbVideoServiceListener listener;

    public UsbVideoServiceImpl(Context context, CameraViewInterface view) {
        this.context = context;
        UsbCameraEvent.getInstance().addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        UsbCameraEvent.Cmd cmd = (UsbCameraEvent.Cmd) arg;
        if (cmd.type == UsbCameraEvent.Type.ADD_SURFACE) {
            addSurface(cmd.id, cmd.surface, false);
        } else {
            removeSurface(cmd.id);
        }
    }

    @Override
    public void addSurface(int id, Surface surface, boolean isScale) {
    }

    @Override
    public void removeSurface(int id) {
    }

    @Override
    public void addVideoServiceListener(UsbVideoServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeVideoServiceListener() {
        listener = null;
    }

    @Override
    public boolean startCapture() {
        boolean capturing = getUsbUsbDeviceCount() > 0;
        if (!capturing && listener != null) listener.onUsbCameraCaptureListener(true, 0);
        return capturing;
    }

    @Override
    public void stopCapture() {
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void setCaptureFps(int frame) {
    }

    @Override
    public void setCaptureSize(int width, int height) {
    }

    @Override
    public void clearData() {
        stopCapture();
        UsbCameraEvent.getInstance().deleteObserver(this);
    }

    @Override
    public int getUsbUsbDeviceCount() {
        return getUsbDeviceList().size();
    }

    @Override
    public UsbDevice getDeviceType() {
        List<UsbDevice> list = getUsbDeviceList();
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<UsbDevice> getUsbDeviceList() {
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        return manager == null ? new ArrayList<>() : new ArrayList<>(manager.getDeviceList().values());
    }
}
