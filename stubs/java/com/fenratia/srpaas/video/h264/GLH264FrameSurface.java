package com.fenratia.srpaas.video.h264;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the engine's H.264 decode surface (hardware decoder and OpenGL, not available
 * here): a plain SurfaceView that holds its renderer (to free it).
 */
public class GLH264FrameSurface extends SurfaceView {

    private GLFrameH264Render renderer;

    public GLH264FrameSurface(Context context, int size) {
        super(context);
    }

    public void setRenderer(GLFrameH264Render renderer) {
        this.renderer = renderer;
    }

    public void clearRender() {
        if (renderer != null) renderer.unInit();
    }
}
