package com.srpaas.capture.render;

import android.content.Context;

/** Stand-in for the capture library's local-preview renderer (OpenGL, not available here): draws nothing. */
public class CameraRender {

    public CameraRender(CameraGLSurfaceView view, Context context) {
    }

    public void updateLocalVideo(int width, int height) {
    }

    public void clear() {
    }

    public void removeRender() {
    }

    public void freeRender() {
    }
}
