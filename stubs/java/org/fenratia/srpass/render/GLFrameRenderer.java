package org.fenratia.srpass.render;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Stand-in for the engine's YUV frame renderer (OpenGL, not available here): it keeps the zoom
 * the user set and draws nothing.
 */
public class GLFrameRenderer {

    private float scale = 1f;

    public GLFrameRenderer(GLFrameSurface surface, Context context) {
    }

    public void update(int width, int height, boolean isScreen) {
    }

    public void updateBuf(ByteBuffer y, ByteBuffer u, ByteBuffer v) {
    }

    public void update(byte[] y, byte[] u, byte[] v) {
    }

    public void updateScreenData(int width, int height) {
    }

    /** Zooms by scale around (x, y); false when the zoom would leave 1..4. */
    public boolean matrix(float scale, float x, float y) {
        float s = this.scale * scale;
        if (s < 1f || s > 4f) return false;
        this.scale = s;
        return true;
    }

    public float getCurScale() {
        return scale;
    }

    public void clearScale() {
        scale = 1f;
    }

    public void stopOrStartDraw(boolean stop, boolean clear) {
    }

    public void clear() {
    }

    public void removeRender() {
    }

    public void freeRender() {
    }
}
