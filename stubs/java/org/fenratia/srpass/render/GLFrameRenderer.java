package org.fenratia.srpass.render;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Stand-in for the engine's YUV frame renderer (OpenGL, not available here): it keeps the last
 * frame's size and planes and the zoom the user set, and draws nothing.
 */
public class GLFrameRenderer {

    private final GLFrameSurface surface;
    private int width, height;
    private ByteBuffer y, u, v;
    private float scale = 1f;
    private boolean drawing = true;

    public GLFrameRenderer(GLFrameSurface surface, Context context) {
        this.surface = surface;
    }

    public void update(int width, int height, boolean isScreen) {
        this.width = width;
        this.height = height;
    }

    public void updateBuf(ByteBuffer y, ByteBuffer u, ByteBuffer v) {
        if (!drawing) return;
        this.y = y;
        this.u = u;
        this.v = v;
    }

    public void update(byte[] y, byte[] u, byte[] v) {
        updateBuf(ByteBuffer.wrap(y), ByteBuffer.wrap(u), ByteBuffer.wrap(v));
    }

    public void updateScreenData(int width, int height) {
        update(width, height, true);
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
        drawing = !stop;
        if (clear) clear();
    }

    public void clear() {
        y = u = v = null;
    }

    public void removeRender() {
        clear();
    }

    public void freeRender() {
        clear();
        width = height = 0;
    }
}
