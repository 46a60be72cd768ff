/*
 * Shows a USB camera preview as a gallery tile, reusing the local preview layout but drawing
 * through a GL frame surface and renderer instead of a camera renderer. setMyMember toggles the
 * microphone icon by mute state and switches between the GL surface and a placeholder by camera
 * state. setViewWH sizes that surface to fill its parent or to a centred 9:16 box derived from the
 * screen size. The surface and renderer exist only after setMyMember has run with the camera on.
 */
package com.fenratia.srpaas.video.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.util.ParamUtil;

import org.fenratia.srpass.render.GLFrameRenderer;
import org.fenratia.srpass.render.GLFrameSurface;

/**
 * <p>
 * Description: <br/>
 * usb摄像头画廊布局
 */
public class GalleryUsbCameraGLSurFaceView extends View {

    private final String TAG = GalleryUsbCameraGLSurFaceView.class.getName();
    SRLog log = new SRLog(TAG, Configure.LOG_LEVE);
    private View view;
    private GLFrameRenderer glFrameRenderer;
    private GLFrameSurface glSurfaceView;
    private FrameLayout mLayout, cameraView;
    private ImageView mic_audio_item_btn;
    private LinearLayout nameLayout;
    private TextView termName;
    private TextView termid;
    private FrameLayout defaultPic;
    private Context mContext;

    public GalleryUsbCameraGLSurFaceView(Context context) {
        super(context);
        init(context);
    }

    public GalleryUsbCameraGLSurFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryUsbCameraGLSurFaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Same layout as GalleryLocalCameraView, so the ids below match that class.
        view = inflater.inflate(com.fenratia.srpaas.video.R.layout.sr_local_gallery_preview_layout, null);
        mLayout = (FrameLayout) view.findViewById(com.fenratia.srpaas.video.R.id.cameraLayout);
        cameraView = (FrameLayout) view.findViewById(com.fenratia.srpaas.video.R.id.cameraView);
        defaultPic = (FrameLayout) view.findViewById(com.fenratia.srpaas.video.R.id.defaultPic);
        mic_audio_item_btn = (ImageView) view.findViewById(com.fenratia.srpaas.video.R.id.mic_audio_item_btn);
        termName = (TextView) view.findViewById(com.fenratia.srpaas.video.R.id.tv_termName);
        termid = (TextView) view.findViewById(com.fenratia.srpaas.video.R.id.tv_termid);
        nameLayout = (LinearLayout) view.findViewById(com.fenratia.srpaas.video.R.id.nameLayout);

    }
    public interface getItemView {
        void onItemView(FrameLayout mFrameLayout, GLFrameSurface glSurfaceView, GLFrameRenderer glRenderer, FrameLayout defaultPic,
                        LinearLayout nameLayout, TextView termName, TextView termid, ImageView mic_audio_item_btn);
    }

    /**
     * Returns null until setMyMember has seen the camera on, and a different object after each
     * such call.
     */
    public GLFrameSurface getCameraGLSurfaceView() {
        return glSurfaceView;
    }

    public GLFrameRenderer getCameraRender() {
        return glFrameRenderer;
    }

    public View getView() {
        return view;
    }

    public void addItemView(getItemView mGetItemView) {
        mGetItemView.onItemView(mLayout, glSurfaceView, glFrameRenderer, defaultPic,
                nameLayout, termName, termid, mic_audio_item_btn);
    }

    /**
     * Height of a 16:9 picture in a half-width, quarter-height cell, capped by the cell. For
     * 720x1280: gridW 360, gridH 320, and 360*9/16 = 202, below 320, so 202.
     */
    private int getItemH() {
        int gridW = ParamUtil.getScreenWidth(mContext) / 2;
        int gridH = ParamUtil.getScreenHeight(mContext) / 4;


        int itemHeight = 0;
        itemHeight = (gridW * 9 / 16) > gridH ? gridH : gridW * 9 / 16;
        return itemHeight;
    }

    /**
     * Full-width cell of height screen/count; count 0 throws ArithmeticException. For 720x1280 and
     * count 2: 720*9/16 = 405 is below 640, so 405, and the width becomes 405*9/16 = 227.
     */
    private int getItemHeight(int count) {
        int gridW = ParamUtil.getScreenWidth(mContext);
        int gridH = ParamUtil.getScreenHeight(mContext) / count;


        int itemHeight = 0;
        itemHeight = (gridW * 9 / 16) > gridH ? gridH : gridW * 9 / 16;
        return itemHeight;
    }

    /*
    * 全屏时铺满，否则按格子高度以9:16居中显示
    * */
    public void setViewWH(boolean isScreen, int countView) {
        if (isScreen) {
            if (null != glSurfaceView) {
                glSurfaceView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            if (null != glSurfaceView) {
                // Params are FrameLayout params because the surface sits in cameraView; without an
                // earlier camera-on call the surface is null and nothing is resized.
                FrameLayout.LayoutParams he = (FrameLayout.LayoutParams) glSurfaceView.getLayoutParams();
                if (he != null) {
                    // isGalleryPort false uses the grid cell height and true the per-row height
                    // for countView rows; both keep width = height*9/16 and centre the surface.
                    if (!Configure.isGalleryPort) {
                        he.width = getItemH() * 9 / 16;
                        he.height = getItemH();

                        log.E("getItemHeight..11..gridW:" + (getItemH() * 9 / 16) + "  gridH:" + (getItemH()));
                    } else {
                        he.width = getItemHeight(countView) * 9 / 16;
                        he.height = getItemHeight(countView);

                    }
                    he.gravity = Gravity.CENTER;
                    glSurfaceView.setLayoutParams(he);
                }
            }
        }
    }

    /**
     * Returns early without a placeholder or member, so the mic icon is left untouched too.
     */
    public void setMyMember(Context context, MemberInfo myMember) {
        if (null == defaultPic || null == myMember) {
            return;
        }
        if (null != mic_audio_item_btn) {
            // A visible icon means muted; when unmuted, GONE removes it from the layout.
            if (myMember.isIsmuted()) {
                mic_audio_item_btn.setVisibility(View.VISIBLE);
            } else {
                mic_audio_item_btn.setVisibility(View.GONE);
            }
        }
        if (myMember.isIscamera_on()) {

            // Each camera-on call builds a fresh surface and renderer and replaces cameraView's
            // content. References taken earlier from the getters or addItemView no longer point at
            // the shown surface, and any size from setViewWH must be applied again.
            glSurfaceView = new GLFrameSurface(context);
            glSurfaceView.setBackgroundColor(getResources().getColor(R.color.sr_transparents));
            glFrameRenderer = new GLFrameRenderer(glSurfaceView, context);
            glSurfaceView.setRenderer(glFrameRenderer);
            if (cameraView != null) {
                cameraView.removeAllViews();
                cameraView.addView(glSurfaceView);
            }

            if (defaultPic.getVisibility() != View.GONE) {
                defaultPic.setVisibility(View.GONE);
            }
            if (glSurfaceView != null && glSurfaceView.getVisibility() != View.VISIBLE) {
                glSurfaceView.setVisibility(View.VISIBLE);
            }
        } else {
            if (defaultPic.getVisibility() != View.VISIBLE) {
                defaultPic.setVisibility(View.VISIBLE);
            }
            // Camera off keeps any existing surface but makes it INVISIBLE, keeping its layout
            // space while the placeholder is shown.
            if (glSurfaceView != null && glSurfaceView.getVisibility() != View.INVISIBLE) {
                glSurfaceView.setVisibility(View.INVISIBLE);
            }
        }

    }
}
