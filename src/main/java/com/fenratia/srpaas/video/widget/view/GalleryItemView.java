/*
 * Builds one tile for a remote participant's video. It inflates the remote video layout, picks one
 * of two GL surface and renderer pairs by the global H.264 flag, and places that surface inside
 * the remoteVideo frame. The host shows the inflated tree from getView, not this View. addItemView
 * hands every widget and renderer to a callback so the caller can bind data to them. Only the pair
 * picked at construction is created; the other two fields stay null for the life of the object.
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
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.h264.GLFrameH264Render;
import com.fenratia.srpaas.video.h264.GLH264FrameSurface;
import com.fenratia.srpaas.video.model.impl.ConfigureModelImpl;

import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/**
 * <p>
 * Description: <br/>
 * 大视图的Item布局
 */
public class GalleryItemView extends View {
    private final String TAG = GalleryItemView.class.getName();
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);

    private View view;
    private LayoutInflater inflater;
    private FrameLayout remoteLayout;//远程
    private FrameLayout remoteNoImg;//远程空的布局
    /**
     * Only one of these renderer/surface pairs is non-null, chosen once in init by
     * ConfigureModelImpl.isH264.
     */
    private GLFrameRenderer glRenderer;//h264视频数据的显示
    private GLFrameH264Render glh264Renderer;//H264的解码后的显示
    private GLFrameSurface glSurfaceView;//h264视频数据的支持类
    private GLH264FrameSurface glh264FrameSurface;//H264解码的支持类
    private LinearLayout nameLayout;
    private TextView termName;
    private TextView termid;
    private ImageView mic_audio_item_btn;
    private FrameLayout masterBg;

    public GalleryItemView(Context context) {
        super(context);
        init(context);
    }

    public GalleryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        // With a null root the inflated tree is left unattached and its root layout params are not
        // generated, so the host must add it to a parent itself.
        view = inflater.inflate(com.fenratia.srpaas.video.R.layout.sr_remote_video_layout, null);
        remoteLayout = (FrameLayout) view.findViewById(com.fenratia.srpaas.video.R.id.remoteVideo);
        // The flag is read only here, so changing it later does not alter tiles already built.
        if (ConfigureModelImpl.isH264) {
            log.E("onRenderCallBackCall...创建..LargeVideoSceneonRender....new GLH264FrameSurface");
            glh264FrameSurface = new GLH264FrameSurface(context, 360);
            remoteLayout.addView(glh264FrameSurface);
            glh264FrameSurface.setBackgroundColor(getResources().getColor(com.fenratia.srpaas.video.R.color.sr_transparents));// 设置透明背景
            //设置显示屏上显示一个GLSurfaceView
            glh264FrameSurface.setZOrderMediaOverlay(true);
            // The renderer is created after the surface is configured and is set on it last, so
            // surface options such as media-overlay z-order are in place before the render thread
            // starts.
            glh264Renderer = new GLFrameH264Render(context, glh264FrameSurface);
            glh264FrameSurface.setRenderer(glh264Renderer);
            log.E("onRenderCallBackCall...创建.结束.LargeVideoSceneonRender....new GLH264FrameSurface");
        } else {
            //h264视频流
            glSurfaceView = new GLFrameSurface(context);
            remoteLayout.addView(glSurfaceView);
            glSurfaceView.setBackgroundColor(getResources().getColor(com.fenratia.srpaas.video.R.color.sr_transparents));// 设置透明背景
            //设置显示屏上显示一个GLSurfaceView
            glSurfaceView.setZOrderMediaOverlay(true);
            glRenderer = new GLFrameRenderer(glSurfaceView, context);
            glSurfaceView.setRenderer(glRenderer);
        }
        termName = (TextView) view.findViewById(com.fenratia.srpaas.video.R.id.tv_termName);
        termid = (TextView) view.findViewById(com.fenratia.srpaas.video.R.id.tv_termid);
        mic_audio_item_btn = (ImageView) view.findViewById(com.fenratia.srpaas.video.R.id.mic_audio_item_btn);
        masterBg = (FrameLayout) view.findViewById(com.fenratia.srpaas.video.R.id.masterBg);
        nameLayout = (LinearLayout) view.findViewById(com.fenratia.srpaas.video.R.id.video_display_item_layout);
        remoteNoImg = (FrameLayout) view.findViewById(com.fenratia.srpaas.video.R.id.remoteNoImg);
    }

    /**
     * Callback that receives the widgets of this tile; the arguments for the unused render path
     * arrive as null.
     */
    public interface getItemView {
        void onItemView(GLFrameRenderer glRenderer, GLFrameH264Render glh264Renderer, GLFrameSurface glFrameSurface, GLH264FrameSurface glh264FrameSurface,
                        LinearLayout nameLayout, TextView termName, TextView termid,
                        ImageView mic_audio_item_btn,FrameLayout masterBg, FrameLayout remoteNoImg);
    }

    public View getView() {
        return view;
    }

    /**
     * Passes glRenderer, glh264Renderer, glSurfaceView, glh264FrameSurface in that order, which
     * differs from GalleryRemoteItemView's callback, so implementations of the two interfaces are
     * not interchangeable.
     */
    public void addItemView(getItemView mGetItemView) {
        mGetItemView.onItemView(glRenderer, glh264Renderer, glSurfaceView, glh264FrameSurface,
                nameLayout, termName, termid,
                mic_audio_item_btn,masterBg, remoteNoImg);
    }

    @Override
    protected void onAttachedToWindow() {
        // Logs the attach of this View object only; the tree returned by getView is attached
        // separately and does not trigger this.
        super.onAttachedToWindow();
        log.E("onAttachedToWindow.....testView...GalleryVideoSence");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        log.E("onDetachedFromWindow.....testView....GalleryVideoSence");
    }
}
