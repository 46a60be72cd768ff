package com.srpaas.capture.service;

import android.content.Context;
import android.hardware.Camera;

/**
 * Stand-in for the capture library's camera service (a device): capture starts when the asked
 * camera exists, and each step is reported to the listener. No frames are produced.
 */
public class VideoServiceImpl implements VideoService {

    private VideoServiceListener listener;

    @Override
    public void addVideoServiceListener(VideoServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeVideoServiceListener() {
        listener = null;
    }

    @Override
    public void setDeviceType(int deviceType) {
    }

    @Override
    public void setCaptureSize(int width, int height) {
    }

    @Override
    public void setCaptureFps(int fps) {
    }

    @Override
    public void startCapture(Context context, int cameraType) {
        boolean capturing = cameraType >= 0 && cameraType < Camera.getNumberOfCameras();
        if (listener != null) listener.onStartCaptureListener(capturing);
    }

    @Override
    public void stopCapture() {
        if (listener != null) listener.onStopCaptureListener(true);
    }

    @Override
    public void switchCamera(Context context, int cameraType) {
        stopCapture();
        startCapture(context, cameraType);
        if (listener != null) listener.onSwitchCamera();
    }
}
