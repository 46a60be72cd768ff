/*
 * Builds one video tile from the sr_remote_video_layout resource. An OpenGL surface for frames is
 * created in code and placed in the remoteVideo frame, next to name, id, microphone, background
 * and no-image views found in the same inflated tree. This View draws none of it itself. Callers
 * attach the tree returned by getView and receive the inner widgets through the getItemView
 * callback to bind data. Every constructor runs init, so each instance owns one surface and one
 * renderer.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;

import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

public class ItemLocalView extends View {
    private final String TAG = ItemLocalView.class.getName();
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);
    private View view;
    private LayoutInflater inflater;
    private FrameLayout remoteLayout;
    private LinearLayout nameLayout;
    private GLFrameSurface glSurfaceView;
    private TextView termName;
    private TextView termid;
    private ImageView mic_audio_item_btn;
    private GLFrameRenderer glRenderer;
    private FrameLayout masterBg;
    /**
     * Neither H.264 field is assigned anywhere in this class, so addItemView always passes null
     * for both.
     */
    private GLFrameH264Render glh264Renderer;
    private GLH264FrameSurface glh264FrameSurface;
    private FrameLayout remoteNoImg;

    public ItemLocalView(Context context) {
        super(context);
        init(context);
    }

    public ItemLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemLocalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflating with a null root means layout params on the XML root are not applied. Whoever
        // adds getView() to a parent supplies them.
        view = inflater.inflate(R.layout.sr_remote_video_layout, null);
        remoteLayout = view.findViewById(R.id.remoteVideo);
        glSurfaceView = new GLFrameSurface(context);
        remoteLayout.addView(glSurfaceView);
        glSurfaceView.setBackgroundColor(getResources().getColor(R.color.sr_transparents));
        // Transparent background and media-overlay Z order let this surface show above another
        // video surface in the same window.
        glSurfaceView.setZOrderMediaOverlay(true);
        // The renderer is built around the surface it draws into and then set on it, so the two
        // form a fixed pair for this tile.
        glRenderer = new GLFrameRenderer(glSurfaceView,context);
        glSurfaceView.setRenderer(glRenderer);

        termName = view.findViewById(R.id.tv_termName);
        termid = view.findViewById(R.id.tv_termid);
        mic_audio_item_btn = view.findViewById(R.id.mic_audio_item_btn);
        masterBg = view.findViewById(R.id.masterBg);
        nameLayout = view.findViewById(R.id.video_display_item_layout);
        remoteNoImg = view.findViewById(R.id.remoteNoImg);
    }

    /**
     * Returns the inflated tree, not this View; this is what must be attached for the tile to
     * appear.
     */
    public View getView() {
        return view;
    }

    /**
     * Hands all inner widgets to the caller in one call, so names, icons and renderers are bound
     * outside this class.
     */
    public interface getItemView {
        void onItemView(GLFrameRenderer glRenderer,
                        GLFrameH264Render glh264Renderer,
                        GLFrameSurface glSurfaceView,
                        GLH264FrameSurface glh264FrameSurface,
                        LinearLayout nameLayout,
                        TextView termName,
                        TextView termid,
                        ImageView mic_audio_item_btn,
                        FrameLayout masterBg, FrameLayout remoteNoImg);
    }

    /**
     * Calls the receiver synchronously, once per call, with the current fields. A null argument
     * throws NullPointerException.
     */
    public void addItemView(getItemView mGetItemView) {
        mGetItemView.onItemView(glRenderer, glh264Renderer, glSurfaceView, glh264FrameSurface, nameLayout, termName, termid,
                mic_audio_item_btn, masterBg, remoteNoImg);
    }

    /**
     * Fires only when this View object is attached, which is separate from attaching getView(); it
     * only logs.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        log.E("onAttachedToWindow.....testView...GalleryVideoSence");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        log.E("onDetachedFromWindow.....testView....GalleryVideoSence");
    }
}
