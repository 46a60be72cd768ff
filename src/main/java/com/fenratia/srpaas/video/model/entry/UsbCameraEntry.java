/*
 * Groups the views of a tile fed by a USB camera: a UVCCameraTextureView for the picture plus the
 * same layout, placeholder, mic icon and label views that LCameraEntry holds. Each field is null
 * until set.
 */
package com.fenratia.srpaas.video.model.entry;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.serenegiant.usb.widget.UVCCameraTextureView;

/** The views of a USB camera's tile. */
public class UsbCameraEntry {
    /**
     * Named like LCameraEntry's field but typed as UVCCameraTextureView, so code moving between
     * the two classes must go by the type, not the name.
     */
    private UVCCameraTextureView cameraGLSurfaceView;
    private FrameLayout defaultPic;
    private FrameLayout mLayout;
    private ImageView micAudioBtn;
    private LinearLayout nameLayout;
    /**
     * termName and termid are TextView labels, not the values themselves.
     */
    private TextView termName;
    private TextView termid;

    public UVCCameraTextureView getCameraGLSurfaceView() {
        return cameraGLSurfaceView;
    }

    public void setCameraGLSurfaceView(UVCCameraTextureView cameraGLSurfaceView) {
        this.cameraGLSurfaceView = cameraGLSurfaceView;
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
