package com.srpaas.capture.render;

import android.content.Context;

/** Stand-in for the capture library's local-preview renderer: keeps the preview size. */
public class CameraRender {

    private final CameraGLSurfaceView view;
    private int width, height;

    public CameraRender(CameraGLSurfaceView view, Context context) {
        this.view = view;
    }

    public void updateLocalVideo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void clear() {
        width = height = 0;
    }

    public void removeRender() {
        clear();
    }

    public void freeRender() {
        clear();
    }
}
