package com.serenegiant.usb.widget;

import android.view.Surface;

/** Stand-in interface of the UVC camera library's preview view. */
public interface CameraViewInterface {

    interface Callback {
        void onSurfaceCreated(CameraViewInterface view, Surface surface);

        void onSurfaceChanged(CameraViewInterface view, Surface surface, int width, int height);

        void onSurfaceDestroy(CameraViewInterface view, Surface surface);
    }

    void setCallback(Callback callback);

    int getVisibility();

    void setVisibility(int visibility);
}
