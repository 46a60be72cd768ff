package com.srpaas.capture.render;

import android.content.Context;
import android.view.SurfaceView;

/** Stand-in for the capture library's local-preview surface (OpenGL, not available here). */
public class CameraGLSurfaceView extends SurfaceView {


    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public void setRenderer(CameraRender renderer) {
    }
}
