package com.fenratia.srpaas.video.h264;

import android.content.Context;

/**
 * Stand-in for the engine's H.264 frame renderer (hardware decoder, not available here): it takes
 * the frames it is given and decodes nothing.
 */
public class GLFrameH264Render {

    public GLFrameH264Render(Context context, GLH264FrameSurface surface) {
    }

    public void onFrame(int termId, byte[] data, int length, int width, int height, int format) {
    }

    public void updateScreenData(int width, int height) {
    }

    public void unInit() {
    }
}
