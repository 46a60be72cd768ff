/*
 * Operations for a USB video service: registering output surfaces by integer id, one listener,
 * starting and stopping capture, setting frame rate and resolution, and querying attached USB
 * devices.
 */
package com.miravel.service;

import android.hardware.usb.UsbDevice;
import android.view.Surface;

import java.util.List;

public interface IUsbVideoServeice {

    void addSurface(int id, Surface surface, boolean isScale);


    void addVideoServiceListener(UsbVideoServiceListener listener);

    void removeVideoServiceListener();

    void removeSurface(int id);


    boolean startCapture();


    void stopCapture();

    void switchCamera();

    void setCaptureFps(int frame);

    void setCaptureSize(int resolutionw, int resolutionh);

    void clearData();

    int getUsbUsbDeviceCount();

    UsbDevice getDeviceType();

    List<UsbDevice> getUsbDeviceList();

}
