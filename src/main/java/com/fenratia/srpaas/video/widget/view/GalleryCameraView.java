/*
 * Builds a local camera preview tile from a layout and hands its parts to a caller-supplied
 * callback. init inflates the layout and looks up the frames, name labels and mic icon. It then
 * creates a CameraGLSurfaceView inside the cameraView frame, attaches a CameraRender to it and
 * leaves the surface invisible. addItemView passes all of these to a getItemView implementation,
 * so the caller can arrange and fill them, and getView returns the inflated layout for attaching.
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

import com.srpaas.capture.render.CameraGLSurfaceView;
import com.srpaas.capture.render.CameraRender;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;

public class GalleryCameraView extends View {
    private View view;
    private CameraGLSurfaceView cameraGLSurfaceView;
    private CameraRender cameraRender;
    private FrameLayout cameraView,mLayout,defaultPic;
    private final String TAG = GalleryCameraView.class.getName();
    SRLog log = new SRLog(TAG,Configure.LOG_LEVE);
    private ImageView mic_audio_item_btn;
    private TextView termName,termid;
    private LinearLayout nameLayout;

    public GalleryCameraView(Context context) {
        super(context);
        this.init(context);
    }

    public GalleryCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public GalleryCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    private void init(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.sr_local_preview_layout, null);
        mLayout = (FrameLayout)view.findViewById(R.id.cameraLayout);
        cameraView = (FrameLayout) view.findViewById(R.id.cameraView);
        defaultPic = (FrameLayout) view.findViewById(R.id.defaultPic);
        mic_audio_item_btn = (ImageView) view.findViewById(R.id.mic_audio_item_btn);
        termName = (TextView)view.findViewById( R.id.tv_termName);
        termid = (TextView)view.findViewById( R.id.tv_termid);
        nameLayout = (LinearLayout)view.findViewById( R.id.nameLayout);

        // The surface is added to the cameraView frame and kept INVISIBLE until a caller shows it;
        // its renderer is created with the surface and set straight away.
        cameraGLSurfaceView = new CameraGLSurfaceView(context);
        cameraGLSurfaceView.setBackgroundColor(getResources().getColor(R.color.sr_transparents));
        cameraView.addView(cameraGLSurfaceView);
        cameraGLSurfaceView.setVisibility(View.INVISIBLE);
        cameraRender =  new CameraRender(cameraGLSurfaceView, context);
        cameraGLSurfaceView.setRenderer(cameraRender);
    }

    public View getView() {
        return view;
    }

    public interface getItemView{
        void onItemView( FrameLayout cameraLayout, CameraGLSurfaceView cameraSurface,CameraRender render, FrameLayout iv1, LinearLayout nameLayout, TextView termName, TextView termidTextView, ImageView mic_iv);
    }

    /**
     * Arguments follow the interface's parameter order: defaultPic is passed as iv1 and termid as
     * termidTextView.
     */
    public void addItemView(getItemView mGetItemView ){
        mGetItemView.onItemView(mLayout,cameraGLSurfaceView,cameraRender,defaultPic,nameLayout,termName ,termid,mic_audio_item_btn);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        log.E("onAttachedToWindow.....testView...GalleryCameraView");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        log.E("onDetachedFromWindow.....testView....GalleryCameraView");
    }
}
