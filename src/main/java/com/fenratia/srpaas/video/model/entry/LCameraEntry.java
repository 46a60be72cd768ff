/*
 * Bundles the views and renderers of the local camera's tile, so one object can be passed around
 * instead of many view references. It holds two view/renderer pairs, a camera-specific pair and a
 * generic GL frame pair, alongside the layout, placeholder, mic icon and name labels. Nothing here
 * checks or links the pairs, so the caller decides which pair is in use. Every field is null until
 * its setter runs.
 */
package com.fenratia.srpaas.video.model.entry;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.srpaas.capture.render.CameraGLSurfaceView;
import com.srpaas.capture.render.CameraRender;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/** The views of the local camera's tile. */
public class LCameraEntry {
    /**
     * The preview surface and its renderer are stored separately, and nothing here ties them
     * together, so each must be set on its own.
     */
    private CameraGLSurfaceView cameraGLSurfaceView;
    private CameraRender cameraRender;
    private GLFrameRenderer glRender;
    private GLFrameSurface glSurfaceView;
    private FrameLayout defaultPic;
    private FrameLayout mLayout;
    private ImageView micAudioBtn;
    private LinearLayout nameLayout;
    /**
     * termName and termid hold TextView labels, not the name and id values themselves.
     */
    private TextView termName;
    private TextView termid;

    public CameraGLSurfaceView getCameraGLSurfaceView() {
        return cameraGLSurfaceView;
    }

    public void setCameraGLSurfaceView(CameraGLSurfaceView cameraGLSurfaceView) {
        this.cameraGLSurfaceView = cameraGLSurfaceView;
    }
    public CameraRender getCameraRender() {
        return cameraRender;
    }

    public void setCameraRender(CameraRender cameraRender) {
        this.cameraRender = cameraRender;
    }
    public GLFrameRenderer getGlRender() {
        return glRender;
    }

    public void setGlRender(GLFrameRenderer glRender) {
        this.glRender = glRender;
    }
    public GLFrameSurface getGlSurfaceView() {
        return glSurfaceView;
    }

    public void setGlSurfaceView(GLFrameSurface glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }
    public FrameLayout getDefaultPic() {
        return defaultPic;
    }

    public void setDefaultPic(FrameLayout defaultPic) {
        this.defaultPic = defaultPic;
    }
    public FrameLayout getmLayout() {
        return mLayout;
    }

    public void setmLayout(FrameLayout mLayout) {
        this.mLayout = mLayout;
    }
    public ImageView getMicAudioBtn() {
        return micAudioBtn;
    }

    public void setMicAudioBtn(ImageView micAudioBtn) {
        this.micAudioBtn = micAudioBtn;
    }
    public LinearLayout getNameLayout() {
        return nameLayout;
    }

    public void setNameLayout(LinearLayout nameLayout) {
        this.nameLayout = nameLayout;
    }
    public TextView getTermName() {
        return termName;
    }

    public void setTermName(TextView termName) {
        this.termName = termName;
    }
    public TextView getTermid() {
        return termid;
    }

    public void setTermid(TextView termid) {
        this.termid = termid;
    }
}
