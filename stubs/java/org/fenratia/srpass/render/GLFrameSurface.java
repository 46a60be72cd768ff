package org.fenratia.srpass.render;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the engine's OpenGL surface for remote YUV video (the native renderer is not
 * available here): a plain SurfaceView that takes its renderer and draws nothing.
 */
public class GLFrameSurface extends SurfaceView {


    public GLFrameSurface(Context context) {
        super(context);
    }

    public void setEGLContextClientVersion(int version) {
    }

    public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
    }

    public void setRenderer(GLFrameRenderer renderer) {
    }
}
