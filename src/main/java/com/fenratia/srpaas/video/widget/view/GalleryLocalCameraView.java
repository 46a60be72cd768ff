/*
 * Shows the local camera preview as a gallery tile. setMyMember lazily creates a camera GL surface
 * with its renderer when the member's camera is on, and switches between that surface and a
 * placeholder frame. setViewWH sizes the surface either to fill its parent or to a centred 9:16
 * box whose height comes from the screen size. Until setMyMember has run with the camera on, the
 * surface and renderer are null, so the getters, addItemView and setViewWH see or pass null.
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

import com.srpaas.capture.render.CameraGLSurfaceView;
import com.srpaas.capture.render.CameraRender;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.R;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.MemberInfo;
import com.fenratia.srpaas.video.util.ParamUtil;

/**
 * <p>
 * Description: <br/>
 * 本端显示画廊视图
 */
public class GalleryLocalCameraView extends View {

    private View view;
    private CameraRender cameraRender;
    private FrameLayout mLayout,cameraView;
    private ImageView mic_audio_item_btn;
    private CameraGLSurfaceView cameraGLSurfaceView;
    private static final SRLog log = new SRLog(GalleryLocalCameraView.class.getName(), Configure.LOG_LEVE);
    private LinearLayout nameLayout;
    private TextView termName;
    private TextView termid;
    private FrameLayout defaultPic;
    /**
     * Kept for the screen-size lookups in the height helpers, which receive no Context of their
     * own.
     */
    private Context mContext;

    public GalleryLocalCameraView(Context context) {
        super(context);
        init(context);
    }

    public GalleryLocalCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GalleryLocalCameraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext=context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; getView exposes it so the host can place it.
        view = inflater.inflate(R.layout.sr_local_gallery_preview_layout, null);
        mLayout = (FrameLayout) view.findViewById(R.id.cameraLayout);
        cameraView = (FrameLayout) view.findViewById(R.id.cameraView);
        defaultPic = (FrameLayout) view.findViewById(R.id.defaultPic);
        mic_audio_item_btn = (ImageView) view.findViewById(R.id.mic_audio_item_btn);
        termName = (TextView) view.findViewById(R.id.tv_termName);
        termid = (TextView) view.findViewById(R.id.tv_termid);
        nameLayout = (LinearLayout) view.findViewById(R.id.nameLayout);

    }

    public interface getItemView {
        void onItemView(FrameLayout mFrameLayout, CameraGLSurfaceView cameraGLSurfaceView, CameraRender cameraRender, FrameLayout defaultPic,
                        LinearLayout nameLayout, TextView termName, TextView termid, ImageView mic_audio_item_btn);
    }

    public View getView() {
        return view;
    }

    public CameraGLSurfaceView getCameraGLSurfaceView() {
        return cameraGLSurfaceView;
    }

    public CameraRender getCameraRender() {
        return cameraRender;
    }

    public void addItemView(getItemView mGetItemView) {
        mGetItemView.onItemView(mLayout, cameraGLSurfaceView, cameraRender, defaultPic,
                nameLayout, termName, termid, mic_audio_item_btn);
    }
    /*
    * 全屏时铺满，否则按格子高度以9:16居中显示
    * */
    public void setViewWH(boolean isScreen,int countView){
        // In full-screen mode any earlier fixed size is dropped by replacing the params with
        // MATCH_PARENT on both axes.
        if (isScreen) {
            if (null != cameraGLSurfaceView)
                cameraGLSurfaceView.setLayoutParams(new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            if (null != cameraGLSurfaceView) {
                // The surface was added to cameraView, a FrameLayout, so its params are
                // FrameLayout params; they are null if it was never added.
                FrameLayout.LayoutParams he = (FrameLayout.LayoutParams) cameraGLSurfaceView.getLayoutParams();
                if (he != null) {
                    // When isGalleryPort is false the cell is half the screen wide and a quarter
                    // high; otherwise it is a full-width band of height screen/countView. Either
                    // way width is height*9/16, so 1080x1920 in the grid case gives height 303 and
                    // width 170.
                    if (!Configure.isGalleryPort) {
                        he.width = getItemH() * 9 / 16;
                        he.height = getItemH();

                        log.E("getItemHeight..11..gridW:" + (getItemH() * 9 / 16) + "  gridH:" + (getItemH()));
                    } else {
                        he.width = getItemHeight(countView) * 9 / 16;
                        he.height = getItemHeight(countView);

                    }
                    he.gravity = Gravity.CENTER;
                    cameraGLSurfaceView.setLayoutParams(he);
                }
            }
        }
    }
    /**
     * Height of a 16:9 image fitting the cell, capped by the cell height. For 1080x1920: gridW
     * 540, gridH 480, and 540*9/16 = 303 in integer math, which is under 480, so 303.
     */
    private int getItemH() {
        int gridW = ParamUtil.getScreenWidth(mContext) / 2;
        int gridH = ParamUtil.getScreenHeight(mContext) / 4;


        int itemHeight = 0;
        itemHeight = (gridW * 9 / 16) > gridH ? gridH : gridW * 9 / 16;
        return itemHeight;
    }

    /**
     * Same fit for a full-width cell of height screen/count; count 0 throws ArithmeticException.
     * For 1080x1920 and count 4: 1080*9/16 = 607 exceeds 480, so the result is 480 and setViewWH
     * makes the width 270.
     */
    private int getItemHeight(int count) {
        int gridW = ParamUtil.getScreenWidth(mContext);
        int gridH = ParamUtil.getScreenHeight(mContext) / count;


        int itemHeight = 0;
        itemHeight = (gridW * 9 / 16) > gridH ? gridH : gridW * 9 / 16;
        return itemHeight;
    }


    /**
     * Returns without change if the placeholder was not found or no member is given.
     */
    public void setMyMember(Context context, MemberInfo myMember) {
        if (null == defaultPic || null == myMember) {
            return;
        }
        if (myMember.isIscamera_on()) {
            // Surface and renderer are built once and reused on later calls; cameraView is cleared
            // first so it holds only this surface.
            if (cameraGLSurfaceView == null && cameraRender == null) {
                cameraGLSurfaceView = new CameraGLSurfaceView(context);
                cameraGLSurfaceView.setBackgroundColor(getResources().getColor(R.color.sr_transparents));
                cameraRender = new CameraRender(cameraGLSurfaceView, context);
                cameraGLSurfaceView.setRenderer(cameraRender);
                if (cameraView != null) {
                    cameraView.removeAllViews();
                    cameraView.addView(cameraGLSurfaceView);
                 }
             }

            if (defaultPic.getVisibility() != View.GONE) {
                defaultPic.setVisibility(View.GONE);
            }
            if (cameraGLSurfaceView != null && cameraGLSurfaceView.getVisibility() != View.VISIBLE) {
                cameraGLSurfaceView.setVisibility(View.VISIBLE);
            }
            log.E("setMyMember..camerastatus...画廊...打开");
        } else {
            if (defaultPic.getVisibility() != View.VISIBLE) {
                defaultPic.setVisibility(View.VISIBLE);
            }
            // Camera off hides the surface with INVISIBLE rather than GONE, so it keeps its layout
            // space while the placeholder is shown.
            if (cameraGLSurfaceView != null && cameraGLSurfaceView.getVisibility() != View.INVISIBLE) {
                cameraGLSurfaceView.setVisibility(View.INVISIBLE);
            }
            log.E("setMyMember..camerastatus...画廊...关闭");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        log.E("onAttachedToWindow.....testView...GalleryLocalCameraView");
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        log.E("onDetachedFromWindow.....testView....GalleryLocalCameraView");
    }
}
