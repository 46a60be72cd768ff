/*
 * Has the same tile layout as UsbCameraEntry, but the picture is drawn by a GLFrameSurface with a
 * GLFrameRenderer instead of a texture view. These are the same GL frame classes that RenderEntry
 * holds for remote tiles. Every field is null until its setter runs.
 */
package com.fenratia.srpaas.video.model.entry;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/** The views of a USB camera's tile drawn with OpenGL. */
public class UsbGLCameraEntry {
    /**
     * Named cameraGLSurfaceView like LCameraEntry's field but typed GLFrameSurface. It and
     * cameraRender are set independently, and nothing here links them.
     */
    private GLFrameSurface cameraGLSurfaceView;
    private GLFrameRenderer cameraRender;
    private FrameLayout defaultPic;
    private FrameLayout mLayout;
    private ImageView micAudioBtn;
    private LinearLayout nameLayout;
    /**
     * termName and termid are TextView labels, not the name and id values.
     */
    private TextView termName;
    private TextView termid;

    public GLFrameSurface getCameraGLSurfaceView() {
        return cameraGLSurfaceView;
    }

    public void setCameraGLSurfaceView(GLFrameSurface cameraGLSurfaceView) {
        this.cameraGLSurfaceView = cameraGLSurfaceView;
    }
    public GLFrameRenderer getCameraRender() {
        return cameraRender;
    }

    public void setCameraRender(GLFrameRenderer cameraRender) {
        this.cameraRender = cameraRender;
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
