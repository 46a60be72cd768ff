package com.fenratia.srpaas.video.h264;

import android.content.Context;

/**
 * Stand-in for the engine's H.264 frame renderer (hardware decoder, not available here): it
 * keeps the size of the last frame it was given and decodes nothing.
 */
public class GLFrameH264Render {

    private final GLH264FrameSurface surface;
    private int width, height;
    private int frames;

    public GLFrameH264Render(Context context, GLH264FrameSurface surface) {
        this.surface = surface;
    }

    public void onFrame(int termId, byte[] data, int length, int width, int height, int format) {
        this.width = width;
        this.height = height;
        frames++;
    }

    public void updateScreenData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void unInit() {
        frames = 0;
    }
}
