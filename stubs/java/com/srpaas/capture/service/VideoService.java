package com.srpaas.capture.service;

import android.content.Context;

/** Stand-in interface of the capture library's camera service. */
public interface VideoService {
    void addVideoServiceListener(VideoServiceListener listener);

    void removeVideoServiceListener();

    void setDeviceType(int deviceType);

    void setCaptureSize(int width, int height);

    void setCaptureFps(int fps);

    void startCapture(Context context, int cameraType);

    void stopCapture();

    void switchCamera(Context context, int cameraType);
}
