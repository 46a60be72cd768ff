package com.fenratia.srpaas.video.h264;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the engine's H.264 decode surface (hardware decoder and OpenGL, not available
 * here): a plain SurfaceView that holds its renderer.
 */
public class GLH264FrameSurface extends SurfaceView {

    private final int size;
    private GLFrameH264Render renderer;

    public GLH264FrameSurface(Context context, int size) {
        super(context);
        this.size = size;
    }

    public void setRenderer(GLFrameH264Render renderer) {
        this.renderer = renderer;
    }

    public void clearRender() {
        if (renderer != null) renderer.unInit();
    }
}
