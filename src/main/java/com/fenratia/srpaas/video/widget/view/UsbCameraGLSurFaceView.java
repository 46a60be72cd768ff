/*
 * Inflates a local-preview layout and, at construction, puts a GLFrameSurface driven by a
 * GLFrameRenderer into its cameraView container. The view itself only holds these parts. Callers
 * take the inflated root through getView and reach the surface and renderer through getters.
 * addItemView hands the surface, the renderer and the layout's other child views to a callback in
 * a single call.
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

import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

public class UsbCameraGLSurFaceView extends View {


    private final String TAG = UsbCameraGLSurFaceView.class.getName();
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);

    private GLFrameSurface glSurfaceView;
    private Context mContext;
    private GLFrameRenderer glFrameRenderer;

    private View view;
    private FrameLayout mLayout;
    private FrameLayout cameraView;
    private FrameLayout defaultPic;
    private ImageView mic_audio_item_btn;
    private TextView termName;
    private TextView termid;
    private LinearLayout nameLayout;

    public UsbCameraGLSurFaceView(Context context) {
        super(context);
        init(context);
    }

    public UsbCameraGLSurFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UsbCameraGLSurFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The surface is added to its container first, then made transparent and marked as a media
     * overlay so it is drawn above another surface view; the renderer is built with the surface
     * before being set as its renderer.
     */
    private void init(Context context) {
        this.mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.sr_local_preview_layout, null);
        mLayout = (FrameLayout) view.findViewById(R.id.cameraLayout);
        cameraView = (FrameLayout) view.findViewById(R.id.cameraView);
        glSurfaceView = new GLFrameSurface(context);
        cameraView.addView(glSurfaceView);
        glSurfaceView.setBackgroundColor(getResources().getColor(R.color.sr_transparents));
        glSurfaceView.setZOrderMediaOverlay(true);
        glFrameRenderer = new GLFrameRenderer(glSurfaceView, context);
        glSurfaceView.setRenderer(glFrameRenderer);
        defaultPic = (FrameLayout) view.findViewById(R.id.defaultPic);
        mic_audio_item_btn = (ImageView) view.findViewById(R.id.mic_audio_item_btn);
        termName = (TextView) view.findViewById(R.id.tv_termName);
        termid = (TextView) view.findViewById(R.id.tv_termid);
        nameLayout = (LinearLayout) view.findViewById(R.id.nameLayout);

    }

    public GLFrameSurface getCameraGLSurfaceView() {
        return glSurfaceView;
    }

    public GLFrameRenderer getCameraRender() {
        return glFrameRenderer;
    }


    public View getView() {
        return view;
    }


    /**
     * Calls the callback right away, in the calling thread, with the instances created in init;
     * nothing is stored, so each call passes the same objects.
     */
    public void addItemView(getItemView mGetItemView) {
        mGetItemView.onItemView(mLayout, glSurfaceView, glFrameRenderer,defaultPic,nameLayout,termName,termid,mic_audio_item_btn);
    }

    /**
     * Callback that receives the preview parts in the order layout, surface, renderer,
     * placeholder, name row, name text, id text, microphone icon.
     */
    public interface getItemView {
        public void onItemView(FrameLayout mLayout,GLFrameSurface mGLFrameSurface,GLFrameRenderer mFrameRenderer,FrameLayout defaultPic,LinearLayout nameLayout,TextView termName,TextView termid, ImageView mic_audio_item_btn);
    }
}
