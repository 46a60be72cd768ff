/*
 * Groups everything one remote terminal's tile needs: the terminal id, a page number, a generic GL
 * frame renderer and surface, an H.264 renderer and surface, background and placeholder layouts, a
 * mic icon and the name and id labels. All references start null and the ints start at 0 until
 * set. The entry only stores these; it neither chooses between the two renderer pairs nor keeps
 * the labels in step with the stored values.
 */
package com.fenratia.srpaas.video.model.entry;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/** The views of a remote terminal's tile. */
public class RenderEntry {
    /**
     * Identifies which remote terminal this tile shows; it stays 0 until setTermId runs.
     */
    private int termId;
    private int currentPage;
    /**
     * This pair and the H.264 pair below are both kept, and this class does not decide which one
     * draws the tile.
     */
    private GLFrameRenderer glRenderer;
    private GLFrameSurface glSurface;
    private GLFrameH264Render glFrameH264Render;
    private GLH264FrameSurface glh264Surface;
    private FrameLayout masterBg;
    private FrameLayout remoteNoImg;
    private ImageView btnMicAaudio;
    private LinearLayout nameLayout;
    private TextView tvTermId;
    /**
     * tvTermName is the label view; termName below is a plain string, and setting one does not
     * update the other.
     */
    private TextView tvTermName;
    private String termName;

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    public GLFrameRenderer getGlRenderer() {
        return glRenderer;
    }

    public void setGlRenderer(GLFrameRenderer glRenderer) {
        this.glRenderer = glRenderer;
    }
    public GLFrameSurface getGlSurface() {
        return glSurface;
    }

    public void setGlSurface(GLFrameSurface glSurface) {
        this.glSurface = glSurface;
    }
    public GLFrameH264Render getGlFrameH264Render() {
        return glFrameH264Render;
    }

    public void setGlFrameH264Render(GLFrameH264Render glFrameH264Render) {
        this.glFrameH264Render = glFrameH264Render;
    }
    public GLH264FrameSurface getGlh264Surface() {
        return glh264Surface;
    }

    public void setGlh264Surface(GLH264FrameSurface glh264Surface) {
        this.glh264Surface = glh264Surface;
    }
    public FrameLayout getMasterBg() {
        return masterBg;
    }

    public void setMasterBg(FrameLayout masterBg) {
        this.masterBg = masterBg;
    }
    public FrameLayout getRemoteNoImg() {
        return remoteNoImg;
    }

    public void setRemoteNoImg(FrameLayout remoteNoImg) {
        this.remoteNoImg = remoteNoImg;
    }
    public ImageView getBtnMicAaudio() {
        return btnMicAaudio;
    }

    public void setBtnMicAaudio(ImageView btnMicAaudio) {
        this.btnMicAaudio = btnMicAaudio;
    }
    public LinearLayout getNameLayout() {
        return nameLayout;
    }

    public void setNameLayout(LinearLayout nameLayout) {
        this.nameLayout = nameLayout;
    }
    public TextView getTvTermId() {
        return tvTermId;
    }

    public void setTvTermId(TextView tvTermId) {
        this.tvTermId = tvTermId;
    }
    public TextView getTvTermName() {
        return tvTermName;
    }

    public void setTvTermName(TextView tvTermName) {
        this.tvTermName = tvTermName;
    }
}
