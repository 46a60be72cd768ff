/*
 * Builds one remote participant tile for the gallery. It inflates the gallery remote video layout
 * and puts into its remoteVideo frame either an H.264 surface with its renderer or a plain GL
 * frame surface with its renderer, chosen once by ConfigureModelImpl.isH264. Nothing is drawn by
 * this View itself. The host shows the tree from getView and receives all widgets and the chosen
 * renderer pair through addItemView, with the other pair passed as null.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;

import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/**
 * <p>
 * Description: <br/>
 * 远程图像画廊布局
 */
public class GalleryRemoteItemView extends View {
    private View view;
    private LayoutInflater inflater;
    private FrameLayout remoteLayout;//远程
    private FrameLayout remoteNoImg;//远程空的布局
    private GLFrameRenderer glRenderer;//h264视频数据的显示
    private GLFrameSurface glSurfaceView;
    private GLFrameH264Render glFrameH264Render;
    private GLH264FrameSurface glh264FrameSurface;
    private LinearLayout nameLayout;
    private TextView termName;
    private TextView termid;
    private ImageView mic_audio_item_btn;
    private FrameLayout masterBg;


    public GalleryRemoteItemView(Context context) {
        super(context);
        init(context);
    }

    public GalleryRemoteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryRemoteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflated with no parent, so its root params are not generated and the host sizes it when
        // adding it.
        view = inflater.inflate(R.layout.sr_gallery_remote_video_layout, null);
        remoteLayout = (FrameLayout) view.findViewById(R.id.remoteVideo);
        if (ConfigureModelImpl.isH264) {
            glh264FrameSurface = new GLH264FrameSurface(context, 360);
            remoteLayout.addView(glh264FrameSurface);
            //设置背景透明
            glh264FrameSurface.setBackgroundColor(getResources().getColor(R.color.sr_transparents));// 设置透明背景
            // SurfaceView only honours this before its window is attached, so it has to stay in
            // construction rather than move to later setup.
            glh264FrameSurface.setZOrderMediaOverlay(true);
            glFrameH264Render = new GLFrameH264Render(context, glh264FrameSurface);
            glh264FrameSurface.setRenderer(glFrameH264Render);
        } else {
            //h264视频流
            glSurfaceView = new GLFrameSurface(context);
            remoteLayout.addView(glSurfaceView);
            //设置背景透明
            glSurfaceView.setBackgroundColor(getResources().getColor(R.color.sr_transparents));// 设置透明背景
            glSurfaceView.setZOrderMediaOverlay(true);
            // Requests an OpenGL ES 2 context and an 8-bit RGBA config with 16-bit depth and no
            // stencil; GLSurfaceView accepts both only before setRenderer, so these two lines must
            // stay above it.
            glSurfaceView.setEGLContextClientVersion(2);
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            glRenderer = new GLFrameRenderer(glSurfaceView, context);
            glSurfaceView.setRenderer(glRenderer);
        }
        termName = (TextView) view.findViewById(R.id.tv_termName);
        termid = (TextView) view.findViewById(R.id.tv_termid);
        mic_audio_item_btn = (ImageView) view.findViewById(R.id.mic_audio_item_btn);
        masterBg = (FrameLayout) view.findViewById(R.id.masterBg);
        nameLayout = (LinearLayout) view.findViewById(R.id.video_display_item_layout);
        remoteNoImg = (FrameLayout) view.findViewById(R.id.remoteNoImg);
        
    }

    /**
     * The argument order here (renderer, surface, H.264 surface, H.264 renderer) differs from
     * GalleryItemView's callback, so an implementation for one does not fit the other.
     */
    public interface getItemView {
        void onItemView(GLFrameRenderer glRenderer, GLFrameSurface glFrameSurface, GLH264FrameSurface glh264FrameSurface,
                        GLFrameH264Render glFrameH264Render, LinearLayout nameLayout, TextView termName, TextView termid,
                        ImageView mic_audio_item_btn,FrameLayout masterBg, FrameLayout remoteNoImg);
    }

    @Override
    protected void onAttachedToWindow() {
        // Logs with an empty tag and fires for this View only, not for the inflated tree returned
        // by getView.
        super.onAttachedToWindow();
        Log.e("", "onAttachedToWindow.....testView");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.e("", "onDetachedFromWindow.....testView");
    }

    public View getView() {
        return view;
    }

    public void addItemView(getItemView mGetItemView) {
        mGetItemView.onItemView(glRenderer, glSurfaceView, glh264FrameSurface, glFrameH264Render,
                nameLayout, termName, termid,
                mic_audio_item_btn,masterBg,remoteNoImg);
    }
}
