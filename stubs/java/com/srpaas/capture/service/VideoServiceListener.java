package com.srpaas.capture.service;

/** Stand-in interface of the capture library: what capture reports. */
public interface VideoServiceListener {
    void onStartCaptureListener(boolean success);

    void onStopCaptureListener(boolean success);

    void onPreviewCallback(byte[] data, int width, int height, int rotation);

    void onPreviewCallback(byte[] data, int width, int height, boolean isDivide, int rotation, boolean isFrontCamera);

    void onSwitchCamera();
}
